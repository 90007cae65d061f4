/*
 * Tracks whether the HUD is shown; it starts visible and each toggle flips it.
 */
package clas.wissclasses.client;

public final class ClientHudState {
    private static boolean visible = true;

    private ClientHudState() {}

    public static boolean isVisible() { return visible; }

    public static void toggle() { visible = !visible; }
}
