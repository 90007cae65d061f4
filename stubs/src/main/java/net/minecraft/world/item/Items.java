// Stand-in for Minecraft's Items: the vanilla items the mod shows as icons.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item AIR = register("air");
    public static final Item ENCHANTED_GOLDEN_APPLE = register("enchanted_golden_apple");
    public static final Item GLISTERING_MELON_SLICE = register("glistering_melon_slice");
    public static final Item DIAMOND_AXE = register("diamond_axe");
    public static final Item GOLDEN_SWORD = register("golden_sword");
    public static final Item NETHERITE_SWORD = register("netherite_sword");
    public static final Item SHIELD = register("shield");
    public static final Item TOTEM_OF_UNDYING = register("totem_of_undying");
    public static final Item FEATHER = register("feather");
    public static final Item SPECTRAL_ARROW = register("spectral_arrow");
    public static final Item ENDER_EYE = register("ender_eye");
    public static final Item BLAZE_POWDER = register("blaze_powder");
    public static final Item BLUE_ICE = register("blue_ice");
    public static final Item LIGHTNING_ROD = register("lightning_rod");
    public static final Item AMETHYST_SHARD = register("amethyst_shard");
    public static final Item EXPERIENCE_BOTTLE = register("experience_bottle");
    public static final Item ENCHANTED_BOOK = register("enchanted_book");

    private Items() {}

    private static Item register(String name) {
        // Every item here is a plain Item that stacks to 64 and is not food, unlike the game,
        // where for example axes, swords, shields, totems and enchanted books stack to 1 and the
        // enchanted golden apple is food.
        Item item = new Item(new Item.Properties());
        BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(name), item);
        return item;
    }
}
