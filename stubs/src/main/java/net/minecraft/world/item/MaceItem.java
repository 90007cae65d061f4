// Stand-in for Minecraft's MaceItem: an item kind the mod tells apart.
package net.minecraft.world.item;

public class MaceItem extends Item {
    public MaceItem(Properties properties) { super(properties); }
}
