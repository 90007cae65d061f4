// Stand-in for Minecraft's ArmorItem: using it puts it on in its slot.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ArmorItem extends Item {
    private final EquipmentSlot slot;

    public ArmorItem(EquipmentSlot slot, Properties properties) {
        super(properties.stacksTo(1));
        this.slot = slot;
    }


    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The game swaps the held piece with the worn one; this stub fails whenever the slot is
        // already taken.
        if (!player.getItemBySlot(slot).isEmpty()) return InteractionResultHolder.fail(stack);
        player.setItemSlot(slot, stack.copy());
        stack.setCount(0);
        return InteractionResultHolder.success(stack);
    }
}
