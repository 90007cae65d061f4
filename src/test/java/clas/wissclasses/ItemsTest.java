/*
 * Uses the refund token, the reset token and Bira from the main hand. The two tokens are tested on
 * a level-1 Ogre built by levelOneOgre, checking the stored codec form, the last sync payload,
 * attribute values and stack counts. Bira is tested by eating it and ticking the server.
 */
package clas.wissclasses;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import clas.wissclasses.data.ModAttachments;
import clas.wissclasses.network.OpenClassUIPayload;
import clas.wissclasses.network.SyncClassDataPayload;

import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** The mod's items used from the hand. */
class ItemsTest extends OgreGameTest {

    /**
     * Puts two of the item in the main hand and uses it through the server game mode; the returned
     * hand stack shows whether one was used up.
     */
    private static ItemStack useOneOfTwo(ServerPlayer p, Item item) {
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item, 2));
        p.gameMode.useItem(InteractionHand.MAIN_HAND);
        return p.getMainHandItem();
    }

    @Test
    void refundTokenReturnsInvestedPointsAndKeepsClassLevelXpAndInnates() {
        levelOneOgre();
        assertEquals(1, useOneOfTwo(player, ModItems.STAT_REFUND_TOKEN.get()).getCount());
        // 3 free = the 1 left over plus the 2 refunded from max_health, while XP 75 and level 1
        // are kept.
        assertEquals(Map.of("playerClass", "OGRE", "availablePoints", 3, "investedPoints", Map.of(),
                "classXp", 75, "classLevel", 1), saved(player));
        assertEquals(new SyncClassDataPayload("OGRE", 3, Map.of(), 75, 1), lastPayload(player));
        // Only the 2 invested health points at 2 each are removed (36 − 4); innate and level
        // health remain.
        assertEquals(OGRE_HEALTH - 4, player.getMaxHealth());
        assertEquals(1.7, player.getAttributeValue(Attributes.SCALE), 1e-9);

        ServerPlayer classless = server.login("Other", 0);
        classless.connection.payloads.clear();
        // A classless player keeps both items and receives no payload.
        assertEquals(2, useOneOfTwo(classless, ModItems.STAT_REFUND_TOKEN.get()).getCount());
        assertEquals(List.of(), classless.connection.payloads);
    }

    @Test
    void resetTokenRefundsRemovesClassAndModifiersAndClassOffersSelectionAgain() {
        levelOneOgre();
        assertEquals(1, useOneOfTwo(player, ModItems.CLASS_RESET_TOKEN.get()).getCount());
        assertEquals(new SyncClassDataPayload("NONE", 3, Map.of(), 75, 1), lastPayload(player));
        assertEquals(PlayerClassType.NONE, player.getData(ModAttachments.CLASS_DATA).playerClass);
        // Every player attribute must end with no modifiers at all, innate ones included; the
        // attribute key names any that fails.
        for (var attribute : Attributes.PLAYER_ATTRIBUTES) {
            assertEquals(List.of(), List.copyOf(player.getAttribute(attribute).getModifiers()), attribute.getKey().toString());
        }

        server.runCommand(player, "/class");
        assertTrue(player.connection.payloads.contains(new OpenClassUIPayload("SELECT")));
    }

    @Test
    void biraIsAlwaysEdibleFoodThatGivesTheBardBuff() {
        Item bira = ModItems.BIRA.get();
        // Nourishment 1, saturation 0.4, and edible even when the player is full.
        assertEquals(new FoodProperties(1, 0.4F, true), bira.getFoodProperties());
        assertEquals(16, bira.getMaxStackSize());

        useOneOfTwo(player, bira);
        // Eating finishes over ticks rather than in the use call; 32 ticks is the normal eating
        // time.
        for (int i = 0; i < 32; i++) server.tick();
        assertTrue(player.hasEffect(ModEffects.BARD_BUFF));
        // One of the two was eaten.
        assertEquals(1, player.getMainHandItem().getCount());
    }
}
