/*
 * Runs /class and /classpoints give through the server's dispatcher, for players and for the
 * console. Checks the payloads recorded on each player's connection, the client screen that opens,
 * the points stored, the client cache, chat feedback and the console log.
 */
package clas.wissclasses;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import clas.wissclasses.client.ClassAttributeScreen;
import clas.wissclasses.client.ClassSelectScreen;
import clas.wissclasses.client.ClientClassCache;
import clas.wissclasses.data.ModAttachments;
import clas.wissclasses.network.OpenClassUIPayload;
import clas.wissclasses.network.SyncClassDataPayload;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

/** /class and /classpoints give, through the server's dispatcher. */
class CommandsTest extends GameTest {

    private static int points(ServerPlayer p) {
        return p.getData(ModAttachments.CLASS_DATA).availablePoints;
    }

    /**
     * Expects the last payload sent to be a sync; assertInstanceOf fails otherwise and returns it
     * already cast.
     */
    private static SyncClassDataPayload lastSync(ServerPlayer p) {
        return assertInstanceOf(SyncClassDataPayload.class, p.connection.payloads.get(p.connection.payloads.size() - 1));
    }

    @Test
    void classOpensSelectionWithoutAClassAndTheAttributeScreenWithOne() {
        // Cleared so that index 0 is the first payload this command sends.
        player.connection.payloads.clear();
        server.runCommand(player, "/class");
        // The open request comes first and the sync comes last.
        assertEquals(new OpenClassUIPayload("SELECT"), player.connection.payloads.get(0));
        assertEquals("NONE", lastSync(player).playerClass());
        assertInstanceOf(ClassSelectScreen.class, mc.screen);

        // Closing the screen means the next assertInstanceOf sees the screen opened by the second
        // /class.
        mc.setScreen(null);
        choose(PlayerClassType.OGRE);
        server.runCommand(player, "/class");
        assertInstanceOf(ClassAttributeScreen.class, mc.screen);
        assertEquals("OGRE", lastSync(player).playerClass());
    }

    @Test
    void theConsoleCannotRunClass() {
        // The console is not a player, and the dispatcher reports /class as unknown for it.
        server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), "/class");
        assertEquals(List.of("Unknown or incomplete command"), server.consoleLog);
    }

    @Test
    void classpointsGiveAddsToEachTargetAndSyncsIt() {
        ServerPlayer alex = server.login("Alex", 0);
        server.runCommand(player, "/classpoints give Dev 3");
        assertEquals(3, points(player));
        assertEquals(3, lastSync(player).availablePoints());
        assertEquals(3, ClientClassCache.getAvailablePoints());
        assertEquals("Gave 3 class attribute point(s).", player.connection.chat.get(player.connection.chat.size() - 1));

        // Cleared so lastSync reads only what the @a command sent.
        player.connection.payloads.clear();
        alex.connection.payloads.clear();
        // @a reaches both joined players, and points add to what each already had: 3 + 2 = 5.
        server.runCommand(player, "/classpoints give @a 2");
        assertEquals(5, points(player));
        assertEquals(2, points(alex));
        assertEquals(5, lastSync(player).availablePoints());
        assertEquals(2, lastSync(alex).availablePoints());

        // The console can give points, and its feedback goes only to the console log.
        server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), "/classpoints give Alex 4");
        assertEquals(6, points(alex));
        assertEquals(List.of("Gave 4 class attribute point(s)."), server.consoleLog);
    }

    @Test
    void classpointsRefusesZeroAndNonOperators() {
        ServerPlayer alex = server.login("Alex", 0);
        // 0 fails the argument's minimum of 1 at parse time, so no points change.
        server.runCommand(player, "/classpoints give Alex 0");
        assertTrue(player.connection.chat.get(player.connection.chat.size() - 1).startsWith("Integer must not be less than 1"));
        // Alex joined at permission level 0, so the command is unknown to him even with @s.
        server.runCommand(alex, "/classpoints give @s 5");
        assertEquals(List.of("Unknown or incomplete command"), alex.connection.chat);
        assertEquals(0, points(alex));
    }
}
