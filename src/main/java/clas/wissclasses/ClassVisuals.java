package clas.wissclasses;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * Per-class visual overrides: card background textures and optional name/description colors.
 * Any class with no entry here gets {@code null} from the lookups.
 */
public final class ClassVisuals {

	private ClassVisuals() {}

	/**
	 * A HashMap is enough because it is only used for lookups and never iterated.
	 */
	private static final Map<PlayerClassType, ResourceLocation> CARD_BACKGROUNDS = build();

	private static Map<PlayerClassType, ResourceLocation> build() {
		final Map<PlayerClassType, ResourceLocation> map = new HashMap<>();
		// Every class in ClassDefinitions gets a card. NONE has no entry, so it looks up as null.
		map.put(PlayerClassType.WARRIOR, tex("class_card_warrior.png"));
		map.put(PlayerClassType.BARD, tex("class_card_bard.png"));
		map.put(PlayerClassType.RONIN, tex("class_card_ronin.png"));
		map.put(PlayerClassType.BERSERKER, tex("class_card_berserker.png"));
		map.put(PlayerClassType.ROGUE, tex("class_card_rogue.png"));
		map.put(PlayerClassType.OGRE, tex("class_card_ogre.png"));
		map.put(PlayerClassType.WIZARD, tex("class_card_wizard.png"));
		map.put(PlayerClassType.ARCHER, tex("class_card_archer.png"));
		return map;
	}

	private static ResourceLocation tex(final String fileName) {
		// For example, tex("class_card_ogre.png") gives
		// wissclasses:textures/gui/class_card_ogre.png.
		return ResourceLocation.fromNamespaceAndPath("wissclasses", "textures/gui/" + fileName);
	}

	/** The card background texture for this class, or {@code null} if it has none. */
	public static ResourceLocation getCardBackground(final PlayerClassType type) {
		// Returns null for NONE and for any class not put into build().
		return CARD_BACKGROUNDS.get(type);
	}

	// Optional per-class ARGB color overrides; only Bard has entries.
	private static final Map<PlayerClassType, Integer> NAME_COLOR_OVERRIDES = buildNameColors();
	private static final Map<PlayerClassType, Integer> DESC_COLOR_OVERRIDES = buildDescColors();

	private static Map<PlayerClassType, Integer> buildNameColors() {
		final Map<PlayerClassType, Integer> map = new HashMap<>();
		// The leading FF byte is full alpha in ARGB; the remaining bytes are the RGB color.
		map.put(PlayerClassType.BARD, 0xFF3A1F0A);
		return map;
	}

	private static Map<PlayerClassType, Integer> buildDescColors() {
		final Map<PlayerClassType, Integer> map = new HashMap<>();
		map.put(PlayerClassType.BARD, 0xFF5A4530);
		return map;
	}

	/** An ARGB color override for the class name on the class cards, or {@code null}. */
	public static Integer getNameColorOverride(final PlayerClassType type) {
		return NAME_COLOR_OVERRIDES.get(type);
	}

	/** An ARGB color override for the description text on the class cards, or {@code null}. */
	public static Integer getDescColorOverride(final PlayerClassType type) {
		return DESC_COLOR_OVERRIDES.get(type);
	}
}
