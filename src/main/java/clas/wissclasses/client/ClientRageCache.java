/*
 * Holds the rage value and berserk flag last synced from the server; both start at 0 and false and
 * are set together by update.
 */
package clas.wissclasses.client;

public final class ClientRageCache {
    private static float rage = 0f;
    private static boolean berserkActive = false;

    private ClientRageCache() {}

    public static void update(float newRage, boolean active) {
        rage = newRage;
        berserkActive = active;
    }

    public static float getRage() { return rage; }
    public static boolean isBerserkActive() { return berserkActive; }
}
