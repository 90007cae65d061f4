// Stand-in for NeoForge's CriticalHitEvent: whether a player's hit is a critical one, and its multiplier.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class CriticalHitEvent extends PlayerEvent {
    private final Entity target;
    private final boolean vanillaCritical;
    private float damageMultiplier;

    public CriticalHitEvent(Player player, Entity target, float damageMultiplier, boolean vanillaCritical) {
        super(player);
        this.target = target;
        this.damageMultiplier = damageMultiplier;
        this.vanillaCritical = vanillaCritical;
    }

    public Entity getTarget() { return target; }
    public boolean isVanillaCritical() { return vanillaCritical; }
    public float getDamageMultiplier() { return damageMultiplier; }
}
