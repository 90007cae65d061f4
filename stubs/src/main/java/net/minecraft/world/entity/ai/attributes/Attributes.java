// Stand-in for Minecraft's Attributes: the vanilla attributes with a player's base values and ranges.
package net.minecraft.world.entity.ai.attributes;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Attributes {
    /** Every vanilla attribute a player carries. */
    public static final List<Holder<Attribute>> PLAYER_ATTRIBUTES = new ArrayList<>();

    public static final Holder<Attribute> MAX_HEALTH = register("generic.max_health", 20.0, 1.0, 1024.0);
    /**
     * The defaults here are a player's base values, unlike the game, where movement speed defaults
     * to 0.7 and attack damage to 2.0, and players set 0.1 and 1.0 themselves.
     */
    public static final Holder<Attribute> MOVEMENT_SPEED = register("generic.movement_speed", 0.1, 0.0, 1024.0);
    public static final Holder<Attribute> ATTACK_DAMAGE = register("generic.attack_damage", 1.0, 0.0, 2048.0);
    public static final Holder<Attribute> ATTACK_SPEED = register("generic.attack_speed", 4.0, 0.0, 1024.0);
    public static final Holder<Attribute> ARMOR = register("generic.armor", 0.0, 0.0, 30.0);
    public static final Holder<Attribute> ARMOR_TOUGHNESS = register("generic.armor_toughness", 0.0, 0.0, 20.0);
    public static final Holder<Attribute> KNOCKBACK_RESISTANCE = register("generic.knockback_resistance", 0.0, 0.0, 1.0);
    public static final Holder<Attribute> LUCK = register("generic.luck", 0.0, -1024.0, 1024.0);
    public static final Holder<Attribute> ATTACK_KNOCKBACK = register("generic.attack_knockback", 0.0, 0.0, 5.0);
    public static final Holder<Attribute> SCALE = register("generic.scale", 1.0, 0.0625, 16.0);
    public static final Holder<Attribute> STEP_HEIGHT = register("generic.step_height", 0.6, 0.0, 10.0);
    public static final Holder<Attribute> BLOCK_INTERACTION_RANGE = register("player.block_interaction_range", 4.5, 0.0, 64.0);
    public static final Holder<Attribute> ENTITY_INTERACTION_RANGE = register("player.entity_interaction_range", 3.0, 0.0, 64.0);

    private Attributes() {}

    private static Holder<Attribute> register(String name, double base, double min, double max) {
        Holder<Attribute> holder = BuiltInRegistries.ATTRIBUTE.register(ResourceLocation.withDefaultNamespace(name),
                new RangedAttribute("attribute.name." + name, base, min, max).setSyncable(true));
        PLAYER_ATTRIBUTES.add(holder);
        return holder;
    }
}
