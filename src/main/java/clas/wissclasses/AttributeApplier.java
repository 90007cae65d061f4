package clas.wissclasses;

import clas.wissclasses.data.ClassPlayerData;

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

/**
 * Re-applies (or removes) all class attribute modifiers for a given player.
 *
 * Modifiers come from the class definitions plus a per-level health bonus:
 *  - ClassStat: per-point stats applied when player has points in a stat
 *  - InnateBonus: fixed bonuses applied when player has a matching class
 */
public final class AttributeApplier {

    private AttributeApplier() {}

    /**
     * Clears the innate bonuses of every class, then re-applies modifiers
     * according to current data.
     */
    public static void reapplyAll(ServerPlayer player, ClassPlayerData data) {
        // Runs before any re-adding, so the current class's innates come back below while those of
        // any other class stay removed.
        clearAllInnate(player);

        if (!data.hasClass()) {
            // Removes the stat modifiers of every class and any leftover level bonus.
            clearAll(player);
            return;
        }

        ClassDefinition def = ClassDefinitions.get(data.playerClass);
        // Unknown class: innate bonuses are already cleared above, but stat and level-health
        // modifiers are left as they were.
        if (def == null) return;

        // Per-point stats: scale by the player's current investment.
        for (ClassStat stat : def.stats()) {
            // Zero points removes the modifier instead of adding a zero one; e.g. 0.5 per point
            // with 4 points gives 2.0.
            int points = data.getPointsIn(stat.id());
            applyModifier(player, stat.id(), stat.targetAttribute(),
                    stat.amountPerPoint() * points,
                    stat.operation(), points > 0);
        }

        // Innate bonuses: flat, on whenever the player has this class.
        for (InnateBonus bonus : def.innateBonuses()) {
            applyModifier(player, bonus.id(), bonus.targetAttribute(),
                    bonus.amount(), bonus.operation(), true);
        }

        // Class level grants extra health, independent of spent stat points.
        double levelHealth = data.classLevel * 2.0;
        // Level 5 gives 10.0 extra max health; level 0 or below removes the modifier.
        applyModifier(player, "class_level_health",
                ResourceLocation.withDefaultNamespace("generic.max_health"),
                levelHealth, AttributeModifier.Operation.ADD_VALUE, levelHealth > 0);
    }

    /** Strips every modifier this mod can add. */
    public static void clearAll(ServerPlayer player) {
        for (ClassDefinition def : ClassDefinitions.ALL.values()) {
            for (ClassStat stat : def.stats()) {
                applyModifier(player, stat.id(), stat.targetAttribute(), 0.0,
                        stat.operation(), false);
            }
        }
        clearAllInnate(player);
        // Also clear the per-level health bonus.
        applyModifier(player, "class_level_health",
                ResourceLocation.withDefaultNamespace("generic.max_health"),
                0.0, AttributeModifier.Operation.ADD_VALUE, false);
    }

    /**
     * Removes innate bonuses from every class definition, not just the one
     * being reapplied, so a previous class's innates don't remain after a switch.
     */
    private static void clearAllInnate(ServerPlayer player) {
        for (ClassDefinition def : ClassDefinitions.ALL.values()) {
            for (InnateBonus bonus : def.innateBonuses()) {
                applyModifier(player, bonus.id(), bonus.targetAttribute(),
                        0.0, bonus.operation(), false);
            }
        }
    }

    /**
     * Adds or removes a single attribute modifier on the player.
     *
     * The modifier is always removed first and re-added only when active.
     *
     * If an attribute id doesn't resolve to a registered Holder (e.g. a typo, or
     * the attribute's provider mod isn't installed) a warning is logged and the
     * modifier is skipped.
     */
    private static void applyModifier(ServerPlayer player, String id,
                                      ResourceLocation targetAttribute, double amount,
                                      AttributeModifier.Operation operation, boolean active) {
        // Look the attribute up in the registry by its typed key.
        ResourceKey<Attribute> key = ResourceKey.create(Registries.ATTRIBUTE, targetAttribute);
        Optional<Holder.Reference<Attribute>> holder = BuiltInRegistries.ATTRIBUTE.getHolder(key);

        // Clearing calls also reach this, so an unresolved id warns on every reapply.
        if (holder.isEmpty()) {
            ClassAttributesLog.LOGGER.warn(
                    "[ClassAttributes] Unknown attribute {} for {} - skipping. "
                    + "Is the providing mod installed? Is the id spelled correctly?",
                    targetAttribute, id);
            return;
        }

        AttributeInstance instance = player.getAttribute(holder.get());
        if (instance == null) {
            return; // player can't carry this attribute — nothing to apply to
        }

        // Every modifier lives under the wissclasses namespace keyed only by id, so two entries
        // sharing an id on the same attribute replace each other, and "class_level_health" must
        // not be reused as a stat or innate id.
        ResourceLocation modifierLoc = ResourceLocation.fromNamespaceAndPath("wissclasses", id);

        // Remove first to avoid stacking duplicates.
        instance.removeModifier(modifierLoc);

        // Permanent modifiers are saved with the player, so a stale one would outlive a relog
        // unless removed here.
        if (active) {
            instance.addPermanentModifier(
                    new AttributeModifier(modifierLoc, amount, operation));
        }
    }
}
