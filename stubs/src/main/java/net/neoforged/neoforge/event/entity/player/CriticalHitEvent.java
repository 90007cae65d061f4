// Stand-in for NeoForge's CriticalHitEvent: whether a player's hit lands as a critical one.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class CriticalHitEvent extends PlayerEvent {
    private final boolean criticalHit;

    /** The multiplier is the one a crit would deal, whether or not this hit is one. */
    public CriticalHitEvent(Player player, Entity target, float damageMultiplier, boolean isCriticalHit) {
        super(player);
        this.criticalHit = isCriticalHit;
    }

    public boolean isCriticalHit() { return criticalHit; }
}
