package clas.wissclasses;

import java.util.HashMap;
import java.util.Map;

/**
 * Defines opposing pairs of Wizard spell power stats.
 */
public final class WizardOppositions {

    /**
     * Filled once at class load and never changed afterward: four pairs, each stored in both
     * directions, for eight entries.
     */
    private static final Map<String, String> OPPOSITES = build();

    private WizardOppositions() {}

    private static Map<String, String> build() {
        Map<String, String> m = new HashMap<>();
        pair(m, "fire_spell_power", "ice_spell_power");
        pair(m, "evocation_spell_power", "holy_spell_power");
        pair(m, "lightning_spell_power", "nature_spell_power");
        pair(m, "ender_spell_power", "blood_spell_power");
        return m;
    }

    private static void pair(Map<String, String> m, String a, String b) {
        // Storing both directions lets a lookup start from either side. A stat used in a second
        // pair would overwrite its earlier opposite.
        m.put(a, b);
        m.put(b, a);
    }

    /** Returns the opposing stat id, or null if statId has no opposition. */
    public static String getOpposite(String statId) {
        return OPPOSITES.get(statId);
    }
}
