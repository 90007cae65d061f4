package clas.wissclasses;

import java.util.List;

/** A playable class: identity, stat list, and any innate bonuses it always has. */
public record ClassDefinition(
		PlayerClassType type,
		String displayName,
		String description,
		List<ClassStat> stats,
		List<InnateBonus> innateBonuses
) {
	/**
	 * Shorthand for classes without innate bonuses; they get an empty list.
	 */
	public ClassDefinition(PlayerClassType type, String displayName, String description, List<ClassStat> stats) {
		this(type, displayName, description, stats, List.of());
	}

	/**
	 * Linear search by id; returns null if no stat matches, or the first match if ids repeat.
	 */
	public ClassStat getStat(String id) {
		for (final ClassStat s : stats) {
			if (s.id().equals(id)) return s;
		}
		return null;
	}
}
