// Stand-in for Minecraft's Component: chat and screen text.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    /** Shown by its key, as the game shows a key with no translation. */
    static MutableComponent translatable(String key) {
        return new MutableComponent(key);
    }
}
