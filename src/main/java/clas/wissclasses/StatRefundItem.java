/*
 * Right-click token that runs a respec step and uses up one item, but only on the server and only
 * for a player who has a class. use checks the player, calls the overridable respec hook, and then
 * shrinks the stack, so a subclass changes only what respec does.
 */
package clas.wissclasses;

import clas.wissclasses.data.ModAttachments;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Using it moves every invested point back to the free points; class, level and XP stay.
 */
public class StatRefundItem extends Item {

    public StatRefundItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The client side and classless players get pass, so the stack keeps its count and no
        // payload goes out, as ItemsTest checks with a stack of two.
        if (!(player instanceof ServerPlayer sp) || !sp.getData(ModAttachments.CLASS_DATA).hasClass()) {
            return InteractionResultHolder.pass(stack);
        }
        respec(sp);
        // The item is taken only after respec has run, and consume reports the use to the game.
        stack.shrink(1);
        return InteractionResultHolder.consume(stack);
    }

    /**
     * Subclass hook; this default only moves invested points back to free points.
     */
    protected void respec(ServerPlayer player) {
        ClassRespec.refundPoints(player);
    }
}
