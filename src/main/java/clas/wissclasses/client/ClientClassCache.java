/*
 * Holds the local player's class state, as received from the server, in static fields so client
 * code can read class, points, XP and level without going through the player entity. update
 * replaces every field at once, and until the first call readers see no class and zero for every
 * number.
 */
package clas.wissclasses.client;

import clas.wissclasses.ClassLeveling;
import clas.wissclasses.PlayerClassType;

import java.util.HashMap;
import java.util.Map;

public final class ClientClassCache {

    private static PlayerClassType    playerClass     = PlayerClassType.NONE;
    private static int                availablePoints = 0;
    private static Map<String, Integer> investedPoints = new HashMap<>();
    private static int classXp    = 0;
    private static int classLevel = 0;

    private ClientClassCache() {}

    public static void update(PlayerClassType type, int points,
                              Map<String, Integer> invested,
                              int xp, int level) {
        playerClass     = type;
        availablePoints = points;
        // Copying means later changes to the caller's map do not change the cache.
        investedPoints  = new HashMap<>(invested);
        classXp         = xp;
        classLevel      = level;
    }

    public static PlayerClassType getPlayerClass()     { return playerClass; }
    public static int getAvailablePoints()             { return availablePoints; }
    /**
     * A stat with no entry reads as 0.
     */
    public static int getPointsIn(String statId)       { return investedPoints.getOrDefault(statId, 0); }
    public static boolean hasClass()                   { return playerClass != PlayerClassType.NONE; }

    public static int getClassXp()    { return classXp; }
    public static int getClassLevel() { return classLevel; }
    /**
     * Worked out from the cached level on each call rather than stored.
     */
    public static int getXpRequired() { return ClassLeveling.xpRequiredForLevel(classLevel); }
}
