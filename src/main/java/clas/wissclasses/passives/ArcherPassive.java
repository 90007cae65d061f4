/*
 * Gives archers a large movement-speed boost only while they are using a bow or crossbow, checked
 * after each server-side player tick. The only state is whether a modifier with the fixed ID is on
 * the speed attribute. Each tick compares "should have the boost" with "has the modifier" and adds
 * or removes the modifier only when the two differ, so the same ID is never added twice.
 */
package clas.wissclasses.passives;

import clas.wissclasses.PlayerClassType;
import clas.wissclasses.data.ClassPlayerData;
import clas.wissclasses.data.ModAttachments;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "wissclasses")
public final class ArcherPassive {
    private static final ResourceLocation MODIFIER_ID = ResourceLocation.fromNamespaceAndPath("wissclasses", "archer_no_draw_slowdown");
    // Speed multiplier that offsets the slowdown while an archer draws a bow or crossbow
    private static final double COMPENSATION_MULTIPLIER = 4.0D;

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // Client-side player ticks are ignored, so the attribute is changed only on the server.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        ClassPlayerData data = player.getData(ModAttachments.CLASS_DATA);
        boolean drawingBow = player.isUsingItem() && isBowLike(player.getUseItem());
        boolean shouldHaveBoost = data.playerClass == PlayerClassType.ARCHER && drawingBow;

        AttributeInstance instance = player.getAttribute(Attributes.MOVEMENT_SPEED);
        if (instance == null) return;

        boolean hasBoost = instance.getModifier(MODIFIER_ID) != null;
        if (shouldHaveBoost && !hasBoost) {
            // ADD_MULTIPLIED_TOTAL scales the final speed by 1 + 4.0, so a total of 0.1 becomes
            // 0.5; as a transient modifier it is not saved with the player.
            instance.addTransientModifier(new AttributeModifier(
                    MODIFIER_ID,
                    COMPENSATION_MULTIPLIER,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
        ));
        } else if (!shouldHaveBoost && hasBoost) {
            instance.removeModifier(MODIFIER_ID);
        }
    }

    private static boolean isBowLike(ItemStack stack) {
        return stack.getItem() instanceof BowItem || stack.getItem() instanceof CrossbowItem;
    }
}
