/*
 * Checks that class choice, innate stats, spent points and class level turn into the attribute
 * values a player actually reads. Each test chooses a class with the client payload, adds points
 * by command and spends them with a batch payload, then reads getAttributeValue or getMaxHealth.
 * When a test writes the stored data directly, it calls a dimension change to make the modifiers
 * rebuild from that data.
 */
package clas.wissclasses;

import static org.junit.jupiter.api.Assertions.*;

import clas.wissclasses.data.ClassPlayerData;
import clas.wissclasses.data.ModAttachments;
import clas.wissclasses.network.BatchSpendPointsPayload;

import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

/** Class modifiers as the attribute values they give. */
class AttributeApplierTest extends GameTest {

    /**
     * Returns the player's live attachment, which is why field writes made in the tests take
     * effect once modifiers are rebuilt.
     */
    private ClassPlayerData data() {
        return player.getData(ModAttachments.CLASS_DATA);
    }

    @Test
    void statKindsInnatesAndLevelHealthGiveTheirValues() {
        choose(PlayerClassType.RONIN);
        server.runCommand(player, "/classpoints give Dev 40");
        // A separate ×1.5 base multiplier on attack damage; the expected 1.0 × 1.5 × 1.3 shows the
        // class bonus stacks on top of it instead of replacing it.
        player.getAttribute(Attributes.ATTACK_DAMAGE).addPermanentModifier(new AttributeModifier(
                ResourceLocation.fromNamespaceAndPath("test", "strength"), 0.5, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
        // Spends 38 of the 40 points in one batch.
        PacketDistributor.sendToServer(new BatchSpendPointsPayload(
                Map.of("max_health", 5, "speed", 10, "melee_damage", 20, "crit_chance", 3)));

        assertEquals(3, data().getPointsIn("crit_chance"));
        // 40 − (5 + 10 + 20 + 3) = 2 points left.
        assertEquals(2, data().availablePoints);
        // At level 0, 5 points in max_health give 20 + 5 = 25.
        assertEquals(25.0, player.getMaxHealth(), 1e-6);
        // Both speed bonuses are added into one factor on the 0.1 base, so they sum rather than
        // compound.
        assertEquals(0.1 * (1 + 0.05 + 0.2), player.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
        assertEquals(1.0 * 1.5 * 1.3, player.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-9);
        assertEquals(4.4, player.getAttributeValue(Attributes.ATTACK_SPEED), 1e-9);

        // Level 3 adds 3 × 2 = 6 health, so 25 becomes 31, and the value only appears after the
        // dimension change rebuilds the modifiers.
        data().classLevel = 3;
        server.changeDimension(player);
        assertEquals(31.0, player.getMaxHealth(), 1e-6);
    }

    @Test
    void switchingClassLeavesNothingOfTheOldClass() {
        choose(PlayerClassType.OGRE);
        server.runCommand(player, "/classpoints give Dev 5");
        PacketDistributor.sendToServer(new BatchSpendPointsPayload(Map.of("armor", 5)));
        // Ogre scale with its 5 armor points in place.
        assertEquals(1.7, player.getAttributeValue(Attributes.SCALE), 1e-9);
        assertEquals(5.0, player.getAttributeValue(Attributes.ARMOR), 1e-9);

        // Resetting refunds the 5 armor points, which the Rogue then starts with.
        ClassRespec.resetClass(player);
        choose(PlayerClassType.ROGUE);
        assertEquals(PlayerClassType.ROGUE, data().playerClass);
        assertEquals(5, data().availablePoints);
        // Each value from here on shows that the Ogre's health, scale and armor are gone and only
        // the Rogue's values remain.
        assertEquals(20.0, player.getMaxHealth(), 1e-6);
        assertEquals(0.7, player.getAttributeValue(Attributes.SCALE), 1e-9);
        assertEquals(0.6, player.getAttributeValue(Attributes.STEP_HEIGHT), 1e-9);
        assertEquals(4.5, player.getAttributeValue(Attributes.BLOCK_INTERACTION_RANGE), 1e-9);
        assertEquals(3.0, player.getAttributeValue(Attributes.ENTITY_INTERACTION_RANGE), 1e-9);
        assertEquals(0.0, player.getAttributeValue(Attributes.ARMOR), 1e-9);
        assertEquals(0.11, player.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
    }

    @Test
    void aPlayerLeftWithoutAClassKeepsNoStatModifiers() {
        choose(PlayerClassType.OGRE);
        server.runCommand(player, "/classpoints give Dev 7");
        PacketDistributor.sendToServer(new BatchSpendPointsPayload(Map.of("armor", 5, "max_health", 2)));
        assertEquals(5.0, player.getAttributeValue(Attributes.ARMOR), 1e-9);
        data().playerClass = PlayerClassType.NONE; // as a save naming a class it no longer knows loads
        // investedPoints still holds armor and max_health, so with class NONE the rebuild must
        // strip the modifiers anyway.
        server.changeDimension(player);
        assertEquals(0.0, player.getAttributeValue(Attributes.ARMOR), 1e-9);
        assertEquals(20.0, player.getMaxHealth(), 1e-6);
    }

    @Test
    void anInstalledModsAttributeGetsItsModifiers() {
        // Registers an attribute under the irons_spellbooks namespace after the mod has loaded and
        // adds it to players.
        Holder<Attribute> mana = BuiltInRegistries.ATTRIBUTE.register(
                ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "max_mana"), new RangedAttribute("x", 0, 0, 1000));
        new EntityAttributeModificationEvent().add(EntityType.PLAYER, mana);
        // Bob joins after the attribute was added to players, so his attribute map contains it.
        ServerPlayer bob = server.login("Bob", 0);
        ClassPlayerData bobData = bob.getData(ModAttachments.CLASS_DATA);
        bobData.playerClass = PlayerClassType.WIZARD;
        bobData.investedPoints.put("max_mana", 2);
        server.changeDimension(bob);
        // 50 from the Wizard class plus 25 for each of the 2 invested points gives 100.
        assertEquals(50.0 + 2 * 25.0, bob.getAttributeValue(mana), 1e-9);
    }
}
