// Stand-in for Minecraft's ProjectileWeaponItem: an item kind the mod tells apart.
package net.minecraft.world.item;

public class ProjectileWeaponItem extends Item {
    public ProjectileWeaponItem(Properties properties) { super(properties); }
}
