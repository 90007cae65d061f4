// Stand-in for Minecraft's CrossbowItem: charged by using it.
package net.minecraft.world.item;

public class CrossbowItem extends BowItem {
    public CrossbowItem(Properties properties) { super(properties); }
}
