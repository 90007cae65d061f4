// Stand-in for Minecraft's ShieldItem: an item kind the mod tells apart.
package net.minecraft.world.item;

public class ShieldItem extends Item {
    public ShieldItem(Properties properties) { super(properties); }
}
