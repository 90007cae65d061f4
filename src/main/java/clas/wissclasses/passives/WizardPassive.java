/*
 * Adds a fixed bonus to a mana regeneration attribute while a wizard-class player sneaks and
 * stands still horizontally, and removes it as soon as any of those conditions stop holding. The
 * check runs on every server tick of every player, and the attribute is looked up by id, so
 * nothing happens when it is not registered or the player has no instance of it.
 */
package clas.wissclasses.passives;

import clas.wissclasses.PlayerClassType;
import clas.wissclasses.data.ClassPlayerData;
import clas.wissclasses.data.ModAttachments;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "wissclasses")
public final class WizardPassive {

    private static final ResourceLocation MANA_REGEN_ATTR =
            ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "mana_regen");
    private static final ResourceLocation MODIFIER_ID =
            ResourceLocation.fromNamespaceAndPath("wissclasses", "wizard_meditation_regen");

    private static final double BONUS_AMOUNT = 0.40;
    /**
     * This is a squared speed: below 0.0025 means a horizontal speed under 0.05 blocks per tick.
     * Vertical motion is not counted, so falling while sneaking still qualifies.
     */
    private static final double STILL_THRESHOLD_SQR = 0.0025;

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        ClassPlayerData data = player.getData(ModAttachments.CLASS_DATA);
        // For non-wizards this is always false, so a boost left over from before a class change is
        // removed on the next tick.
        boolean qualifies = data.playerClass == PlayerClassType.WIZARD
                && player.isShiftKeyDown()
                && player.getDeltaMovement().horizontalDistanceSqr() < STILL_THRESHOLD_SQR;

        AttributeInstance instance = getManaRegenInstance(player);
        if (instance == null) return;

        // The presence check means the modifier is added or removed only on a change of state,
        // since adding a modifier whose id is already present throws.
        boolean hasBoost = instance.hasModifier(MODIFIER_ID);

        if (qualifies && !hasBoost) {
            instance.addTransientModifier(new AttributeModifier(MODIFIER_ID, BONUS_AMOUNT, AttributeModifier.Operation.ADD_VALUE));
        } else if (!qualifies && hasBoost) {
            instance.removeModifier(MODIFIER_ID);
        }
    }

    private static AttributeInstance getManaRegenInstance(ServerPlayer player) {
        ResourceKey<Attribute> key = ResourceKey.create(Registries.ATTRIBUTE, MANA_REGEN_ATTR);
        Optional<Holder.Reference<Attribute>> holder =
                BuiltInRegistries.ATTRIBUTE.getHolder(key);
        // The result is null either when the attribute is not registered or when the player's
        // attribute map has no entry for it.
        return holder.map(player::getAttribute).orElse(null);
    }
}
