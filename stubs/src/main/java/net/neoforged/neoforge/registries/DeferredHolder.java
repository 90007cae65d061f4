// Stand-in for NeoForge's DeferredHolder: a holder that binds once its register has run.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<R> key;
    private T value;

    protected DeferredHolder(ResourceKey<R> key) { this.key = key; }

    @SuppressWarnings("unchecked")
    void bind(Registry<R> registry) {
        value = (T) registry.get(key.location());
    }

    @Override
    public T value() {
        // A value exists here only after the owning register's RegisterEvent has run; NeoForge
        // instead looks the key up in the registry on first access.
        if (value == null) throw new NullPointerException("Trying to access unbound value: " + key.location());
        return value;
    }

    @Override public T get() { return value(); }
    @Override public ResourceKey<R> getKey() { return key; }
    public ResourceLocation getId() { return key.location(); }
}
