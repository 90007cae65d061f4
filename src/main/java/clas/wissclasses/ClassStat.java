package clas.wissclasses;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/**
 * One class stat with a per-point amount: {@code amountPerPoint * investedPoints} is what gets
 * applied to {@code targetAttribute}.
 */
public record ClassStat(
		String id,
		String displayName,
		String description,
		ResourceLocation targetAttribute,
		double amountPerPoint,
		int maxPoints,
		AttributeModifier.Operation operation
) {

	/** A flat ADD_VALUE modifier: {@code amountPerPoint * points} added once to the attribute. */
	public static ClassStat flat(
			final String id,
			final String displayName,
			final String description,
			final ResourceLocation targetAttribute,
			final double amountPerPoint,
			final int maxPoints
	) {
		// For example, max_mana at 25 per point with 20 points adds 500.
		return new ClassStat(id, displayName, description, targetAttribute, amountPerPoint, maxPoints, AttributeModifier.Operation.ADD_VALUE);
	}

	/**
	 * A percentage modifier added to the attribute's BASE (ADD_MULTIPLIED_BASE): {@code points * amountPerPoint}
	 * adds that fraction of the base value (e.g. 0.01 = +1% of base per point), regardless of how
	 * weak or strong the rest of the player's setup already is.
	 */
	public static ClassStat percent(
			final String id,
			final String displayName,
			final String description,
			final ResourceLocation targetAttribute,
			final double fractionOfBasePerPoint,
			final int maxPoints
	) {
		// For example, on a base of 4.0, 10 points at 0.015 give 0.15 of base, which adds 0.6,
		// whatever other modifiers already apply.
		return new ClassStat(id, displayName, description, targetAttribute, fractionOfBasePerPoint, maxPoints, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
	}

	/**
	 * Like {@link #percent} but ADD_MULTIPLIED_TOTAL: multiplies the attribute's final total
	 * (base plus all other modifiers) rather than the base alone, so the percentage is calculated
	 * against the whole value, e.g. total melee damage after weapon/enchant modifiers.
	 */
	public static ClassStat percentTotal(
			final String id,
			final String displayName,
			final String description,
			final ResourceLocation targetAttribute,
			final double fractionOfTotalPerPoint,
			final int maxPoints
	) {
		// For example, a total of 10 after all other modifiers, with 20 points at 0.015, becomes
		// 10 * 1.3 = 13.
		return new ClassStat(id, displayName, description, targetAttribute, fractionOfTotalPerPoint, maxPoints, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
	}
}
