// Stand-in for Minecraft's TridentItem: an item kind the mod tells apart.
package net.minecraft.world.item;

public class TridentItem extends Item {
    public TridentItem(Properties properties) { super(properties); }
}
