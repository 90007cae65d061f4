/*
 * Tests the Ogre passive on the server. Missing health makes the Ogre grow: scale rises by 0.1 per
 * step, and step height and both reach attributes rise by 0.2 per step. Growth moves a tenth of a
 * step every five ticks in either direction. Armor cannot be equipped by using it or by setting
 * the slot, and worn armor is stripped once creative mode ends, each refusal sending the REFUSED
 * notice.
 */
package clas.wissclasses.passives;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import clas.wissclasses.GameTest;
import clas.wissclasses.PlayerClassType;

import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** The Ogre grows as it is hurt and keeps armor off. */
class OgrePassiveTest extends GameTest {
    private static final String REFUSED = "\u274c \u00a76Ogres cannot wear armor! Your thick hide is your only shield.";

    private double[] growth() {
        // The order matters for assertGrown: scale first, then the three values that grow at twice
        // its rate.
        return new double[] {player.getAttributeValue(Attributes.SCALE), player.getAttributeValue(Attributes.STEP_HEIGHT),
                player.getAttributeValue(Attributes.BLOCK_INTERACTION_RANGE), player.getAttributeValue(Attributes.ENTITY_INTERACTION_RANGE)};
    }

    private void assertGrown(double[] before, double steps) {
        double[] now = growth();
        assertEquals(before[0] + 0.1 * steps, now[0], 1e-9);
        for (int i = 1; i < 4; i++) assertEquals(before[i] + 0.2 * steps, now[i], 1e-9);
    }

    private void ticks(int n) {
        for (int i = 0; i < n; i++) server.tick();
    }

    @Test
    void missingHealthGrowsTheOgreStepByStep() {
        choose(PlayerClassType.OGRE);
        double[] base = growth();
        assertEquals(30f, player.getMaxHealth());
        // Worked: with 9 of 30 health missing, the target is 2 steps, reached 0.1 per five ticks,
        // so 0.1 after tick 5 and 2 after tick 100.
        player.setHealth(21);
        ticks(4);
        assertGrown(base, 0);
        ticks(1);
        assertGrown(base, 0.1);
        ticks(95);
        assertGrown(base, 2);
        ticks(5);
        assertGrown(base, 2);
        player.setHealth(30);
        ticks(5);
        // At full health the growth shrinks back at the same rate: 1.9 after five ticks.
        assertGrown(base, 1.9);

        player.getAttribute(Attributes.MAX_HEALTH).setBaseValue(100);
        player.setHealth(1);
        // From 1.9 to 10 steps is 81 tenths, or 405 ticks at this rate, so 600 ticks lets it
        // settle at 10.
        ticks(600);
        assertGrown(base, 10);
    }

    @Test
    void armorIsKeptOffOutsideCreative() {
        choose(PlayerClassType.OGRE);
        Item chest = new ArmorItem(EquipmentSlot.CHEST, new Item.Properties());
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(chest));
        player.gameMode.useItem(InteractionHand.MAIN_HAND);
        assertTrue(player.getItemBySlot(EquipmentSlot.CHEST).isEmpty());
        assertEquals(chest, player.getMainHandItem().getItem());

        // Setting the slot directly is refused too; the chest piece is expected at inventory index
        // 0.
        player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(chest));
        assertTrue(player.getItemBySlot(EquipmentSlot.CHEST).isEmpty());
        assertEquals(chest, player.getInventory().items.get(0).getItem());

        player.setCreative(true);
        player.gameMode.useItem(InteractionHand.MAIN_HAND);
        assertEquals(chest, player.getItemBySlot(EquipmentSlot.CHEST).getItem());
        ticks(5);
        assertEquals(chest, player.getItemBySlot(EquipmentSlot.CHEST).getItem());
        player.setCreative(false);
        // After leaving creative, the worn piece is stripped within five ticks into inventory
        // index 1, giving the third notice.
        ticks(5);
        assertTrue(player.getItemBySlot(EquipmentSlot.CHEST).isEmpty());
        assertEquals(chest, player.getInventory().items.get(1).getItem());
        assertEquals(List.of(REFUSED, REFUSED, REFUSED), player.connection.actionBar);
    }
}
