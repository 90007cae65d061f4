/*
 * Tests the class XP that comes from LivingDeathEvent posts on the NeoForge bus, and the level-ups
 * that use up XP, add a free point, raise max health and heal. Values are checked both in the
 * server-side data and in ClientClassCache after the sync.
 */
package clas.wissclasses;

import static org.junit.jupiter.api.Assertions.*;

import clas.wissclasses.client.ClientClassCache;
import clas.wissclasses.data.ClassPlayerData;
import clas.wissclasses.data.ModAttachments;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import org.junit.jupiter.api.Test;

/** Class XP from kills and level-ups. */
class ClassLevelingTest extends GameTest {

    /**
     * A bare entity with player attributes and only max health set; XP follows that value, and 20
     * HP gives 10 XP.
     */
    private LivingEntity mob(double maxHealth) {
        LivingEntity mob = new LivingEntity(player.level(), Attributes.PLAYER_ATTRIBUTES) {};
        mob.getAttribute(Attributes.MAX_HEALTH).setBaseValue(maxHealth);
        return mob;
    }

    /**
     * Posts the death event directly, where the killer may be null, a mob or a player.
     */
    private void kill(LivingEntity dead, Entity killer) {
        NeoForge.EVENT_BUS.post(new LivingDeathEvent(dead, new DamageSource(killer)));
    }

    private ClassPlayerData data(ServerPlayer p) {
        return p.getData(ModAttachments.CLASS_DATA);
    }

    @Test
    void killingAMobGivesClassXp() {
        choose(PlayerClassType.ROGUE);
        kill(mob(20), player);
        assertEquals(10, data(player).classXp);
        assertEquals(10, ClientClassCache.getClassXp());
    }

    @Test
    void levelUpsGiveAPointHealAndChainWithTheRemainder() {
        choose(PlayerClassType.ROGUE);
        // 170 + 10 from the kill reaches the first threshold of 180 exactly, so XP goes to 0 at
        // level 1.
        data(player).classXp = 170;
        player.setHealth(10);
        kill(mob(20), player);
        assertEquals(1, data(player).classLevel);
        assertEquals(0, data(player).classXp);
        assertEquals(1, data(player).availablePoints);
        // 20 + 2 for level 1; health rises from 10 to 12, the same 2 that was added.
        assertEquals(22.0, player.getMaxHealth(), 1e-6);
        assertEquals(12.0, player.getHealth(), 1e-6);

        // 250 + 261 from the 1024-HP mob passes two thresholds in one kill: 511 − 227 = 284, then
        // 284 − 278 = 6.
        data(player).classXp = 250;
        kill(mob(1024), player);
        ClassPlayerData data = data(player);
        assertEquals(3, data.classLevel);
        assertEquals(250 + 261 - 227 - 278, data.classXp);
        // One point per level: 1 + 2 = 3.
        assertEquals(3, data.availablePoints);
        // 20 + 2 × 3 = 26.
        assertEquals(26.0, player.getMaxHealth(), 1e-6);
        assertEquals(3, ClientClassCache.getClassLevel());
        assertEquals(6, ClientClassCache.getClassXp());
        // XP needed to go from level 3 to level 4.
        assertEquals(333, ClientClassCache.getXpRequired());
    }

    @Test
    void noXpForPlayersNonPlayerKillersOrWithoutClass() {
        choose(PlayerClassType.ROGUE);
        ServerPlayer bob = server.login("Bob", 0);
        // In each of these kills the killer is not a player with a class: the victim is a player,
        // there is no killer, the killer is a mob, or the killer is classless Bob.
        kill(bob, player);
        kill(mob(20), null);
        kill(mob(20), mob(20));
        kill(mob(20), bob);
        assertEquals(0, data(player).classXp);
        assertEquals(0, data(bob).classXp);
        assertEquals(0, data(bob).classLevel);
    }
}
