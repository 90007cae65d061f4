/*
 * Keeps the crit stack count last synced to the client, which is 0 until the first update.
 */
package clas.wissclasses.client;

public final class ClientCritStackCache {
    private static int stacks = 0;

    private ClientCritStackCache() {}

    public static void update(int newStacks) { stacks = newStacks; }
    public static int getStacks() { return stacks; }
}
