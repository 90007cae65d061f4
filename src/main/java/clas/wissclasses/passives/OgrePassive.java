/*
 * Gives players of the ogre class a growth bonus that scales with missing health, and keeps
 * humanoid armor slots empty for them outside creative mode. Every fifth tick of each server
 * player, a target step count is computed from missing health. A per-UUID value in CURRENT_STEPS
 * moves toward that target by a fixed amount per check. The value is then turned into transient
 * modifiers on scale, step height, reach, mining speed and fall reduction. Two event handlers and
 * a tick sweep block armor from right-click use, strip armor that gets equipped anyway, and move
 * it into the inventory or drop it.
 */
package clas.wissclasses.passives;

import clas.wissclasses.PlayerClassType;
import clas.wissclasses.data.ClassPlayerData;
import clas.wissclasses.data.ModAttachments;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingEquipmentChangeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "wissclasses")
public final class OgrePassive {

    /**
     * Fixed modifier ids let each update remove the previous modifier before adding the new one,
     * so at most one modifier of each kind sits on an attribute.
     */
    private static final ResourceLocation SCALE_MODIFIER_ID =
            ResourceLocation.fromNamespaceAndPath("wissclasses", "ogre_wounded_growth_scale");
    private static final ResourceLocation STEP_HEIGHT_MODIFIER_ID =
            ResourceLocation.fromNamespaceAndPath("wissclasses", "ogre_wounded_growth_step_height");
    private static final ResourceLocation BLOCK_REACH_MODIFIER_ID =
            ResourceLocation.fromNamespaceAndPath("wissclasses", "ogre_wounded_growth_block_reach");
    private static final ResourceLocation ENTITY_REACH_MODIFIER_ID =
            ResourceLocation.fromNamespaceAndPath("wissclasses", "ogre_wounded_growth_entity_reach");
    private static final ResourceLocation MINING_SPEED_MODIFIER_ID =
            ResourceLocation.fromNamespaceAndPath("wissclasses", "ogre_wounded_growth_mining_speed");
    private static final ResourceLocation FALL_REDUCTION_MODIFIER_ID =
            ResourceLocation.fromNamespaceAndPath("wissclasses", "ogre_wounded_growth_fall_reduction");

    private static final ResourceLocation STEP_HEIGHT_ATTR =
            ResourceLocation.withDefaultNamespace("generic.step_height");
    private static final ResourceLocation BLOCK_REACH_ATTR =
            ResourceLocation.withDefaultNamespace("player.block_interaction_range");
    private static final ResourceLocation ENTITY_REACH_ATTR =
            ResourceLocation.withDefaultNamespace("player.entity_interaction_range");
    /**
     * The attributes in this group and the next one are looked up by id at runtime, so if the mod
     * that registers one is not loaded, that bonus is skipped.
     */
    private static final ResourceLocation MINING_SPEED_ATTR =
            ResourceLocation.fromNamespaceAndPath("apothic_attributes", "mining_speed");
    private static final ResourceLocation FALL_REDUCTION_ATTR =
            ResourceLocation.fromNamespaceAndPath("puffish_attributes", "fall_reduction");

    private static final double SCALE_PER_STEP = 0.10;
    private static final double REACH_PER_STEP = 0.20;
    private static final double STEP_HEIGHT_PER_STEP = 0.20;
    private static final double MINING_SPEED_PER_STEP = 0.02;
    private static final double FALL_REDUCTION_PER_STEP = 0.40;
    /**
     * Growth changes by 0.1 step per check, and a check runs every 5 ticks, so moving from 0 to 2
     * steps takes 20 checks, or 100 ticks.
     */
    private static final double STEPS_PER_CHECK = 0.10;
    private static final int CHECK_INTERVAL_TICKS = 5;

    /**
     * Holds the smoothed step count per player; it only lives in memory on the server side.
     */
    private static final Map<UUID, Double> CURRENT_STEPS = new HashMap<>();

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // Only server players are handled, because attribute changes and equipment changes are
        // made on the server.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Runs once every 5 ticks of the entity's own counter.
        if (player.tickCount % CHECK_INTERVAL_TICKS != 0) return;

        ClassPlayerData data = player.getData(ModAttachments.CLASS_DATA);
        if (data.playerClass != PlayerClassType.OGRE) {
            // Clearing the entry and applying zero with active false removes every growth
            // modifier, so a player who leaves the class loses the bonus on the next check.
            CURRENT_STEPS.remove(player.getUUID());
            applyAll(player, 0, false);
            return;
        }

        evictOgreArmor(player);

        // 1 step per 4 missing HP, capped at 10 steps (40 missing HP)
        float missingHealth = player.getMaxHealth() - player.getHealth();
        // Example: max health 20 and health 9 gives 11 missing, and floor(11/4) = 2 target steps;
        // Math.max keeps the value from going below zero.
        double targetSteps = Math.min(10.0, Math.max(0, Math.floor(missingHealth / 4.0)));

        double current = CURRENT_STEPS.getOrDefault(player.getUUID(), 0.0);

        if (current < targetSteps) {
            // Clamping to the target stops overshoot, and it also soaks up the floating error that
            // builds up from repeated +0.1.
            current = Math.min(targetSteps, current + STEPS_PER_CHECK);
        } else if (current > targetSteps) {
            current = Math.max(targetSteps, current - STEPS_PER_CHECK);
        }

        CURRENT_STEPS.put(player.getUUID(), current);
        // The small epsilon treats a step count that is in effect zero as inactive, so only the
        // removal happens and no zero-amount modifier is added.
        applyAll(player, current, current > 0.0001);
    }

    /** Blocks armor from being equipped via right-click. */
    @SubscribeEvent
    public static void onArmorInteract(PlayerInteractEvent.RightClickItem event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (player.isCreative()) return;
        ClassPlayerData data = player.getData(ModAttachments.CLASS_DATA);
        if (data.playerClass != PlayerClassType.OGRE) return;

        ItemStack stack = event.getItemStack();
        // Cancelling the right-click stops the item's use action, which is how armor would
        // otherwise be equipped straight from the hand.
        if (isArmorItem(stack)) {
            event.setCanceled(true);
            player.displayClientMessage(
                    Component.literal("\u274c \u00a76Ogres cannot wear armor! Your thick hide is your only shield."), true);
        }
    }

    /** Evicts armor that an ogre equipped by other means. */
    @SubscribeEvent
    public static void onArmorEquip(LivingEquipmentChangeEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (player.isCreative()) return;
        ClassPlayerData data = player.getData(ModAttachments.CLASS_DATA);
        if (data.playerClass != PlayerClassType.OGRE) return;

        EquipmentSlot slot = event.getSlot();
        // Only the head, chest, legs and feet slots are checked; hands and other slot types are
        // left alone.
        if (slot.getType() != EquipmentSlot.Type.HUMANOID_ARMOR) return;

        ItemStack armor = event.getTo();
        if (armor.isEmpty()) return;

        // The slot is cleared first, and then the same stack goes into the inventory; if the
        // inventory has no room, it is dropped into the world instead.
        player.setItemSlot(slot, ItemStack.EMPTY);
        if (!player.getInventory().add(armor)) {
            player.drop(armor, false);
        }
        player.displayClientMessage(
                Component.literal("\u274c \u00a76Ogres cannot wear armor! Your thick hide is your only shield."), true);
    }

    private static boolean isArmorItem(ItemStack stack) {
        if (stack.isEmpty()) return false;
        // Items that are not ArmorItem instances are caught by substrings in their registry path,
        // so modded armor and robes that use their own item classes are blocked too.
        if (stack.getItem() instanceof ArmorItem) return true;
        String path = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath().toLowerCase();
        return path.contains("helmet") || path.contains("chestplate")
                || path.contains("leggings") || path.contains("boots")
                || path.contains("cuirass") || path.contains("greaves")
                || path.contains("pauldrons") || path.contains("sabaton")
                || path.contains("sallet") || path.contains("robe");
    }

    /**
     * Runs on each ogre check as a sweep for armor that reached a slot without firing the equip
     * handler, and sends one message per evicted piece.
     */
    private static void evictOgreArmor(ServerPlayer player) {
        if (player.isCreative()) return;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.getType() != EquipmentSlot.Type.HUMANOID_ARMOR) continue;
            ItemStack stack = player.getItemBySlot(slot);
            if (stack.isEmpty()) continue;
            player.setItemSlot(slot, ItemStack.EMPTY);
            if (!player.getInventory().add(stack)) {
                player.drop(stack, false);
            }
            player.displayClientMessage(
                    Component.literal("\u274c \u00a76Ogres cannot wear armor! Your thick hide is your only shield."), true);
        }
    }

    /**
     * Example at 10 steps: scale gains +1.0 times its base (double size), step height and both
     * reaches gain +2.0, mining speed gains +0.2 times its base, and fall reduction gains +4.0.
     */
    private static void applyAll(ServerPlayer player, double steps, boolean active) {
        setVanillaModifier(player, Attributes.SCALE, SCALE_MODIFIER_ID, steps * SCALE_PER_STEP,
                AttributeModifier.Operation.ADD_MULTIPLIED_BASE, active);
        setModdedModifier(player, STEP_HEIGHT_ATTR, STEP_HEIGHT_MODIFIER_ID, steps * STEP_HEIGHT_PER_STEP,
                AttributeModifier.Operation.ADD_VALUE, active);
        setModdedModifier(player, BLOCK_REACH_ATTR, BLOCK_REACH_MODIFIER_ID, steps * REACH_PER_STEP,
                AttributeModifier.Operation.ADD_VALUE, active);
        setModdedModifier(player, ENTITY_REACH_ATTR, ENTITY_REACH_MODIFIER_ID, steps * REACH_PER_STEP,
                AttributeModifier.Operation.ADD_VALUE, active);
        setModdedModifier(player, MINING_SPEED_ATTR, MINING_SPEED_MODIFIER_ID, steps * MINING_SPEED_PER_STEP,
                AttributeModifier.Operation.ADD_MULTIPLIED_BASE, active);
        setModdedModifier(player, FALL_REDUCTION_ATTR, FALL_REDUCTION_MODIFIER_ID, steps * FALL_REDUCTION_PER_STEP,
                AttributeModifier.Operation.ADD_VALUE, active);
    }

    private static void setVanillaModifier(ServerPlayer player, Holder<Attribute> attribute,
                                           ResourceLocation modifierId, double amount,
                                           AttributeModifier.Operation op, boolean active) {
        AttributeInstance instance = player.getAttribute(attribute);
        if (instance == null) return;
        // Removing first is needed because adding a modifier whose id is already on the instance
        // throws, and it also lets the amount change on each call.
        instance.removeModifier(modifierId);
        if (active) {
            // Transient modifiers are not saved with the player, so after a reload the tick
            // handler puts them back.
            instance.addTransientModifier(new AttributeModifier(modifierId, amount, op));
        }
    }

    private static void setModdedModifier(ServerPlayer player, ResourceLocation attributeLoc,
                                          ResourceLocation modifierId, double amount,
                                          AttributeModifier.Operation op, boolean active) {
        // A null instance means the player's attribute map has no entry for that attribute, and
        // then nothing is changed.
        ResourceKey<Attribute> key = ResourceKey.create(Registries.ATTRIBUTE, attributeLoc);
        Optional<Holder.Reference<Attribute>> holder = BuiltInRegistries.ATTRIBUTE.getHolder(key);
        if (holder.isEmpty()) return;
        AttributeInstance instance = player.getAttribute(holder.get());
        if (instance == null) return;
        instance.removeModifier(modifierId);
        if (active) {
            instance.addTransientModifier(new AttributeModifier(modifierId, amount, op));
        }
    }
}
