package clas.wissclasses;

import clas.wissclasses.data.ClassPlayerData;
import clas.wissclasses.data.ModAttachments;
import clas.wissclasses.network.PacketSender;

import net.minecraft.server.level.ServerPlayer;

/**
 * Server-side leveling logic: grants XP, handles level-ups, and re-applies attribute modifiers.
 */
public final class ClassLeveling {

    /** Stat points granted per level gained. */
    public static final int POINTS_PER_LEVEL = 1;

    private ClassLeveling() {}

    /** XP needed to advance from {@code level} to level+1. */
    public static int xpRequiredForLevel(int level) {
        // Level 1 needs 227 (180 + 45 + 2); level 10 needs 830.
        return 180 + (level * 45) + (level * level * 2);
    }

    /** Adds XP to the player's active class, processing any level-ups (which grant points). */
    public static void addXp(ServerPlayer player, int amount) {
        // Zero or negative amounts never remove XP or levels.
        if (amount <= 0) return;
        ClassPlayerData data = player.getData(ModAttachments.CLASS_DATA);
        if (!data.hasClass()) return; // no class chosen yet → no class XP

        data.classXp += amount;
        boolean leveledUp = false;
        int required = xpRequiredForLevel(data.classLevel);
        // A loop, not an if: one large grant can cross several levels, and the remainder carries
        // over.
        while (data.classXp >= required) {
            data.classXp -= required;
            data.classLevel++;
            data.availablePoints += POINTS_PER_LEVEL;
            leveledUp = true;
            required = xpRequiredForLevel(data.classLevel);
        }

        player.setData(ModAttachments.CLASS_DATA, data);

        if (leveledUp) {
            AttributeApplier.reapplyAll(player, data);
            // Small heal on level-up.
            player.heal(2.0f);
        }
        PacketSender.syncToClient(player, data);
    }
}
