/*
 * Checks class choice end to end: the /class command opens a screen whose cards follow the order
 * of ClassDefinitions.ALL, and clicking a card closes the screen and leaves the server data, the
 * player's attributes and the client cache agreeing on the new class. The second test sends
 * SelectClassPayload directly. It expects the server to drop invalid names without replying and to
 * keep the first valid class when a second one arrives.
 */
package clas.wissclasses.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import clas.wissclasses.ClassDefinition;
import clas.wissclasses.ClassDefinitions;
import clas.wissclasses.GameTest;
import clas.wissclasses.PlayerClassType;
import clas.wissclasses.data.ClassPlayerData;
import clas.wissclasses.data.ModAttachments;
import clas.wissclasses.network.SelectClassPayload;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

/** Choosing a class on the selection screen. */
class ClassSelectionTest extends GameTest {

    private ClassPlayerData data() {
        return player.getData(ModAttachments.CLASS_DATA);
    }

    @Test
    void clickingACardChoosesThatClass() {
        // Seeded before choosing so the asserts below can show that a choice wipes invested points
        // (4 in armor) without refunding them: availablePoints is still 2 afterwards.
        data().investedPoints.put("armor", 4);
        data().availablePoints = 2;
        server.runCommand(player, "/class");
        List<AbstractWidget> cards = mc.screen.children();
        assertEquals(ClassDefinitions.ALL.values().stream().map(ClassDefinition::displayName).toList(),
                cards.stream().map(c -> c.getMessage().getString()).toList());

        GuiGraphics g = mc.renderFrame(0, 0);
        // Eight blits are expected in one frame of the screen, and each must have found its
        // texture.
        assertEquals(8, g.blits.size());
        assertTrue(g.blits.stream().allMatch(GuiGraphics.Blit::found));

        // Index 4 follows the card order checked above; the asserts after the click confirm it is
        // the Ogre card.
        AbstractWidget ogre = cards.get(4);
        mc.click(ogre.getX() + 1, ogre.getY() + 1, 0, false);
        assertNull(mc.screen);
        assertEquals(PlayerClassType.OGRE, data().playerClass);
        assertTrue(data().investedPoints.isEmpty());
        assertEquals(2, data().availablePoints);
        // Ogre values after the choice: 30 max health, 1.7 scale and step height, 6.5 block reach
        // and 5.0 entity reach.
        assertEquals(30.0, player.getAttributeValue(Attributes.MAX_HEALTH), 1e-9);
        assertEquals(1.7, player.getAttributeValue(Attributes.SCALE), 1e-9);
        assertEquals(1.7, player.getAttributeValue(Attributes.STEP_HEIGHT), 1e-9);
        assertEquals(6.5, player.getAttributeValue(Attributes.BLOCK_INTERACTION_RANGE), 1e-9);
        assertEquals(5.0, player.getAttributeValue(Attributes.ENTITY_INTERACTION_RANGE), 1e-9);
        assertEquals(PlayerClassType.OGRE, ClientClassCache.getPlayerClass());
        assertEquals(2, ClientClassCache.getAvailablePoints());
    }

    @Test
    void theServerRefusesNoneUnknownNamesAndASecondChoice() {
        // Cleared so the size checks below count only the server's replies to this test's
        // requests.
        player.connection.payloads.clear();
        PacketDistributor.sendToServer(new SelectClassPayload("NONE"));
        PacketDistributor.sendToServer(new SelectClassPayload("PALADIN"));
        // A lowercase name is refused too, so matching against the enum names is case-sensitive.
        PacketDistributor.sendToServer(new SelectClassPayload("ogre"));
        assertEquals(PlayerClassType.NONE, data().playerClass);
        assertTrue(player.connection.payloads.isEmpty());

        choose(PlayerClassType.WARRIOR);
        // The second choice is ignored: the class stays WARRIOR, only one reply was sent, and
        // scale stays at 1.0.
        choose(PlayerClassType.ROGUE);
        assertEquals(PlayerClassType.WARRIOR, data().playerClass);
        assertEquals(1, player.connection.payloads.size());
        assertEquals(1.0, player.getAttributeValue(Attributes.SCALE), 1e-9);
    }
}
