/*
 * Declares a deferred attribute register in the wissclasses namespace that holds one ranged,
 * client-synced attribute with a range of 0 to 4 and a default of 0. Calling register attaches it
 * to the mod event bus so the entry is created during registration.
 */
package clas.wissclasses;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registers custom Attributes used by the classes mod.
 */
public final class ModAttributes {

    public static final DeferredRegister<Attribute> ATTRIBUTES =
        DeferredRegister.create(Registries.ATTRIBUTE, "wissclasses");

    /**
     * The Fist class's mining tier (0 to 4). Synced to the client.
     */
    public static final DeferredHolder<Attribute, Attribute> FIST_MINING_TIER =
        ATTRIBUTES.register("fist_mining_tier",
            () -> new RangedAttribute("attribute.name.wissclasses.fist_mining_tier", 0.0D, 0.0D, 4.0D)
                .setSyncable(true));

    /**
     * Call this once with the mod bus during mod construction. Until then the FIST_MINING_TIER
     * holder is unbound and cannot be resolved.
     */
    public static void register(IEventBus modBus) {
        ATTRIBUTES.register(modBus);
    }
}
