/*
 * Restricts the FIST class to bare hands and gives bare hands tool-like mining. Four interaction
 * listeners cancel attacking, item use, mining and block use whenever the held stack counts as a
 * weapon or tool, and show an action-bar notice with a sound. The harvest and break-speed
 * listeners read the FIST_MINING_TIER attribute and map block tool tags to the tier each block
 * needs. They then allow drops and raise mining speed, but only for an empty main hand. A break
 * listener adds particles and a sound to bare-handed breaks on the server.
 */
package clas.wissclasses.passives;

import clas.wissclasses.ModAttributes;
import clas.wissclasses.PlayerClassType;
import clas.wissclasses.data.ClassPlayerData;
import clas.wissclasses.data.ModAttachments;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.MaceItem;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

@EventBusSubscriber(modid = "wissclasses")
public class FistPassive {

    public static boolean isFistClass(Player player) {
        if (player == null) return false;
        // Any exception while reading the attachment counts as not being a FIST player, so every
        // listener then does nothing.
        try {
            if (!player.hasData(ModAttachments.CLASS_DATA)) return false;
            ClassPlayerData data = player.getData(ModAttachments.CLASS_DATA);
            return data != null && data.playerClass == PlayerClassType.FIST;
        } catch (Throwable t) {
            return false;
        }
    }

    public static boolean isWeaponOrTool(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return false;
        Item item = stack.getItem();
        
        // The class checks catch the vanilla weapons and tools, and the tag checks also catch
        // tagged items that do not extend these classes.
        if (item instanceof TieredItem) return true;
        if (item instanceof ProjectileWeaponItem) return true;
        if (item instanceof TridentItem) return true;
        if (item instanceof MaceItem) return true;
        if (item instanceof ShieldItem) return true;
        
        if (stack.is(ItemTags.SWORDS)) return true;
        if (stack.is(ItemTags.AXES)) return true;
        if (stack.is(ItemTags.PICKAXES)) return true;
        if (stack.is(ItemTags.SHOVELS)) return true;
        if (stack.is(ItemTags.HOES)) return true;

        return false;
    }

    private static void sendBarehandNotice(Player player) {
        // Passing true shows the text on the action bar instead of in chat; the section-sign codes
        // set colour and bold.
        player.displayClientMessage(Component.literal("§c§l[FIST MASTER] §eYou can only fight and mine with your bare hands!"), true);
        player.level().playSound(null, player.blockPosition(), SoundEvents.DISPENSER_FAIL, SoundSource.PLAYERS, 0.6f, 1.3f);
    }

    // Cancel attacks on entities while holding a weapon or tool
    @SubscribeEvent
    public static void onAttackEntity(AttackEntityEvent event) {
        Player player = event.getEntity();
        if (isFistClass(player)) {
            // Attacking and mining check the main hand only, while the two right-click listeners
            // check the event's stack, which is the item in the hand being used.
            if (isWeaponOrTool(player.getMainHandItem())) {
                event.setCanceled(true);
                sendBarehandNotice(player);
            }
        }
    }

    // Cancel right-click use of weapons and tools
    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        if (isFistClass(player)) {
            if (isWeaponOrTool(event.getItemStack())) {
                event.setCanceled(true);
                sendBarehandNotice(player);
            }
        }
    }

    // Prevent mining blocks while holding a weapon or tool
    @SubscribeEvent
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        Player player = event.getEntity();
        if (isFistClass(player)) {
            if (isWeaponOrTool(player.getMainHandItem())) {
                event.setCanceled(true);
                sendBarehandNotice(player);
            }
        }
    }

    // Prevent right-click block interactions (tilling, stripping logs) with a weapon or tool
    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        if (isFistClass(player)) {
            if (isWeaponOrTool(event.getItemStack())) {
                event.setCanceled(true);
                sendBarehandNotice(player);
            }
        }
    }

    public static int getFistMiningTier(Player player) {
        if (player == null) return 0;
        try {
            AttributeInstance inst = player.getAttribute(ModAttributes.FIST_MINING_TIER);
            if (inst == null) return 0;
            // The small offset keeps values just below a whole number from rounding down, so 1.995
            // becomes 2 while 1.98 stays 1. A missing attribute or any exception gives tier 0.
            return (int) Math.floor(inst.getValue() + 0.01d);
        } catch (Throwable t) {
            return 0;
        }
    }

    public static boolean canFistHarvest(BlockState state, int tier) {
        if (state == null) return false;
        if (!state.requiresCorrectToolForDrops()) return true; // No tool needed (dirt, sand, wood logs)
        
        // Tags are tested from stone upward, and the first match decides the tier needed: 1 for
        // stone, 2 for iron, 3 for diamond and 4 for blocks diamond cannot mine. A block that
        // needs a tool but has none of these tags is allowed at any tier of 0 or more.
        if (state.is(BlockTags.NEEDS_STONE_TOOL)) return tier >= 1;
        if (state.is(BlockTags.NEEDS_IRON_TOOL)) return tier >= 2;
        if (state.is(BlockTags.NEEDS_DIAMOND_TOOL)) return tier >= 3;
        if (state.is(BlockTags.INCORRECT_FOR_DIAMOND_TOOL)) return tier >= 4; // beyond diamond
        
        return tier >= 0;
    }

    @SubscribeEvent
    public static void onHarvestCheck(PlayerEvent.HarvestCheck event) {
        Player player = event.getEntity();
        if (!isFistClass(player)) return;
        // This listener only ever grants harvesting and never denies it, so for blocks above the
        // player's tier the normal result stands.
        if (!player.getMainHandItem().isEmpty()) return; // only bare hands
        
        BlockState state = event.getTargetBlock();
        int tier = getFistMiningTier(player);
        if (canFistHarvest(state, tier)) {
            event.setCanHarvest(true);
        }
    }

    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        Player player = event.getEntity();
        if (!isFistClass(player)) return;
        if (!player.getMainHandItem().isEmpty()) return; // only bare hands
        
        BlockState state = event.getState();
        int tier = getFistMiningTier(player);
        if (canFistHarvest(state, tier)) {
            // Bare-hand speed per fist mining tier
            float baseSpeed = switch (tier) {
                case 0 -> 4.5f;
                case 1 -> 7.5f;
                case 2 -> 14.0f;
                case 3 -> 24.0f;
                default -> 32.0f;
            };
            // A tier-3 player breaking a diamond-tagged block gets 28 instead of 24.
            if (state.is(BlockTags.NEEDS_DIAMOND_TOOL) && tier >= 3) {
                // Minimum speed for diamond-tier blocks
                baseSpeed = Math.max(baseSpeed, 28.0f);
            }
            // Taking the larger of the original speed and the tier speed means this never slows
            // mining, so an original 6 against tier 0's 4.5 stays 6.
            event.setNewSpeed(Math.max(event.getOriginalSpeed(), baseSpeed));
        }
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        if (!isFistClass(player)) return;
        // Only bare-hand breaks get these effects, which are cosmetic and leave the break itself
        // unchanged.
        if (!player.getMainHandItem().isEmpty()) return;
        
        if (player.level() instanceof ServerLevel sl) {
            BlockPos pos = event.getPos();
            // Block break particles
            sl.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, event.getState()),
                    pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, 12,
                    0.3, 0.3, 0.3, 0.15);
            sl.playSound(null, pos, SoundEvents.PLAYER_ATTACK_STRONG, SoundSource.PLAYERS, 0.8f, 1.2f);
        }
    }
}
