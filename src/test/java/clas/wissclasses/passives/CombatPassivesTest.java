/*
 * Posts spell-cast and damage events and uses plain healing to check three class passives. Wizards
 * and Bards pay the listed mana cost while a Warrior pays double. Rogue hits grow when sneaking or
 * striking from behind, and Warrior healing is raised by 20%.
 */
package clas.wissclasses.passives;

import static org.junit.jupiter.api.Assertions.assertEquals;

import clas.wissclasses.GameTest;
import clas.wissclasses.PlayerClassType;
import clas.wissclasses.data.ModAttachments;

import io.redspace.ironsspellbooks.api.events.SpellOnCastEvent;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import org.junit.jupiter.api.Test;

/** Spell mana cost, Rogue and Warrior. */
class CombatPassivesTest extends GameTest {

    /**
     * Logs in another player and sets its class directly on the attachment, without going through
     * a class choice.
     */
    private ServerPlayer other(String name, PlayerClassType type) {
        ServerPlayer p = server.login(name, 0);
        p.getData(ModAttachments.CLASS_DATA).playerClass = type;
        return p;
    }

    private int manaCost(ServerPlayer caster) {
        // Casts a level-1 spell with a listed cost of 15 and returns the cost after the event's
        // listeners have run.
        return NeoForge.EVENT_BUS.post(new SpellOnCastEvent(caster, "irons_spellbooks:firebolt", 1, 15)).getManaCost();
    }

    @Test
    void onlyWizardsAndBardsPayTheListedManaCost() {
        choose(PlayerClassType.WIZARD);
        assertEquals(15, manaCost(player));
        assertEquals(15, manaCost(other("Bard", PlayerClassType.BARD)));
        assertEquals(30, manaCost(other("Tank", PlayerClassType.WARRIOR)));
    }

    private float strike(LivingEntity target, double ahead, boolean sneaking) {
        // Places the player along the target's facing: a positive distance puts it in front of the
        // target, a negative one behind.
        Vec3 facing = Vec3.directionFromRotation(0, target.getYRot());
        player.setPos(facing.x * ahead, 0, facing.z * ahead);
        player.setShiftKeyDown(sneaking);
        return NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(target, new DamageSource(player), 4f)).getNewDamage();
    }

    @Test
    void rogueStrikesHarderSneakingOrFromBehind() {
        choose(PlayerClassType.ROGUE);
        LivingEntity target = new LivingEntity(player.level(), Attributes.PLAYER_ATTRIBUTES) {};
        target.setYRot(90);
        // From 4 base damage: 4 in front, 6 when sneaking or from behind, and 10 when both.
        assertEquals(4f, strike(target, 2, false));
        assertEquals(6f, strike(target, 2, true));
        assertEquals(6f, strike(target, -2, false));
        assertEquals(10f, strike(target, -2, true));
    }

    @Test
    void warriorHealsTwentyPercentMore() {
        choose(PlayerClassType.WARRIOR);
        ServerPlayer rogue = other("Rogue", PlayerClassType.ROGUE);
        for (ServerPlayer p : new ServerPlayer[] {player, rogue}) {
            p.setHealth(10);
            p.heal(4);
        }
        // Worked: healing 4 from 10 gives a Warrior 4 × 1.2 = 4.8, so 14.8, while the Rogue gets
        // the plain 14.
        assertEquals(14.8f, player.getHealth(), 1e-5);
        assertEquals(14f, rogue.getHealth());
    }
}
