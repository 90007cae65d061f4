/*
 * Defines a fixed catalogue of nine player classes. Each one is built once as a ClassDefinition
 * from its PlayerClassType, a display name, a description, a list of levelable ClassStat entries
 * and a list of InnateBonus entries. Every stat and bonus names its target attribute by a
 * ResourceLocation: withDefaultNamespace places it under the minecraft namespace, and
 * fromNamespaceAndPath places it under another mod's namespace. The constants are created during
 * static initialization in textual order, and only after all of them exist is the
 * insertion-ordered ALL map filled, which get then reads. No method here alters the definitions
 * after class loading.
 */
package clas.wissclasses;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * Static registry of every class and its leveling stats.
 *
 * IDs used:
 *   - irons_spellbooks:<stat_id>  e.g. irons_spellbooks:fire_spell_power, irons_spellbooks:mana_regen
 * Wind uses wind_spellbooks:wind_spell_power.
 */
public final class ClassDefinitions {

    /**
     * Only static members exist, so the private constructor stops instances from being made, and
     * all data lives in the constants and in ALL. Every constant is built in a static initializer,
     * and ResourceLocation.fromNamespaceAndPath rejects invalid characters. A malformed namespace
     * or path would therefore throw while the class loads, surfacing as an
     * ExceptionInInitializerError on the first use of ClassDefinitions rather than at a later
     * lookup.
     */
    private ClassDefinitions() {}

    // ---------------------------------------------------------------- Wizard
    public static final ClassDefinition WIZARD = new ClassDefinition(
            PlayerClassType.WIZARD,
            "Wizard",
            "Master of Iron's Spellbooks magic (all spellbook classes). Levels spell school power, mana and cast speed.",
            List.of(
                    // one Spell Power per school (+1% per point)
                    spellPower("fire_spell_power", "Fire Spell Power"),
                    spellPower("ice_spell_power", "Ice Spell Power"),
                    spellPower("evocation_spell_power", "Evocation Spell Power"),
                    spellPower("holy_spell_power", "Holy Spell Power"),
                    spellPower("lightning_spell_power", "Lightning Spell Power"),
                    ClassStat.percent("wind_spell_power", "Wind Spell Power", "+1% Wind Spell Power per point",
                            ResourceLocation.fromNamespaceAndPath("wind_spellbooks", "wind_spell_power"), 0.01, 60),
                    spellPower("blood_spell_power", "Blood Spell Power"),
                    spellPower("nature_spell_power", "Nature Spell Power"),
                    spellPower("ender_spell_power", "Ender Spell Power"),
                    // universal wizard stats
                    ClassStat.percent("cooldown_reduction", "Cooldown Reduction", "+1.5% reduced spell cooldowns per point",
                            ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "cooldown_reduction"), 0.015, 20),
                    ClassStat.percent("cast_time_reduction", "Cast Time Reduction", "+1.5% reduced cast time per point",
                            ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "cast_time_reduction"), 0.015, 20),
                    ClassStat.flat("max_mana", "Max Mana", "+25 Max Mana per point",
                            ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "max_mana"), 25.0, 20),
                    ClassStat.flat("max_health", "Max Health", "+1.0 Max HP per point",
                            ResourceLocation.withDefaultNamespace("generic.max_health"), 1.0, 30),
                    ClassStat.percent("spell_crit_chance", "Spell Crit Chance", "+1% spell crit chance per point",
                            ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "spell_crit_chance"), 0.01, 20),
                    ClassStat.percent("spell_crit_damage", "Spell Crit Damage", "+2% spell crit damage per point",
                            ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "spell_crit_damage"), 0.02, 20),
                    ClassStat.percent("mana_regen", "Mana Regeneration", "+5% mana regen per point",
                            ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "mana_regen"), 0.05, 20),
                    ClassStat.percent("movement_speed", "Speed", "+1% movement speed per point",
                            ResourceLocation.withDefaultNamespace("generic.movement_speed"), 0.01, 20)
            ),
            // Wizard natural: innate mana pool.
            List.of(InnateBonus.flat("wizard_base_mana", ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "max_mana"), 50.0))
    );

    /**
     * Shared factory for the school power stats in WIZARD. The id doubles as the attribute path
     * under the irons_spellbooks namespace, so the id must exactly match a real attribute path
     * there. Every call uses 0.01 per point and the trailing integer 60. Wind Spell Power is
     * written out by hand in WIZARD because its attribute lives under wind_spellbooks, which this
     * helper cannot express. Being a static method, it can be called from the WIZARD initializer
     * even though it is declared later.
     */
    private static ClassStat spellPower(String id, String name) {
        // The description is derived from the display name. For example,
        // spellPower("ice_spell_power", "Ice Spell Power") gives "+1% Ice Spell Power per point"
        // and the location irons_spellbooks:ice_spell_power. Changing the 0.01 without the "+1%"
        // text would make the shown description disagree with the value.
        return ClassStat.percent(id, name, "+1% " + name + " per point",
                ResourceLocation.fromNamespaceAndPath("irons_spellbooks", id), 0.01, 60);
    }

    // ------------------------------------------------------------------- Bard
    public static final ClassDefinition BARD = new ClassDefinition(
            PlayerClassType.BARD,
            "Bard",
            "Melodic spellcaster (Tunes n'Tomes). Levels Melodic spell power, cooldown, cast time and mana.",
            List.of(
                    ClassStat.percent("melody_spell_power", "Melodic Spell Power", "+1% Melodic Spell Power per point",
                            ResourceLocation.fromNamespaceAndPath("tunes_n_tomes", "melody_spell_power"), 0.01, 60),
                    ClassStat.percent("cooldown_reduction", "Cooldown Reduction", "+1.5% reduced spell cooldowns per point",
                            ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "cooldown_reduction"), 0.015, 20),
                    ClassStat.percent("cast_time_reduction", "Cast Time Reduction", "+1.5% reduced cast time per point",
                            ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "cast_time_reduction"), 0.015, 20),
                    ClassStat.flat("max_mana", "Max Mana", "+25 Max Mana per point",
                            ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "max_mana"), 25.0, 20),
                    ClassStat.flat("max_health", "Max Health", "+1.0 Max HP per point",
                            ResourceLocation.withDefaultNamespace("generic.max_health"), 1.0, 25),
                    ClassStat.percent("movement_speed", "Speed", "+1.5% movement speed per point",
                            ResourceLocation.withDefaultNamespace("generic.movement_speed"), 0.015, 30),
                    ClassStat.percent("attack_speed", "Attack Speed", "+1.5% attack speed per point",
                            ResourceLocation.withDefaultNamespace("generic.attack_speed"), 0.015, 25),
                    ClassStat.flat("luck", "Fortune & Luck", "+0.2 luck per point",
                            ResourceLocation.withDefaultNamespace("generic.luck"), 0.2, 15),
                    ClassStat.flat("armor", "Aura Armor", "+0.5 armor per point",
                            ResourceLocation.withDefaultNamespace("generic.armor"), 0.5, 20),
                    ClassStat.percent("mana_regen", "Mana Regeneration", "+5% mana regen per point",
                            ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "mana_regen"), 0.05, 20)
            ),
            List.of(
                    InnateBonus.flat("bard_base_mana", ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "max_mana"), 25.0),
                    InnateBonus.percentOfBase("bard_base_speed", ResourceLocation.withDefaultNamespace("generic.movement_speed"), 0.05)
            )
    );

    // ---------------------------------------------------------------- Warrior
    public static final ClassDefinition WARRIOR = new ClassDefinition(
            PlayerClassType.WARRIOR,
            "Warrior",
            "Melee specialist. Levels weapon damage, life steal, attack speed and survivability.",
            List.of(
                    ClassStat.flat("life_steal", "Life Steal", "+1% life steal per point",
                            ResourceLocation.fromNamespaceAndPath("apothic_attributes", "life_steal"), 0.01, 30),
                    ClassStat.percentTotal("melee_damage", "Melee Damage", "+1.5% melee damage per point",
                            ResourceLocation.withDefaultNamespace("generic.attack_damage"), 0.015, 30),
                    ClassStat.percent("attack_speed", "Attack Speed", "+1.5% attack speed per point",
                            ResourceLocation.withDefaultNamespace("generic.attack_speed"), 0.015, 30),
                    ClassStat.flat("armor_toughness", "Armor Toughness", "+1 armor toughness per point",
                            ResourceLocation.withDefaultNamespace("generic.armor_toughness"), 1.0, 15),
                    ClassStat.flat("max_health", "Max Health", "+1.5 Max HP per point",
                            ResourceLocation.withDefaultNamespace("generic.max_health"), 1.5, 30),
                    ClassStat.flat("armor", "Armor", "+0.5 armor per point",
                            ResourceLocation.withDefaultNamespace("generic.armor"), 0.5, 30),
                    ClassStat.flat("knockback_resistance", "Knockback Resistance", "+2% knockback resistance per point",
                            ResourceLocation.withDefaultNamespace("generic.knockback_resistance"), 0.02, 25),
                    ClassStat.percent("movement_speed", "Movement Speed", "+1% movement speed per point",
                            ResourceLocation.withDefaultNamespace("generic.movement_speed"), 0.01, 25),
                    ClassStat.flat("crit_chance", "Crit Chance", "+1.5% crit chance per point",
                            ResourceLocation.fromNamespaceAndPath("apothic_attributes", "crit_chance"), 0.015, 20)
            ),
            // Warrior natural: base armor and modest health.
            List.of(
                    InnateBonus.flat("warrior_base_armor", ResourceLocation.withDefaultNamespace("generic.armor"), 2.0),
                    InnateBonus.flat("warrior_base_health", ResourceLocation.withDefaultNamespace("generic.max_health"), 4.0)
            )
    );

    // ----------------------------------------------------------------- Archer
    public static final ClassDefinition ARCHER = new ClassDefinition(
            PlayerClassType.ARCHER,
            "Archer",
            "Ranged specialist. Levels arrow velocity, draw speed, movement and armor piercing.",
            List.of(
                    ClassStat.percent("arrow_velocity", "Arrow Velocity", "+1.5% arrow velocity per point",
                            ResourceLocation.fromNamespaceAndPath("apothic_attributes", "arrow_velocity"), 0.015, 40),
                    ClassStat.percent("arrow_draw_speed", "Arrow Draw Speed", "+2% faster bow draw per point",
                            ResourceLocation.fromNamespaceAndPath("apothic_attributes", "draw_speed"), 0.02, 25),
                    ClassStat.percent("movement_speed", "Speed", "+1.5% movement speed per point",
                            ResourceLocation.withDefaultNamespace("generic.movement_speed"), 0.015, 40),
                    ClassStat.flat("armor_pierce", "Armor Pierce", "+1 armor pierce per point",
                            ResourceLocation.fromNamespaceAndPath("apothic_attributes", "armor_pierce"), 1.0, 10),
                    ClassStat.flat("jump_boost", "Jump Boost", "+0.1 jump boost per point",
                            ResourceLocation.fromNamespaceAndPath("puffish_attributes", "jump"), 0.1, 5),
                    ClassStat.flat("crit_chance", "Crit Chance", "+2% crit chance per point",
                            ResourceLocation.fromNamespaceAndPath("apothic_attributes", "crit_chance"), 0.02, 25),
                    ClassStat.flat("crit_damage", "Crit Damage", "+2.5% crit damage per point",
                            ResourceLocation.fromNamespaceAndPath("apothic_attributes", "crit_damage"), 0.025, 25),
                    ClassStat.flat("max_health", "Max Health", "+1.0 Max HP per point",
                            ResourceLocation.withDefaultNamespace("generic.max_health"), 1.0, 25),
                    ClassStat.percentTotal("ranged_damage", "Ranged Damage", "+1.5% arrow damage per point",
                            ResourceLocation.fromNamespaceAndPath("apothic_attributes", "arrow_damage"), 0.015, 25)
            ),
            // Archer natural: inborn speed.
            List.of(InnateBonus.percentOfBase("archer_base_speed", ResourceLocation.withDefaultNamespace("generic.movement_speed"), 0.05))
    );


    // ------------------------------------------------------------------- Ogre
    public static final ClassDefinition OGRE = new ClassDefinition(
            PlayerClassType.OGRE,
            "Ogre",
            "Colossal unarmored juggernaut. Cannot wear armor. Starts with 30 HP. Builds massive hide armor, knockback resistance, crushing damage, impact and damage reflection.",
            List.of(
                    ClassStat.flat("armor", "Thick Hide", "+1 natural armor per point",
                            ResourceLocation.withDefaultNamespace("generic.armor"), 1.0, 35),
                    ClassStat.flat("knockback_resistance", "Knockback Resistance", "+2% knockback resistance per point",
                            ResourceLocation.withDefaultNamespace("generic.knockback_resistance"), 0.02, 30),
                    ClassStat.percentTotal("melee_damage", "Melee Damage", "+1.5% melee damage per point",
                            ResourceLocation.withDefaultNamespace("generic.attack_damage"), 0.015, 35),
                    ClassStat.flat("attack_knockback", "Heavy Impact", "+0.1 attack knockback per point",
                            ResourceLocation.withDefaultNamespace("generic.attack_knockback"), 0.1, 20),
                    ClassStat.flat("damage_reflection", "Damage Reflection", "+1% damage reflected per point",
                            ResourceLocation.fromNamespaceAndPath("puffish_attributes", "damage_reflection"), 0.01, 25),
                    ClassStat.flat("max_health", "Colossal Health", "+2.0 Max HP per point",
                            ResourceLocation.withDefaultNamespace("generic.max_health"), 2.0, 40),
                    ClassStat.flat("armor_toughness", "Stone Hide Toughness", "+1 armor toughness per point",
                            ResourceLocation.withDefaultNamespace("generic.armor_toughness"), 1.0, 20),
                    ClassStat.percent("attack_speed", "Heavy Swing Speed", "+1% attack speed per point",
                            ResourceLocation.withDefaultNamespace("generic.attack_speed"), 0.01, 15)
            ),
            List.of(
                    InnateBonus.flat("ogre_base_health", ResourceLocation.withDefaultNamespace("generic.max_health"), 10.0),       // 30 HP at level 1
                    InnateBonus.percentOfBase("ogre_scale", ResourceLocation.withDefaultNamespace("generic.scale"), 0.70),          // +70% size
                    InnateBonus.flat("ogre_step_height", ResourceLocation.withDefaultNamespace("generic.step_height"), 1.1),        // higher step height
                    InnateBonus.flat("ogre_block_reach", ResourceLocation.withDefaultNamespace("player.block_interaction_range"), 2.0),
                    InnateBonus.flat("ogre_entity_reach", ResourceLocation.withDefaultNamespace("player.entity_interaction_range"), 2.0)
            )
    );


    // ------------------------------------------------------------------- Rogue
    public static final ClassDefinition ROGUE = new ClassDefinition(
            PlayerClassType.ROGUE,
            "Rogue",
            "Agile skirmisher. Levels fall resistance, armor shred, stealth, sprint speed and dodge chance.",
            List.of(
                    ClassStat.flat("fall_resistance", "Fall Down Reduction", "+1 fall resistance per point",
                            ResourceLocation.fromNamespaceAndPath("puffish_attributes", "fall_reduction"), 1.0, 15),
                    ClassStat.flat("armor_shred", "Armor Shred", "+2% armor shred per point",
                            ResourceLocation.fromNamespaceAndPath("apothic_attributes", "armor_shred"), 0.02, 15),
                    ClassStat.flat("stealth", "Stealth", "+1 stealth per point",
                            ResourceLocation.fromNamespaceAndPath("puffish_attributes", "stealth"), 1.0, 15),
                    ClassStat.flat("sprint_speed", "Sprinting Speed", "+1.5% sprint speed per point",
                            ResourceLocation.fromNamespaceAndPath("puffish_attributes", "sprinting_speed"), 0.015, 30),
                    ClassStat.flat("dodge_chance", "Dodge Chance", "+1.5% dodge chance per point",
                            ResourceLocation.fromNamespaceAndPath("apothic_attributes", "dodge_chance"), 0.015, 30),
                    ClassStat.flat("crit_chance", "Lethal Precision", "+2% crit chance per point",
                            ResourceLocation.fromNamespaceAndPath("apothic_attributes", "crit_chance"), 0.02, 25),
                    ClassStat.flat("crit_damage", "Assassinate Crit Damage", "+2.5% crit damage per point",
                            ResourceLocation.fromNamespaceAndPath("apothic_attributes", "crit_damage"), 0.025, 25),
                    ClassStat.percent("attack_speed", "Flurry Attack Speed", "+2% attack speed per point",
                            ResourceLocation.withDefaultNamespace("generic.attack_speed"), 0.02, 25),
                    ClassStat.flat("max_health", "Acrobat Vitality", "+1.0 Max HP per point",
                            ResourceLocation.withDefaultNamespace("generic.max_health"), 1.0, 20)
            ),
            List.of(
                    InnateBonus.percentOfBase("rogue_scale", ResourceLocation.withDefaultNamespace("generic.scale"), -0.30),        // -30% size
                    InnateBonus.percentOfBase("rogue_base_speed", ResourceLocation.withDefaultNamespace("generic.movement_speed"), 0.10)
            )
    );


    // ------------------------------------------------------------------- Ronin
    public static final ClassDefinition RONIN = new ClassDefinition(
            PlayerClassType.RONIN,
            "Ronin",
            "Precision duelist. Levels crits, speed, draw speed and finishing power.",
            List.of(
                    ClassStat.flat("crit_chance", "Crit Chance", "+2% crit chance per point",
                            ResourceLocation.fromNamespaceAndPath("apothic_attributes", "crit_chance"), 0.02, 25),
                    ClassStat.flat("crit_damage", "Crit Damage", "+2% crit damage per point",
                            ResourceLocation.fromNamespaceAndPath("apothic_attributes", "crit_damage"), 0.02, 25),
                    ClassStat.percent("speed", "Speed", "+2% speed per point",
                            ResourceLocation.withDefaultNamespace("generic.movement_speed"), 0.02, 35),
                    ClassStat.percent("draw_speed", "Draw Speed", "+10% draw speed per point",
                            ResourceLocation.fromNamespaceAndPath("apothic_attributes", "draw_speed"), 0.10, 5),
                    ClassStat.flat("current_hp_damage", "Execute Damage", "+0.5% current-HP damage per point",
                            ResourceLocation.fromNamespaceAndPath("apothic_attributes", "current_hp_damage"), 0.005, 10),
                    ClassStat.flat("armor_shred", "Armor Shred", "+2% armor shred per point",
                            ResourceLocation.fromNamespaceAndPath("apothic_attributes", "armor_shred"), 0.02, 20),
                    ClassStat.flat("life_steal", "Soul Steal", "+1% life steal per point",
                            ResourceLocation.fromNamespaceAndPath("apothic_attributes", "life_steal"), 0.01, 20),
                    ClassStat.flat("max_health", "Samurai Vitality", "+1.0 Max HP per point",
                            ResourceLocation.withDefaultNamespace("generic.max_health"), 1.0, 25),
                    ClassStat.percentTotal("melee_damage", "Blade Mastery Damage", "+1.5% damage per point",
                            ResourceLocation.withDefaultNamespace("generic.attack_damage"), 0.015, 30)
            ),
            List.of(
                    InnateBonus.percentOfBase("ronin_base_attack_speed", ResourceLocation.withDefaultNamespace("generic.attack_speed"), 0.10),
                    InnateBonus.percentOfBase("ronin_base_speed", ResourceLocation.withDefaultNamespace("generic.movement_speed"), 0.05)
            )
    );


    // --------------------------------------------------------------- Berserker
    public static final ClassDefinition BERSERKER = new ClassDefinition(
            PlayerClassType.BERSERKER,
            "Berserker",
            "Axe-wielding rage fighter. Levels axe damage/speed, resistance, knockback and armor toughness.",
            List.of(
                    ClassStat.flat("axe_damage", "Axe Damage", "+1.5% axe damage per point",
                            ResourceLocation.fromNamespaceAndPath("puffish_attributes", "axe_damage"), 0.015, 30),
                    ClassStat.flat("resistance", "Resistance", "+0.5 resistance per point",
                            ResourceLocation.fromNamespaceAndPath("puffish_attributes", "resistance"), 0.5, 30),
                    ClassStat.flat("axe_speed", "Axe Speed", "+1.5% axe attack speed per point",
                            ResourceLocation.fromNamespaceAndPath("puffish_attributes", "axe_speed"), 0.015, 20),
                    ClassStat.flat("attack_knockback", "Knockback", "+0.1 attack knockback per point",
                            ResourceLocation.withDefaultNamespace("generic.attack_knockback"), 0.1, 10),
                    ClassStat.flat("armor_toughness", "Armor Toughness", "+1 armor toughness per point",
                            ResourceLocation.withDefaultNamespace("generic.armor_toughness"), 1.0, 15),
                    ClassStat.flat("life_steal", "Blood Rage Leech", "+1% life steal per point",
                            ResourceLocation.fromNamespaceAndPath("apothic_attributes", "life_steal"), 0.01, 25),
                    ClassStat.flat("max_health", "Primal Vitality", "+1.5 Max HP per point",
                            ResourceLocation.withDefaultNamespace("generic.max_health"), 1.5, 30),
                    ClassStat.percentTotal("melee_damage", "Brutal Force Damage", "+2% attack damage per point",
                            ResourceLocation.withDefaultNamespace("generic.attack_damage"), 0.02, 30),
                    ClassStat.percent("movement_speed", "Blood Rush Speed", "+1% movement speed per point",
                            ResourceLocation.withDefaultNamespace("generic.movement_speed"), 0.01, 20)
            ),
            List.of(
                    InnateBonus.flat("berserker_base_health", ResourceLocation.withDefaultNamespace("generic.max_health"), 4.0),    // sturdier at level 1
                    InnateBonus.flat("berserker_base_attack", ResourceLocation.withDefaultNamespace("generic.attack_damage"), 1.0)
            )
    );


    // -------------------------------------------------------------------- Fist
    public static final ClassDefinition FIST = new ClassDefinition(
            PlayerClassType.FIST,
            "Fist Master",
            "Barehand martial artist & earthen excavator. Fights and mines exclusively with fists — forbidden from using weapons or mining tools.",
            List.of(
                    ClassStat.flat("fist_damage", "Fist Punch Damage", "+1.0 Flat Barehand Damage per point",
                            ResourceLocation.withDefaultNamespace("generic.attack_damage"), 1.0, 40),
                    ClassStat.flat("fist_mining_tier", "Fist Mining Tier", "+1 Mining Harvest Tier per 20 points (Obsidian at 60)",
                            ResourceLocation.fromNamespaceAndPath("wissclasses", "fist_mining_tier"), 0.05, 80),
                    ClassStat.flat("fist_attack_speed", "Fist Strike Speed", "+0.08 attack speed per point",
                            ResourceLocation.withDefaultNamespace("generic.attack_speed"), 0.08, 25),
                    ClassStat.flat("attack_knockback", "Concussive Impact", "+0.15 attack knockback per point",
                            ResourceLocation.withDefaultNamespace("generic.attack_knockback"), 0.15, 20),
                    ClassStat.flat("armor", "Iron Skin Armor", "+1.0 armor per point",
                            ResourceLocation.withDefaultNamespace("generic.armor"), 1.0, 30),
                    ClassStat.flat("armor_toughness", "Diamond Bone Toughness", "+1.0 armor toughness per point",
                            ResourceLocation.withDefaultNamespace("generic.armor_toughness"), 1.0, 20),
                    ClassStat.flat("max_health", "Brawler Vitality", "+1.5 Max HP per point",
                            ResourceLocation.withDefaultNamespace("generic.max_health"), 1.5, 30),
                    ClassStat.percent("movement_speed", "Agile Footwork", "+1.2% movement speed per point",
                            ResourceLocation.withDefaultNamespace("generic.movement_speed"), 0.012, 25)
            ),
            List.of(
                    InnateBonus.flat("fist_base_speed_reduction", ResourceLocation.withDefaultNamespace("generic.attack_speed"), -1.8), // -1.8 attack speed
                    InnateBonus.flat("fist_base_punch_damage", ResourceLocation.withDefaultNamespace("generic.attack_damage"), 5.0),   // 5 base damage
                    InnateBonus.flat("fist_base_health", ResourceLocation.withDefaultNamespace("generic.max_health"), 6.0)
            )
    );

    /**
     * Must stay below every class constant, because static fields initialize top to bottom. If
     * this line moved above, say, FIST, build() would read FIST while it is still null and store a
     * null definition. The values are the same instances as the named constants, so
     * get(PlayerClassType.OGRE) == OGRE holds.
     */
    public static final Map<PlayerClassType, ClassDefinition> ALL = build();

    /**
     * Fills the map in a fixed order, Wizard first and Fist last, and that order is what any
     * iteration over ALL sees. A PlayerClassType with no put call here has no definition, and get
     * returns null for it. Putting the same key twice would keep only the later definition, since
     * Map.put replaces the value.
     */
    private static Map<PlayerClassType, ClassDefinition> build() {
        // LinkedHashMap keeps insertion order. A plain HashMap would iterate in hash order, so any
        // list of classes built by walking ALL would come out shuffled.
        Map<PlayerClassType, ClassDefinition> map = new LinkedHashMap<>();
        // Wizard has nine school power stats, all at 0.01 with trailing integer 60: eight come
        // from spellPower and one is the hand-built wind stat. Shared caster stats follow them.
        // Its single innate bonus adds a flat 50.0 to irons_spellbooks:max_mana, the same
        // attribute its max_mana stat raises by 25.0 per point.
        map.put(PlayerClassType.WIZARD, WIZARD);
        // Bard reuses the irons_spellbooks cooldown, cast time, mana and regen attributes but
        // takes its school power from tunes_n_tomes:melody_spell_power. Its innate bonuses mix the
        // two factories: a flat 25.0 max mana, half of Wizard's 50.0, and percentOfBase 0.05 on
        // movement speed, the same 0.05 Archer gets.
        map.put(PlayerClassType.BARD, BARD);
        // Warrior raises generic.attack_damage through percentTotal, as Ogre, Ronin and Berserker
        // do. Its life steal and crit chance use flat 0.01 and 0.015 on apothic_attributes even
        // though their descriptions show percentages, so the percentage is carried by the number
        // rather than by the factory. Its innate bonuses are a flat 2.0 armor and 4.0 max health.
        map.put(PlayerClassType.WARRIOR, WARRIOR);
        // Archer's arrow_draw_speed stat targets apothic_attributes:draw_speed, so stat ids and
        // attribute paths need not match outside spellPower. jump_boost targets
        // puffish_attributes:jump at 0.1 per point with the class's smallest trailing integer, 5.
        // The lone innate bonus is percentOfBase 0.05 on movement speed.
        map.put(PlayerClassType.ARCHER, ARCHER);
        // Ogre's innate list holds five bonuses. The flat 10.0 on generic.max_health, noted as 30
        // HP at level 1, is the vanilla player base of 20 plus 10. Scale uses percentOfBase 0.70,
        // the opposite sign of Rogue's -0.30. The two flat 2.0 bonuses target the
        // player.block_interaction_range and player.entity_interaction_range attributes rather
        // than generic ones.
        map.put(PlayerClassType.OGRE, OGRE);
        // Rogue passes a negative amount, -0.30, to percentOfBase on generic.scale. Its second
        // innate bonus adds 0.10 to movement speed, double the 0.05 given to Bard and Archer.
        // Seven of its nine stats target puffish_attributes or apothic_attributes rather than
        // vanilla attributes.
        map.put(PlayerClassType.ROGUE, ROGUE);
        // Ronin's draw_speed uses 0.10 per point with trailing integer 5, so five points at 0.10
        // each total 0.5. That is the largest per-point step among the percent stats.
        // current_hp_damage, at 0.005, is the smallest step in the registry. Both innate bonuses
        // are percentOfBase: 0.10 on attack speed and 0.05 on movement speed.
        map.put(PlayerClassType.RONIN, RONIN);
        // Berserker's axe_damage and axe_speed target puffish_attributes and are built with flat
        // at 0.015 even though their descriptions read as percentages. Its general melee_damage
        // uses percentTotal at 0.02, the highest melee step among the classes. The innate bonuses
        // are a flat 4.0 max health, equal to Warrior's, and a flat 1.0 attack damage.
        map.put(PlayerClassType.BERSERKER, BERSERKER);
        // Fist's fist_mining_tier targets wissclasses:fist_mining_tier at 0.05 per point, which
        // produces the description's thresholds. Twenty points give 20 × 0.05 = 1.0 tier, and 60
        // points give 3.0 at the Obsidian mark; the trailing integer 80 corresponds to 4.0. Its
        // innate list adds a flat -1.8 to attack speed, 5.0 to attack damage and 6.0 to max
        // health. fist_damage and fist_attack_speed are also flat, at 1.0 and 0.08.
        map.put(PlayerClassType.FIST, FIST);
        // The map is returned as built, so after class loading ALL holds exactly these nine
        // entries in this order.
        return map;
    }

    /**
     * Lookup by class type. A null type, or a type never put in build(), yields null because
     * LinkedHashMap.get returns null for missing keys, so callers must handle a missing
     * definition.
     */
    public static ClassDefinition get(PlayerClassType type) {
        return ALL.get(type);
    }
}
