/*
 * Tests the Fist Master passive through posted NeoForge events. Holding a tiered item or anything
 * tagged as a pickaxe cancels attacking, item use and both block clicks, with an action-bar notice
 * and a fail sound; an empty hand cancels nothing. With an empty hand, points spent in
 * fist_mining_tier decide which tool-tagged blocks can be harvested and how fast they break. A
 * bare-handed block break also spawns a particle and plays a sound.
 */
package clas.wissclasses.passives;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import clas.wissclasses.GameTest;
import clas.wissclasses.PlayerClassType;
import clas.wissclasses.network.BatchSpendPointsPayload;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

/** Fist Master fights and mines bare-handed only. */
class FistPassiveTest extends GameTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    private List<Boolean> cancels() {
        LivingEntity mob = new LivingEntity(player.level(), Attributes.PLAYER_ATTRIBUTES) {};
        // Posts one event of each kind the refusal covers and returns, in the same order, whether
        // each ended up canceled.
        return List.of(new AttackEntityEvent(player, mob), new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND),
                new PlayerInteractEvent.LeftClickBlock(player, POS), new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, POS))
                .stream().map(e -> ((ICancellableEvent) NeoForge.EVENT_BUS.post(e)).isCanceled()).toList();
    }

    private void hold(Item item) {
        // A null item means an empty main hand.
        player.setItemInHand(InteractionHand.MAIN_HAND, item == null ? ItemStack.EMPTY : new ItemStack(item));
    }

    private void spend(int points) {
        // Spends the given points in fist_mining_tier through a batch spend payload.
        PacketDistributor.sendToServer(new BatchSpendPointsPayload(Map.of("fist_mining_tier", points)));
    }

    private boolean harvests(Block block) {
        // Starts from canHarvest false, so a true result means a listener granted the harvest.
        return NeoForge.EVENT_BUS.post(new PlayerEvent.HarvestCheck(player, block.defaultBlockState(), false)).canHarvest();
    }

    private float speed(Block block) {
        // Starts from a break speed of 1, so any other result is the passive's speed for that
        // block.
        return NeoForge.EVENT_BUS.post(new PlayerEvent.BreakSpeed(player, block.defaultBlockState(), 1f, POS)).getNewSpeed();
    }

    /**
     * Builds a block with the given needs-tool flag and, when a tag is given, binds it to that tag
     * so tier checks can read it.
     */
    private static Block tagged(boolean needsTool, TagKey<Block> tag) {
        Block block = new Block(needsTool);
        if (tag != null) BuiltInRegistries.BLOCK.bindTag(tag, block);
        return block;
    }

    @Test
    void weaponsAndToolsAreRefusedWithTheNotice() {
        choose(PlayerClassType.FIST);
        hold(new TieredItem(new Item.Properties()));
        assertEquals(List.of(true, true, true, true), cancels());
        assertEquals(4, player.connection.actionBar.size());
        assertTrue(player.connection.actionBar.get(0).contains("You can only fight and mine with your bare hands!"));
        assertTrue(player.level().sounds.contains(SoundEvents.DISPENSER_FAIL));
        Item pickaxe = new Item(new Item.Properties());
        // A plain item bound to the pickaxe tag is refused as well, so the check reads the tag and
        // not only the item's class.
        BuiltInRegistries.ITEM.bindTag(ItemTags.PICKAXES, pickaxe);
        hold(pickaxe);
        assertEquals(List.of(true, true, true, true), cancels());
        hold(null);
        assertEquals(List.of(false, false, false, false), cancels());
    }

    @Test
    void bareHandsMineByTier() {
        Block dirt = tagged(false, null), stone = tagged(true, BlockTags.NEEDS_STONE_TOOL),
                iron = tagged(true, BlockTags.NEEDS_IRON_TOOL), diamond = tagged(true, BlockTags.NEEDS_DIAMOND_TOOL),
                beyond = tagged(true, BlockTags.INCORRECT_FOR_DIAMOND_TOOL);
        choose(PlayerClassType.FIST);
        // 60 points cover both spends below: 20, then 40 more.
        server.runCommand(player, "/classpoints give Dev 60");
        assertTrue(harvests(dirt));
        assertFalse(harvests(stone));
        // With no tier spent, dirt breaks at 4.5, while stone keeps the unchanged speed of 1 and
        // cannot be harvested.
        assertEquals(4.5f, speed(dirt));
        assertEquals(1f, speed(stone));

        spend(20);
        assertTrue(harvests(stone));
        assertFalse(harvests(iron));
        assertEquals(7.5f, speed(stone));

        // After 60 in total, iron and diamond tier blocks can be harvested but a block incorrect
        // for diamond tools cannot; speeds reach 24 and 28.
        spend(40);
        assertTrue(harvests(iron) && harvests(diamond));
        assertFalse(harvests(beyond));
        assertEquals(24f, speed(iron));
        assertEquals(28f, speed(diamond));

        BlockState state = stone.defaultBlockState();
        // A bare-handed break spawns one particle and plays the strong attack sound.
        NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(player.level(), POS, state, player));
        assertEquals(1, player.serverLevel().particles.size());
        assertTrue(player.level().sounds.contains(SoundEvents.PLAYER_ATTACK_STRONG));

        // Holding any item, even a plain one, turns the bonuses off: no harvest, speed back to 1,
        // and the particle count stays at 1.
        hold(new Item(new Item.Properties()));
        assertFalse(harvests(stone));
        assertEquals(1f, speed(stone));
        NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(player.level(), POS, state, player));
        assertEquals(1, player.serverLevel().particles.size());
    }
}
