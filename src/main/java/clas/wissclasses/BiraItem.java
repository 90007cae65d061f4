/*
 * Food item that, when eating finishes, gives the Bard buff on the server and then lets the normal
 * eating logic use up the stack.
 */
package clas.wissclasses;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A drink: eating it gives the Bard buff for one minute.
 */
public class BiraItem extends Item {

    /**
     * 1200 ticks = 60 seconds at the game's 20 ticks per second.
     */
    private static final int BUFF_DURATION_TICKS = 1200;

    public BiraItem(Properties properties) {
        super(properties);
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // The client runs this method as well, so only the server side adds the effect.
        if (!level.isClientSide()) {
            entity.addEffect(new MobEffectInstance(ModEffects.BARD_BUFF, BUFF_DURATION_TICKS));
        }
        // The super call uses up one item and gives the nourishment, and its returned stack stays
        // in the hand.
        return super.finishUsingItem(stack, level, entity);
    }
}
