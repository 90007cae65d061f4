/*
 * Decodes plain maps through ClassPlayerData.CODEC the way a stored save would be read. It checks
 * that absent xp and level fields default to zero, and that a class name with no matching
 * PlayerClassType becomes NONE while the other fields still load.
 */
package clas.wissclasses.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import clas.wissclasses.PlayerClassType;

import java.util.Map;

import org.junit.jupiter.api.Test;

/** What older or foreign saves load as. */
class ClassPlayerDataTest {

    @Test
    void missingXpAndLevelLoadAsZeroAndAnUnknownClassAsNone() {
        ClassPlayerData old = ClassPlayerData.CODEC.decode(Map.of("playerClass", "RONIN",
                "availablePoints", 3, "investedPoints", Map.of("armor", 2)));
        assertEquals(PlayerClassType.RONIN, old.playerClass);
        assertEquals(3, old.availablePoints);
        assertEquals(2, old.getPointsIn("armor"));
        assertEquals(0, old.classXp);
        assertEquals(0, old.classLevel);

        // PALADIN has no enum constant, yet points and level from the same map are kept.
        ClassPlayerData unknown = ClassPlayerData.CODEC.decode(Map.of("playerClass", "PALADIN",
                "availablePoints", 4, "investedPoints", Map.of(), "classXp", 9, "classLevel", 2));
        assertEquals(PlayerClassType.NONE, unknown.playerClass);
        assertEquals(4, unknown.availablePoints);
        assertEquals(2, unknown.classLevel);
    }
}
