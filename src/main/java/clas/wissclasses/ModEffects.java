/*
 * Creates the deferred registry for mob effects under the "wissclasses" namespace and queues one
 * effect, "bard_buff", built by BardBuffEffect's constructor. register must be given the mod event
 * bus for the entry to be created, and BARD_BUFF only resolves after registration has run.
 */
package clas.wissclasses;

import clas.wissclasses.passives.BardBuffEffect;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModEffects {

    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(Registries.MOB_EFFECT, "wissclasses");

    public static final DeferredHolder<MobEffect, BardBuffEffect> BARD_BUFF =
            EFFECTS.register("bard_buff", BardBuffEffect::new);

    public static void register(IEventBus modBus) {
        EFFECTS.register(modBus);
    }
}
