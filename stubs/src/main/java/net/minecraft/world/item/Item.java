// Stand-in for Minecraft's Item: stack size, food, and the use / finish-using hooks.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.Level;

public class Item {
    private final int maxStackSize;
    private final FoodProperties food;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.food = properties.food;
    }

    public int getMaxStackSize() { return maxStackSize; }
    /** Null for an item that is not food. */
    public FoodProperties getFoodProperties() { return food; }

    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return food != null ? 32 : 0;
    }

    /** Food starts being eaten when the player may eat; anything else does nothing. */
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (food != null && (food.canAlwaysEat() || player.getFoodData().needsFood())) {
            player.startUsingItem(hand);
            return InteractionResultHolder.consume(stack);
        }
        return InteractionResultHolder.pass(stack);
    }

    /** Called when the use time has run out: food is eaten and one item used up. */
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        if (food != null) {
            if (entity instanceof Player player) player.getFoodData().eat(food);
            stack.shrink(1);
        }
        return stack;
    }

    public static class Properties {
        int maxStackSize = 64;
        FoodProperties food;

        public Properties stacksTo(int maxStackSize) { this.maxStackSize = maxStackSize; return this; }
        public Properties food(FoodProperties food) { this.food = food; return this; }
    }
}
