package clas.wissclasses;

import clas.wissclasses.data.ClassPlayerData;
import clas.wissclasses.data.ModAttachments;
import clas.wissclasses.network.PacketSender;

import net.minecraft.server.level.ServerPlayer;

/**
 * Two tiers of reset, both refunding points rather than deleting level/XP:
 *
 *  - {@link #refundPoints}: keeps {@code playerClass}, {@code classLevel} and {@code classXp}, moves
 *    everything in {@code investedPoints} back into {@code availablePoints}, and reapplies the modifier
 *    set so the actual attributes match the now-empty investments immediately.
 *
 *  - {@link #resetClass}: same point refund, plus sets {@code playerClass} back to
 *    {@link PlayerClassType#NONE} and removes all class modifiers via {@link AttributeApplier#clearAll}.
 *    Level/XP are not reset here either.
 */
public final class ClassRespec {

	private ClassRespec() {}

	public static void refundPoints(final ServerPlayer player) {
		final ClassPlayerData data = player.getData(ModAttachments.CLASS_DATA);
		// With no class there is nothing to refund and no sync is sent.
		if (!data.hasClass()) return;
		// Sums points across all stats; an empty map refunds 0.
		final int refunded = data.investedPoints.values().stream().mapToInt(Integer::intValue).sum();
		data.investedPoints.clear();
		data.availablePoints += refunded;
		player.setData(ModAttachments.CLASS_DATA, data);
		// With investments now empty, every stat of the current class is rewritten with 0 points,
		// so its modifier is removed while innate bonuses are re-added.
		AttributeApplier.reapplyAll(player, data);
		PacketSender.syncToClient(player, data);
	}

	public static void resetClass(final ServerPlayer player) {
		final ClassPlayerData data = player.getData(ModAttachments.CLASS_DATA);
		if (!data.hasClass()) return;
		final int refunded = data.investedPoints.values().stream().mapToInt(Integer::intValue).sum();
		data.investedPoints.clear();
		data.availablePoints += refunded;
		data.playerClass = PlayerClassType.NONE;
		player.setData(ModAttachments.CLASS_DATA, data);
		// clearAll strips the stat, innate and level modifiers of every class.
		AttributeApplier.clearAll(player);
		PacketSender.syncToClient(player, data);
	}
}
