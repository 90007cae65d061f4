/*
 * Checks that a level-1 Ogre's class data and attribute modifiers come back on players that the
 * server creates again, or that change dimension. Each case compares the codec form, max health
 * and the last sync against OgreGameTest's constants.
 */
package clas.wissclasses;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import clas.wissclasses.data.ModAttachments;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import org.junit.jupiter.api.Test;

/** Class data through the game: respawn, clone, dimension change, logout and login. */
class PlayerLifecycleTest extends OgreGameTest {

    @Test
    void respawnCloneAndDimensionChangeRebuildFromStoredData() {
        levelOneOgre();
        assertEquals(OGRE_HEALTH, player.getMaxHealth());

        // A new ServerPlayer comes from respawn; here the flag is true.
        ServerPlayer respawned = server.respawn(player, true);
        assertEquals(OGRE_SAVED, saved(respawned));
        assertEquals(OGRE_HEALTH, respawned.getMaxHealth());
        assertEquals(1.7, respawned.getAttributeValue(Attributes.SCALE), 1e-9);
        assertEquals(OGRE_SYNC, lastPayload(respawned));

        // The same call with the flag false.
        ServerPlayer cloned = server.respawn(respawned, false);
        assertEquals(OGRE_SAVED, saved(cloned));
        // The new player must own a separate investedPoints map, so changes to one player do not
        // reach the other.
        assertNotSame(respawned.getData(ModAttachments.CLASS_DATA).investedPoints,
                cloned.getData(ModAttachments.CLASS_DATA).investedPoints);

        AttributeInstance health = cloned.getAttribute(Attributes.MAX_HEALTH);
        // Copies the modifiers before removing them because removal changes the collection; the
        // dimension change must then rebuild them.
        List.copyOf(health.getModifiers()).forEach(m -> health.removeModifier(m.id()));
        cloned.connection.payloads.clear();
        server.changeDimension(cloned);
        assertEquals(OGRE_HEALTH, cloned.getMaxHealth());
        assertEquals(OGRE_SYNC, lastPayload(cloned));
    }

    @Test
    void logoutThenLoginRestoresTheDataThroughTheCodec() {
        levelOneOgre();
        server.logout(player);

        // Logs in again with the same name and permission level, and the data comes back through
        // the codec.
        ServerPlayer back = server.login("Dev", 4);
        assertEquals(OGRE_SAVED, saved(back));
        assertEquals(OGRE_HEALTH, back.getMaxHealth());
        assertEquals(OGRE_SYNC, lastPayload(back));
    }
}
