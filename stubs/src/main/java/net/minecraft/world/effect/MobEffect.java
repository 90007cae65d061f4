// Stand-in for Minecraft's MobEffect: hooks called as an effect starts, ends or its bearer is removed.
package net.minecraft.world.effect;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;

public class MobEffect {
    protected MobEffect(MobEffectCategory category, int color) {}

    public void onEffectStarted(LivingEntity entity, int amplifier) {}

    public void removeAttributeModifiers(AttributeMap attributeMap) {}

    public void onMobRemoved(LivingEntity entity, int amplifier, Entity.RemovalReason reason) {}
}
