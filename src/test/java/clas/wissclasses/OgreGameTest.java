/*
 * Shared fixture for tests that need a level-1 Ogre. levelOneOgre sends the same payloads, command
 * and death event that play does, and the constants hold the codec map, sync payload and max
 * health that result.
 */
package clas.wissclasses;

import clas.wissclasses.data.ClassPlayerData;
import clas.wissclasses.data.ModAttachments;
import clas.wissclasses.network.SpendPointPayload;
import clas.wissclasses.network.SyncClassDataPayload;

import java.util.List;
import java.util.Map;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/** Dev made a level-1 Ogre as in play: card, /classpoints give 2, two points in max_health, one 1000-HP kill (255 XP). */
abstract class OgreGameTest extends GameTest {
    /**
     * The 2 given points are spent on max_health and the level-up adds 1 free point; 255 − 180 =
     * 75 XP carries over.
     */
    static final Map<String, Object> OGRE_SAVED = Map.of("playerClass", "OGRE", "availablePoints", 1,
            "investedPoints", Map.of("max_health", 2), "classXp", 75, "classLevel", 1);
    /**
     * The same state as the server syncs it, with the fields in constructor order.
     */
    static final SyncClassDataPayload OGRE_SYNC = new SyncClassDataPayload("OGRE", 1, Map.of("max_health", 2), 75, 1);
    /** 20 base + 10 innate + 2 x 2 invested + 2 for level 1. */
    static final float OGRE_HEALTH = 36;

    /**
     * Runs in a fixed order: the class first, then points, spending and the kill; clearing at the
     * end leaves later checks only the payloads the test itself causes.
     */
    void levelOneOgre() {
        choose(PlayerClassType.OGRE);
        server.runCommand(player, "/classpoints give Dev 2");
        PacketDistributor.sendToServer(new SpendPointPayload("max_health", 1));
        PacketDistributor.sendToServer(new SpendPointPayload("max_health", 1));
        LivingEntity mob = new LivingEntity(player.level(), Attributes.PLAYER_ATTRIBUTES) {};
        mob.getAttribute(Attributes.MAX_HEALTH).setBaseValue(1000);
        // The player as killer, so the kill counts for class XP.
        NeoForge.EVENT_BUS.post(new LivingDeathEvent(mob, new DamageSource(player)));
        player.connection.payloads.clear();
    }

    /**
     * Encodes the live data with the save codec, so tests compare the stored form in one
     * assertion.
     */
    static Object saved(ServerPlayer p) {
        return ClassPlayerData.CODEC.encode(p.getData(ModAttachments.CLASS_DATA));
    }

    /**
     * Returns null when nothing was sent, so an assertEquals against a payload fails instead of
     * throwing.
     */
    static CustomPacketPayload lastPayload(ServerPlayer p) {
        List<CustomPacketPayload> got = p.connection.payloads;
        return got.isEmpty() ? null : got.get(got.size() - 1);
    }
}
