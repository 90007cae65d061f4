/*
 * Drives the client through key presses, clicks and rendered frames. Key C opens the selection
 * screen while the player has no class and the attribute screen once one is chosen, but leaves a
 * screen that is already open in place. The HUD draws a class panel that H toggles and hideGui
 * suppresses. The attribute screen's top bar holds a SKILLS tab and a close cross.
 */
package clas.wissclasses.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import clas.wissclasses.GameTest;
import clas.wissclasses.PlayerClassType;
import clas.wissclasses.network.BatchSpendPointsPayload;

import java.util.List;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Keys C and H, the class HUD and the SKILLS tab. */
class ClientKeysAndHudTest extends GameTest {

    /**
     * Renders one frame and keeps only the drawn strings, in draw order.
     */
    private List<String> hud() {
        return mc.renderFrame(0, 0).texts.stream().map(GuiGraphics.Text::text).toList();
    }

    @Test
    void keyCOpensTheRightScreenOnlyWhenNoneIsOpen() {
        mc.pressKey(GLFW.GLFW_KEY_C, false);
        assertInstanceOf(ClassSelectScreen.class, mc.screen);

        ClassSelectScreen open = new ClassSelectScreen();
        // The key press is queued before a screen is set, so the following tick must see the open
        // screen and leave it in place.
        KeyMapping.click(GLFW.GLFW_KEY_C);
        mc.setScreen(open);
        mc.tick();
        assertSame(open, mc.screen);

        mc.setScreen(null);
        choose(PlayerClassType.OGRE);
        mc.pressKey(GLFW.GLFW_KEY_C, false);
        assertInstanceOf(ClassAttributeScreen.class, mc.screen);
    }

    @Test
    void hudShowsTheClassPanelAndHidesOnHOrHiddenGui() {
        assertEquals(List.of("No class - type /class"), hud());

        choose(PlayerClassType.OGRE);
        // Worked: 5 points given and 3 spent on armor, so the panel reads Points: 2 and Thick Hide
        // 3/35.
        server.runCommand(player, "/classpoints give Dev 5");
        PacketDistributor.sendToServer(new BatchSpendPointsPayload(Map.of("armor", 3)));
        GuiGraphics g = mc.renderFrame(0, 0);
        List<String> panel = g.texts.stream().map(GuiGraphics.Text::text).toList();
        assertEquals(List.of("Ogre - Lv 0", "Points: 2", "Thick Hide 3/35", "Knockback Resistance 0/30"), panel.subList(0, 4));
        assertEquals(10, panel.size());
        // A filled bar from (11,50) to (21,54) in the given colour is expected among the panel's
        // fills.
        assertTrue(g.fills.contains(new GuiGraphics.Fill(11, 50, 21, 54, 0xFF5599FF)));

        mc.pressKey(GLFW.GLFW_KEY_H, false);
        assertTrue(hud().isEmpty());
        mc.pressKey(GLFW.GLFW_KEY_H, false);
        assertFalse(hud().isEmpty());
        mc.options.hideGui = true;
        assertTrue(hud().isEmpty());
        mc.options.hideGui = false;
    }

    @Test
    void skillsTabRunsTheSkilltreeCommandAndTheCrossCloses() {
        choose(PlayerClassType.OGRE);
        mc.pressKey(GLFW.GLFW_KEY_C, false);
        // (580, 15) lands on the SKILLS tab: the screen closes, and the only chat line is the
        // server's answer to the command the tab sends.
        mc.click(580, 15, 0, false);
        assertNull(mc.screen);
        assertEquals(List.of("Unknown or incomplete command"), player.connection.chat);

        mc.pressKey(GLFW.GLFW_KEY_C, false);
        // (625, 15) is the close cross: it closes the screen without sending anything, so the chat
        // still holds one line.
        mc.click(625, 15, 0, false);
        assertNull(mc.screen);
        assertEquals(1, player.connection.chat.size());
    }
}
