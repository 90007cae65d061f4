/*
 * Registers the per-player class_data attachment under the wissclasses namespace. Each holder
 * starts with a fresh ClassPlayerData, is saved through its CODEC and is carried over when the
 * player dies. register must be called with the mod event bus, or the type never exists.
 */
package clas.wissclasses.data;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class ModAttachments {

    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "wissclasses");

    public static final DeferredHolder<AttachmentType<?>, AttachmentType<ClassPlayerData>> CLASS_DATA =
            ATTACHMENT_TYPES.register("class_data",
                    () -> AttachmentType.builder(ClassPlayerData::new)
                            .serialize(ClassPlayerData.CODEC)
                            .copyOnDeath()
                            .build());

    public static void register(IEventBus modBus) {
        ATTACHMENT_TYPES.register(modBus);
    }
}
