/*
 * Defines a beneficial status effect that, when it starts, adds a bonus of 20% of the base value
 * to movement speed and to two attributes from other mods when those attributes are registered.
 * Each bonus has its own modifier ID, and the same IDs are used to strip exactly these bonuses
 * when the effect's modifiers are cleared or the entity leaves the world.
 */
package clas.wissclasses.passives;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class BardBuffEffect extends MobEffect {
    private static final ResourceLocation SPEED_MOD_ID           = ResourceLocation.fromNamespaceAndPath("wissclasses", "bard_buff_speed");
    private static final ResourceLocation MELODIC_MOD_ID         = ResourceLocation.fromNamespaceAndPath("wissclasses", "bard_buff_melodic");
    private static final ResourceLocation COOLDOWN_MOD_ID        = ResourceLocation.fromNamespaceAndPath("wissclasses", "bard_buff_cooldown");

    // Attributes from other mods; skipped when they are not registered
    private static final ResourceLocation MELODIC_ATTR           = ResourceLocation.fromNamespaceAndPath("tunes_n_tomes", "melody_spell_power");
    private static final ResourceLocation COOLDOWN_ATTR          = ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "cooldown_reduction");
    private static final double BUFF_PERCENT = 0.20;

    public BardBuffEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x55AAFF);
    }

    @Override
    public void onEffectStarted(LivingEntity entity, int amplifier) {
        super.onEffectStarted(entity, amplifier);
        // The amplifier is not read, so every level of the effect gives the same bonus.
        setVanillaModifier(entity, Attributes.MOVEMENT_SPEED, SPEED_MOD_ID, true);
        setModdedModifier(entity, MELODIC_ATTR, MELODIC_MOD_ID, true);
        setModdedModifier(entity, COOLDOWN_ATTR, COOLDOWN_MOD_ID, true);
    }

    @Override
    public void removeAttributeModifiers(AttributeMap attributeMap) {
        super.removeAttributeModifiers(attributeMap);
        // The bonuses were added by hand in onEffectStarted, so they are removed here by their IDs
        // after the base cleanup.
        removeModifiers(attributeMap);
    }

    @Override
    public void onMobRemoved(LivingEntity entity, int amplifier, Entity.RemovalReason reason) {
        // Clears the bonuses when the entity is removed while the effect is active; the null check
        // skips the removal when there is no attribute map.
        if (entity.getAttributes() != null) {
            removeModifiers(entity.getAttributes());
        }
    }

    private static void removeModifiers(AttributeMap attributeMap) {
        AttributeInstance spd = attributeMap.getInstance(Attributes.MOVEMENT_SPEED);
        // Removing an ID that is not present changes nothing, so this can run even if the bonus
        // was never added.
        if (spd != null) spd.removeModifier(SPEED_MOD_ID);

        removeModdedFromMap(attributeMap, MELODIC_ATTR, MELODIC_MOD_ID);
        removeModdedFromMap(attributeMap, COOLDOWN_ATTR, COOLDOWN_MOD_ID);
    }

    private static void removeModdedFromMap(AttributeMap attributeMap, ResourceLocation attrLoc, ResourceLocation modId) {
        // The key is built from the namespaced attribute ID; if no attribute is registered under
        // it, ifPresent does nothing and the map is left unchanged.
        ResourceKey<Attribute> key = ResourceKey.create(Registries.ATTRIBUTE, attrLoc);
        BuiltInRegistries.ATTRIBUTE
                .getHolder(key).ifPresent(h -> {
                    AttributeInstance inst = attributeMap.getInstance(h);
                    if (inst != null) inst.removeModifier(modId);
                });
    }

    private static void setVanillaModifier(LivingEntity entity, Holder<Attribute> attribute, ResourceLocation id, boolean active) {
        AttributeInstance instance = entity.getAttribute(attribute);
        if (instance == null) return;
        // Any existing modifier with this ID is removed first, so a restarted effect replaces the
        // bonus instead of stacking a second one.
        instance.removeModifier(id);
        if (active) {
            // ADD_MULTIPLIED_BASE adds base times 0.20, so a base speed of 0.1 gains 0.02; with
            // active false the method only removes the modifier.
            instance.addTransientModifier(new AttributeModifier(
                    id, BUFF_PERCENT, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
        }
    }

    private static void setModdedModifier(LivingEntity entity, ResourceLocation attributeLoc, ResourceLocation modifierId, boolean active) {
        ResourceKey<Attribute> key = ResourceKey.create(Registries.ATTRIBUTE, attributeLoc);
        Optional<Holder.Reference<Attribute>> holder = BuiltInRegistries.ATTRIBUTE.getHolder(key);
        // Stops here when the other mod's attribute is not registered or the entity has no
        // instance of it.
        if (holder.isEmpty()) return;
        AttributeInstance instance = entity.getAttribute(holder.get());
        if (instance == null) return;
        instance.removeModifier(modifierId);
        if (active) {
            instance.addTransientModifier(new AttributeModifier(
                    modifierId, BUFF_PERCENT, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
        }
    }
}
