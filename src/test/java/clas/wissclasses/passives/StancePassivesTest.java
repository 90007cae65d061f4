/*
 * Tests two stance passives that hold attribute modifiers only while a condition lasts. An Archer
 * drawing a bow or crossbow moves five times as fast until it stops using the item. A sneaking
 * Wizard gains mana regeneration while it has no horizontal motion. A mana regen attribute is
 * registered once for the class so the Wizard bonus has something to modify.
 */
package clas.wissclasses.passives;

import static org.junit.jupiter.api.Assertions.assertEquals;

import clas.wissclasses.GameTest;
import clas.wissclasses.PlayerClassType;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Archer and Wizard: modifiers held only while the stance lasts. */
class StancePassivesTest extends GameTest {
    /**
     * Registered once before all tests with default 0 and range 0 to 100, and added to the player
     * type.
     */
    static Holder<Attribute> manaRegen;

    @BeforeAll
    static void installIronsSpellbooks() {
        manaRegen = BuiltInRegistries.ATTRIBUTE.register(ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "mana_regen"),
                new RangedAttribute("x", 0, 0, 100));
        new EntityAttributeModificationEvent().add(EntityType.PLAYER, manaRegen);
    }

    /**
     * Measures speed after one tick holding the weapon, then uses it and ticks twice more,
     * returning the ratio of drawn to idle speed.
     */
    private double draw(ServerPlayer p, Item weapon) {
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(weapon));
        server.tick();
        double idle = p.getAttributeValue(Attributes.MOVEMENT_SPEED);
        p.gameMode.useItem(InteractionHand.MAIN_HAND);
        server.tick();
        server.tick();
        return p.getAttributeValue(Attributes.MOVEMENT_SPEED) / idle;
    }

    @Test
    void archerDrawingABowMovesFiveTimesFaster() {
        choose(PlayerClassType.ARCHER);
        double speed = player.getAttributeValue(Attributes.MOVEMENT_SPEED);
        assertEquals(5.0, draw(player, new BowItem(new Item.Properties())), 1e-9);
        player.stopUsingItem();
        server.tick();
        assertEquals(speed, player.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
        assertEquals(5.0, draw(player, new CrossbowItem(new Item.Properties())), 1e-9);
        // A freshly logged-in player with no class chosen gets no boost.
        assertEquals(1.0, draw(server.login("Bob", 0), new BowItem(new Item.Properties())), 1e-9);
    }

    @Test
    void wizardSneakingStillGainsManaRegen() {
        choose(PlayerClassType.WIZARD);
        player.setShiftKeyDown(true);
        server.tick();
        // Sneaking while still gives 0.40 over the default 0.
        assertEquals(0.40, player.getAttributeValue(manaRegen), 1e-9);
        // Falling straight down still counts as standing still; any horizontal motion removes the
        // bonus.
        player.setDeltaMovement(new Vec3(0, -0.5, 0));
        server.tick();
        assertEquals(0.40, player.getAttributeValue(manaRegen), 1e-9);
        player.setDeltaMovement(new Vec3(0.1, 0, 0));
        server.tick();
        assertEquals(0.0, player.getAttributeValue(manaRegen));
        player.setDeltaMovement(Vec3.ZERO);
        server.tick();
        // Standing still without sneaking gives nothing either.
        player.setShiftKeyDown(false);
        server.tick();
        assertEquals(0.0, player.getAttributeValue(manaRegen));
        ServerPlayer bob = server.login("Bob", 0);
        bob.setShiftKeyDown(true);
        server.tick();
        assertEquals(0.0, bob.getAttributeValue(manaRegen));
    }
}
