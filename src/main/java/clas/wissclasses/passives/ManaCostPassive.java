/*
 * Doubles the mana cost of spells cast by server-side players whose class is neither wizard nor
 * bard, by rewriting the cost carried on the spell-cast event.
 */
package clas.wissclasses.passives;

import clas.wissclasses.PlayerClassType;
import clas.wissclasses.data.ClassPlayerData;
import clas.wissclasses.data.ModAttachments;

import io.redspace.ironsspellbooks.api.events.SpellOnCastEvent;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;

@EventBusSubscriber(modid = "wissclasses")
public final class ManaCostPassive {

    private static final float MANA_COST_MULTIPLIER = 2.0f;

    // Every class except wizard and bard pays more mana for spells
    @SubscribeEvent
    public static void onSpellCast(SpellOnCastEvent event) {
        Player player = event.getEntity();
        // Casts by players that are not server players keep their cost unchanged.
        if (!(player instanceof ServerPlayer sp)) return;

        ClassPlayerData data = sp.getData(ModAttachments.CLASS_DATA);
        if (data.playerClass == PlayerClassType.WIZARD || data.playerClass == PlayerClassType.BARD) return;

        int baseCost = event.getManaCost();
        // Math.round on the float product returns an int; a cost of 15 becomes 30, and a cost of 0
        // stays 0.
        int doubledCost = Math.round(baseCost * MANA_COST_MULTIPLIER);
        event.setManaCost(doubledCost);
    }
}
