// Stand-in for Minecraft's LivingEntity: health, attributes, effects, equipment and item use.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.IdentityHashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingEquipmentChangeEvent;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private float health;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new IdentityHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private ItemStack useItem = ItemStack.EMPTY;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private int useItemRemaining;

    protected LivingEntity(Level level, Collection<? extends Holder<Attribute>> attributes) {
        super(level);
        this.attributes = new AttributeMap(attributes);
        this.health = getMaxHealth();
    }

    public AttributeMap getAttributes() { return attributes; }
    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.getInstance(attribute); }
    public double getAttributeValue(Holder<Attribute> attribute) { return attributes.getValue(attribute); }
    public double getAttributeBaseValue(Holder<Attribute> attribute) { return getAttribute(attribute).getBaseValue(); }

    public float getHealth() { return health; }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public void setHealth(float health) { this.health = Math.max(0.0F, Math.min(getMaxHealth(), health)); }

    /** Posts LivingHealEvent and applies the amount it ends with. */
    public void heal(float amount) {
        LivingHealEvent event = NeoForge.EVENT_BUS.post(new LivingHealEvent(this, amount));
        if (event.isCanceled() || event.getAmount() <= 0) return;
        if (getHealth() > 0.0F) setHealth(getHealth() + event.getAmount());
    }

    // ---- effects ----

    public boolean addEffect(MobEffectInstance instance) {
        MobEffect effect = instance.getEffect().value();
        boolean isNew = !activeEffects.containsKey(effect);
        // A second instance of the same effect simply replaces the first here; Minecraft merges
        // them, keeping the longer duration or higher amplifier, and posts MobEffectEvent.
        activeEffects.put(effect, instance);
        if (isNew) effect.onEffectStarted(this, instance.getAmplifier());
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect.value()); }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect.value()); }

    public boolean removeEffect(Holder<MobEffect> effect) {
        MobEffectInstance removed = activeEffects.remove(effect.value());
        if (removed != null) effect.value().removeAttributeModifiers(attributes);
        return removed != null;
    }

    @Override
    public void remove(RemovalReason reason) {
        super.remove(reason);
        for (MobEffectInstance instance : activeEffects.values()) {
            instance.getEffect().value().onMobRemoved(this, instance.getAmplifier(), reason);
        }
    }

    // ---- equipment ----

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }

    /** Fires LivingEquipmentChangeEvent when the slot changes. */
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        ItemStack old = getItemBySlot(slot);
        equipment.put(slot, stack);
        // Posts at once and compares by identity; Minecraft collects changes on the entity's next
        // tick and counts a slot as changed only when the new stack no longer matches the old one.
        if (old != stack) NeoForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(this, slot, old, stack));
    }

    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    // ---- item use ----

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        useItem = stack;
        usedHand = hand;
        // No LivingEntityUseItemEvent.Start is posted here; NeoForge posts it, and it can change
        // or cancel the duration.
        useItemRemaining = stack.getItem().getUseDuration(stack, this);
    }

    public boolean isUsingItem() { return !useItem.isEmpty(); }
    public ItemStack getUseItem() { return useItem; }
    public void stopUsingItem() { useItem = ItemStack.EMPTY; useItemRemaining = 0; }

    /** One game tick: effects run down, item use runs on, health stays within max health. */
    @Override
    public void tick() {
        super.tick();
        for (MobEffectInstance instance : new ArrayList<>(activeEffects.values())) {
            if (!instance.tick()) removeEffect(instance.getEffect());
        }
        if (isUsingItem()) {
            // Compares by identity; Minecraft keeps the use going while the hand holds the same
            // item, and NeoForge posts its use Tick and Finish events.
            if (getItemInHand(usedHand) != useItem) {
                stopUsingItem();
            } else if (--useItemRemaining <= 0) {
                ItemStack result = useItem.finishUsingItem(level(), this);
                stopUsingItem();
                setItemInHand(usedHand, result);
            }
        }
        if (health > getMaxHealth()) setHealth(health);
    }
}
