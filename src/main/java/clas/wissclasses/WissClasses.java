package clas.wissclasses;

import clas.wissclasses.data.ModAttachments;

import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;

/**
 * The mod's start: the game constructs it with the mod event bus.
 */
@Mod("wissclasses")
public final class WissClasses {

    public WissClasses(IEventBus modBus) {
        ModAttributes.register(modBus);
        ModEffects.register(modBus);
        ModItems.register(modBus);
        ModAttachments.register(modBus);
        modBus.addListener(WissClasses::addPlayerAttributes);
    }

    /** Players carry fist_mining_tier, so the Fist Master's stat has an attribute to land on. */
    private static void addPlayerAttributes(EntityAttributeModificationEvent event) {
        event.add(EntityType.PLAYER, ModAttributes.FIST_MINING_TIER);
    }
}
