/*
 * Sends single-point and batch spend payloads from the client and checks what the server accepts.
 * The checks cover refusals, per-stat caps, the free-point balance, the Wizard's opposed schools,
 * and the sound played on an accepted batch.
 */
package clas.wissclasses;

import static org.junit.jupiter.api.Assertions.*;

import clas.wissclasses.client.ClientClassCache;
import clas.wissclasses.data.ClassPlayerData;
import clas.wissclasses.data.ModAttachments;
import clas.wissclasses.network.BatchSpendPointsPayload;
import clas.wissclasses.network.SpendPointPayload;

import java.util.Map;

import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

/** SpendPointPayload, and the server's checks of a BatchSpendPointsPayload. */
class SpendPointsTest extends GameTest {

    private ClassPlayerData data() {
        return player.getData(ModAttachments.CLASS_DATA);
    }

    private void spend(String stat, int delta) {
        PacketDistributor.sendToServer(new SpendPointPayload(stat, delta));
    }

    private void batch(Map<String, Integer> allocations) {
        PacketDistributor.sendToServer(new BatchSpendPointsPayload(allocations));
    }

    @Test
    void spendPointInvestsOnePoint() {
        choose(PlayerClassType.OGRE);
        server.runCommand(player, "/classpoints give Dev 3");
        // Ogre: 20 base + 10 innate + 2 for the point = 32.
        spend("max_health", 1);
        assertEquals(Map.of("max_health", 1), data().investedPoints);
        assertEquals(2, data().availablePoints);
        assertEquals(32.0, player.getMaxHealth(), 1e-6);
        assertEquals(1, ClientClassCache.getPointsIn("max_health"));
    }

    @Test
    void spendPointRefusesWhatTheRulesForbid() {
        server.runCommand(player, "/classpoints give Dev 40");
        // Refused because no class has been chosen yet.
        spend("max_health", 1);
        assertTrue(data().investedPoints.isEmpty());

        choose(PlayerClassType.WIZARD);
        // An unknown stat, a zero delta and a negative delta are all refused.
        spend("no_such_stat", 1);
        spend("max_health", 0);
        spend("max_health", -3);
        assertTrue(data().investedPoints.isEmpty());
        // A delta of 5 still invests only one point.
        spend("max_health", 5);
        assertEquals(1, data().getPointsIn("max_health"));
        assertEquals(39, data().availablePoints);

        // With max_health at 30, one more point is refused.
        data().investedPoints.put("max_health", 30);
        spend("max_health", 1);
        assertEquals(30, data().getPointsIn("max_health"));

        // Fire and ice are opposed: after fire holds a point, ice is refused, so only one point is
        // spent (39 → 38).
        spend("fire_spell_power", 1);
        spend("ice_spell_power", 1);
        assertEquals(0, data().getPointsIn("ice_spell_power"));
        assertEquals(38, data().availablePoints);

        // With no free points the spend is refused and the balance stays at 0.
        data().availablePoints = 0;
        spend("fire_spell_power", 1);
        assertEquals(Map.of("max_health", 30, "fire_spell_power", 1), data().investedPoints);
        assertEquals(0, data().availablePoints);
    }

    @Test
    void batchIsCheckedForFreePointsCapsAndOppositions() {
        choose(PlayerClassType.WIZARD);
        server.runCommand(player, "/classpoints give Dev 30");

        // max_mana is cut to 20 rather than refused, and 30 − 23 = 7 points remain.
        batch(Map.of("max_mana", 25, "fire_spell_power", 3));
        assertEquals(Map.of("max_mana", 20, "fire_spell_power", 3), data().investedPoints);
        assertEquals(7, data().availablePoints);
        // One sound for the accepted batch.
        assertEquals(1, player.level().sounds.size());

        // Refused because the opposed fire school already has points, and no second sound plays.
        batch(Map.of("ice_spell_power", 2));
        assertEquals(0, data().getPointsIn("ice_spell_power"));
        assertEquals(7, data().availablePoints);
        assertEquals(1, player.level().sounds.size());

        // Holy and evocation are opposed within one batch: only one gets its 2 points, and Map.of
        // has no fixed order, so either result is accepted.
        batch(Map.of("holy_spell_power", 2, "evocation_spell_power", 2));
        int holy = data().getPointsIn("holy_spell_power");
        int evocation = data().getPointsIn("evocation_spell_power");
        assertTrue(holy == 0 || evocation == 0, holy + " / " + evocation);
        assertEquals(2, holy + evocation);
        assertEquals(5, data().availablePoints);

        // 4 + 4 = 8 exceeds the 5 free points, so the whole batch is refused, not partly applied.
        batch(Map.of("max_health", 4, "mana_regen", 4));
        assertEquals(0, data().getPointsIn("max_health"));
        assertEquals(0, data().getPointsIn("mana_regen"));
        assertEquals(5, data().availablePoints);
    }
}
