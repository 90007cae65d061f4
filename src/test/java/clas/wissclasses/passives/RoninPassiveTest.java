/*
 * Tests the Ronin passive by posting critical-hit events and reading attributes, sync payloads and
 * the HUD row. Each counted crit adds a stack worth +1 attack damage, up to three, and all stacks
 * clear together 60 ticks after the last counted crit. Each counted crit and each expiry sends a
 * SyncCritStacksPayload, and the HUD row's v offset moves 10 per stack.
 */
package clas.wissclasses.passives;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import clas.wissclasses.GameTest;
import clas.wissclasses.PlayerClassType;
import clas.wissclasses.network.SyncCritStacksPayload;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.CriticalHitEvent;
import org.junit.jupiter.api.Test;

/** Ronin crit stacks, their expiry, sync and HUD row. */
class RoninPassiveTest extends GameTest {

    private void crit(boolean vanilla, float multiplier) {
        LivingEntity mob = new LivingEntity(player.level(), Attributes.PLAYER_ATTRIBUTES) {};
        NeoForge.EVENT_BUS.post(new CriticalHitEvent(player, mob, multiplier, vanilla));
    }

    private GuiGraphics.Blit hud() {
        // Keeps only blits of the crit-stack texture and requires exactly one, so the row is drawn
        // once per frame.
        List<GuiGraphics.Blit> blits = mc.renderFrame(0, 0).blits.stream()
                .filter(b -> b.texture().getPath().equals("textures/gui/ronin_crit_stacks.png")).toList();
        assertEquals(1, blits.size());
        return blits.get(0);
    }

    /**
     * Ticks the server until the current player's own tick count reaches the target.
     */
    private void ticksTo(int tick) {
        while (player.tickCount < tick) server.tick();
    }

    @Test
    void critsStackUpToThreeAndExpireAfterSixtyTicksEvenAfterDeath() {
        assertTrue(mc.renderFrame(0, 0).blits.isEmpty());
        choose(PlayerClassType.RONIN);
        double damage = player.getAttributeValue(Attributes.ATTACK_DAMAGE);
        GuiGraphics.Blit row = hud();
        assertTrue(row.found());
        assertEquals(0f, row.v());
        assertEquals(144, row.width());
        assertEquals(30, row.height());

        // Of these three, only the vanilla 1.5 crit adds a stack: damage rises by 1 and v moves to
        // 10.
        crit(false, 1.0f);
        crit(true, 1.5f);
        crit(false, 1.5f);
        assertEquals(damage + 1, player.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-9);
        assertEquals(10f, hud().v());
        ticksTo(30);
        // Three more crits at tick 30 stop at the cap of 3, so v is 30, and the last one still
        // sends a payload of 3.
        crit(true, 1.5f);
        crit(true, 1.5f);
        crit(true, 1.5f);
        assertEquals(damage + 3, player.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-9);
        assertEquals(30f, hud().v());

        ticksTo(89);
        assertEquals(damage + 3, player.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-9);
        // Stacks clear at tick 90, 60 ticks after the crits at tick 30, and not one tick earlier.
        ticksTo(90);
        assertEquals(damage, player.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-9);
        assertEquals(0f, hud().v());
        assertEquals(List.of(1, 2, 3, 3, 0), player.connection.payloads.stream().filter(SyncCritStacksPayload.class::isInstance)
                .map(p -> ((SyncCritStacksPayload) p).stacks()).toList());

        // The new player after a death starts its own tick count again; its stacks still expire.
        crit(true, 1.5f);
        crit(true, 1.5f);
        player = server.respawn(player, true);
        for (int i = 0; i < 65; i++) server.tick();
        assertEquals(0f, hud().v());
        crit(true, 1.5f);
        assertEquals(damage + 1, player.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-9);
    }
}
