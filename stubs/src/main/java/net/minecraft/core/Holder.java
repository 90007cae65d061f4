// Stand-in for Minecraft's Holder: a reference to a registry entry.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    T value();

    /** The entry's key, or null for a holder that is not registered. */
    ResourceKey<T> getKey();

    /** A registered entry of a registry. */
    final class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;

        Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public ResourceKey<T> key() { return key; }
        @Override public T value() { return value; }
        @Override public ResourceKey<T> getKey() { return key; }
        @Override public String toString() { return "Reference{" + key.location() + "}"; }
    }
}
