// Stand-in for NeoForge's EntityAttributeModificationEvent: mods add attributes to an entity type.
package net.neoforged.neoforge.event.entity;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.neoforged.bus.api.Event;

public class EntityAttributeModificationEvent extends Event {
    public void add(EntityType<? extends LivingEntity> type, Holder<Attribute> attribute) {
        if (type.addedAttributes().stream().noneMatch(h -> h.value() == attribute.value())) type.addedAttributes().add(attribute);
    }
}
