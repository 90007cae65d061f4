package clas.wissclasses;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/**
 * A fixed bonus a class always has, independent of invested stat points
 * (for example Ogre's size, step height and reach).
 */
public record InnateBonus(
		String id,
		ResourceLocation targetAttribute,
		double amount,
		AttributeModifier.Operation operation
) {
	/**
	 * The amount is added as is, e.g. Ogre's 2 extra blocks of interaction reach.
	 */
	public static InnateBonus flat(final String id, final ResourceLocation targetAttribute, final double amount) {
		return new InnateBonus(id, targetAttribute, amount, AttributeModifier.Operation.ADD_VALUE);
	}

	/**
	 * The amount is a fraction of the base, so -0.30 on a base of 1.0 gives 0.7.
	 */
	public static InnateBonus percentOfBase(final String id, final ResourceLocation targetAttribute, final double amount) {
		return new InnateBonus(id, targetAttribute, amount, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
	}
}
