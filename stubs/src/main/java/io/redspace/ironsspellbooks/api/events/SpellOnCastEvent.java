// Stand-in for Iron's Spellbooks' SpellOnCastEvent: a player casts a spell for a mana cost.
package io.redspace.ironsspellbooks.api.events;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class SpellOnCastEvent extends PlayerEvent implements ICancellableEvent {
    private int manaCost;

    public SpellOnCastEvent(Player player, String spellId, int spellLevel, int manaCost) {
        super(player);
        this.manaCost = manaCost;
    }

    public int getManaCost() { return manaCost; }
    public void setManaCost(int manaCost) { this.manaCost = manaCost; }
}
