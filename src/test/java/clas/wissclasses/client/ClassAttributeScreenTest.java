/*
 * Drives ClassAttributeScreen with simulated key presses and clicks, then reads the strings drawn
 * in the next frame to check staged allocations that are not yet sent. Confirming should make the
 * server invest them, play one level-up sound and send a single sync. The strings carry §
 * formatting codes, so the checks match them exactly.
 */
package clas.wissclasses.client;

import static org.junit.jupiter.api.Assertions.*;
import static org.lwjgl.glfw.GLFW.*;

import clas.wissclasses.GameTest;
import clas.wissclasses.PlayerClassType;
import clas.wissclasses.data.ClassPlayerData;
import clas.wissclasses.data.ModAttachments;
import clas.wissclasses.network.SyncClassDataPayload;

import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.attributes.Attributes;
import org.junit.jupiter.api.Test;

/** Staging points on the attribute screen and confirming them. */
class ClassAttributeScreenTest extends GameTest {

    /**
     * Renders one frame with the mouse at 0,0 and returns the drawn texts together with their
     * colors.
     */
    private List<GuiGraphics.Text> frame() {
        return mc.renderFrame(0, 0).texts;
    }

    private List<String> texts() {
        return frame().stream().map(GuiGraphics.Text::text).toList();
    }

    /**
     * With a class chosen, /class opens the attribute screen instead of the selection screen.
     */
    private void open(PlayerClassType type, int points) {
        choose(type);
        server.runCommand(player, "/classpoints give Dev " + points);
        server.runCommand(player, "/class");
        assertInstanceOf(ClassAttributeScreen.class, mc.screen);
    }

    private void assertShows(String... expected) {
        List<String> t = texts();
        for (String s : expected) assertTrue(t.contains(s), s + " not in " + t);
    }

    @Test
    void stagingByKeysAndClicksThenConfirmInvests() {
        open(PlayerClassType.OGRE, 20);
        // 0 XP of the 180 needed at level 0.
        assertShows("Level", "Attribute Points", "20", "0 / 180", "Confirm");

        mc.pressKey(GLFW_KEY_UP, false);
        // Four presses with the flag set stage 15 points on heavy swing speed, so free points
        // preview 20 → 5.
        for (int i = 0; i < 4; i++) mc.pressKey(GLFW_KEY_RIGHT, true);
        assertShows("20 §8→ §65", "§6§lHEAVY SWING SPEED", "§70 §6(+15)§7 points invested", "§f15");

        mc.pressKey(GLFW_KEY_S, false);
        // Two presses with the flag set can only stage the 5 points still free, and all of them go
        // to armor.
        mc.pressKey(GLFW_KEY_D, true);
        mc.pressKey(GLFW_KEY_D, true);
        assertShows("20 §8→ §60", "§6✦ §fArmor", "0 §8→ §b5 §a(+5)");

        mc.pressKey(GLFW_KEY_A, false);
        // Button 1 on the armor row takes 2 back, so armor shows 3 and 2 points are free.
        mc.click(60, 128, 1, false);
        assertShows("20 §8→ §62", "0 §8→ §b3 §a(+3)");

        // A left click on the health row stages 1 point, and the health preview moves 30 → 32.
        mc.click(200, 238, 0, false);
        assertShows("20 §8→ §61", "30 §8→ §b32 §a(+2)", "§6§lCOLOSSAL HEALTH",
                "§70 §6(+1)§7 points invested", "§a+2.0", "§f40", "§b2.0", "Confirm (19)");

        // Backspace drops everything staged, so only the unstaged totals show.
        mc.pressKey(GLFW_KEY_BACKSPACE, false);
        assertShows("20", "Confirm");
        mc.pressKey(GLFW_KEY_RIGHT, false);
        // R clears the point just staged by Right, and the selected stat shows 0 invested.
        mc.pressKey(GLFW_KEY_R, false);
        assertShows("20", "Confirm", "§70 points invested");

        mc.pressKey(GLFW_KEY_RIGHT, true);
        mc.pressKey(GLFW_KEY_DOWN, false);
        mc.pressKey(GLFW_KEY_DOWN, false);
        for (int i = 0; i < 3; i++) mc.pressKey(GLFW_KEY_RIGHT, true);
        // Counts the payloads so far, so only what Enter causes is checked.
        int syncs = player.connection.payloads.size();
        mc.pressKey(GLFW_KEY_ENTER, false);

        ClassPlayerData data = player.getData(ModAttachments.CLASS_DATA);
        // Enter sends every staged point at once.
        assertEquals(Map.of("max_health", 5, "attack_speed", 15), data.investedPoints);
        assertEquals(0, data.availablePoints);
        assertEquals(40.0, player.getMaxHealth(), 1e-6);
        assertEquals(4.6, player.getAttributeValue(Attributes.ATTACK_SPEED), 1e-6);
        // One level-up sound for the confirm.
        assertEquals(List.of(SoundEvents.PLAYER_LEVELUP), player.level().sounds);
        List<?> sent = player.connection.payloads.subList(syncs, player.connection.payloads.size());
        // The confirm results in exactly one payload, a sync.
        assertEquals(1, sent.size());
        assertInstanceOf(SyncClassDataPayload.class, sent.get(0));
        assertShows("§715 points invested", "Confirm", "§740");
    }

    @Test
    void wizardOppositeSchoolIsLockedOnTheScreen() {
        open(PlayerClassType.WIZARD, 5);
        mc.pressKey(GLFW_KEY_RIGHT, false);
        mc.pressKey(GLFW_KEY_DOWN, false);
        mc.pressKey(GLFW_KEY_RIGHT, false);
        // Ice shows as locked, with 0 invested, while fire already has 1 point staged.
        assertShows("5 §8→ §64", "§6§lICE SPELL POWER", "§70 points invested");
        // The locked stat's label is drawn in the screen's danger color.
        assertEquals(ClassAttributeScreen.C_DANGER_RED, frame().stream()
                .filter(t -> t.text().equals("Ice Spell Power")).findFirst().orElseThrow().color());

        // The click at this position sends the staged fire point, and the server stores it.
        mc.click(70, 340, 0, false);
        assertEquals(Map.of("fire_spell_power", 1), player.getData(ModAttachments.CLASS_DATA).investedPoints);
        // Right on ice still stages nothing: 4 free points and 0 invested.
        mc.pressKey(GLFW_KEY_RIGHT, false);
        assertShows("4", "Confirm", "§70 points invested");
    }
}
