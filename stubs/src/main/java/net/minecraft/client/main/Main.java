// The stand-in game's start (the README's example): loads the mod as the game does, logs in one operator
// player, then plays that player's input from standard input and prints what the client got and drew.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.neoforged.fml.ModLoader;
import org.lwjgl.glfw.GLFW;

public final class Main {
    private static final Map<String, Integer> KEYS = Map.of(
            "C", GLFW.GLFW_KEY_C, "H", GLFW.GLFW_KEY_H, "ENTER", GLFW.GLFW_KEY_ENTER,
            "BACKSPACE", GLFW.GLFW_KEY_BACKSPACE, "R", GLFW.GLFW_KEY_R, "UP", GLFW.GLFW_KEY_UP,
            "DOWN", GLFW.GLFW_KEY_DOWN, "LEFT", GLFW.GLFW_KEY_LEFT, "RIGHT", GLFW.GLFW_KEY_RIGHT,
            "ESCAPE", GLFW.GLFW_KEY_ESCAPE);

    private Main() {}

    /**
     * Unlike Minecraft's Main, which reads launch options and opens the game window, this loads
     * the mod, joins one player and replays text input.
     */
    public static void main(String[] args) throws IOException {
        ModLoader.load();
        MinecraftServer server = new MinecraftServer();
        Minecraft mc = Minecraft.getInstance();
        mc.joinServer(server, "Dev", 4);
        System.out.println("> (Dev joins as an operator)");
        print(mc);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            line = line.strip();
            if (line.isEmpty()) continue;
            System.out.println("> " + line);
            try {
                play(server, mc, line);
            } catch (RuntimeException e) {
                System.out.println("error: " + e.getMessage());
            }
            print(mc);
        }
    }

    private static void play(MinecraftServer server, Minecraft mc, String line) {
        String[] words = line.split("\\s+");
        if (line.startsWith("/")) {
            server.runCommand(mc.player.connection.serverSide().player, line);
        } else if (words[0].equals("key") && words.length == 2) {
            boolean shift = words[1].startsWith("shift+");
            Integer key = KEYS.get(shift ? words[1].substring("shift+".length()) : words[1]);
            if (key == null) throw new IllegalArgumentException("unknown key " + words[1]);
            mc.pressKey(key, shift);
        } else if ((words[0].equals("click") || words[0].equals("rclick")) && words.length == 3) {
            mc.click(Double.parseDouble(words[1]), Double.parseDouble(words[2]), words[0].equals("click") ? 0 : 1, false);
        } else if (words[0].equals("tick") && words.length == 2) {
            for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                server.tick();
                mc.tick();
            }
        } else {
            throw new IllegalArgumentException("unknown input (use /command, key NAME, click X Y, rclick X Y, tick N)");
        }
    }

    private static void print(Minecraft mc) {
        ServerGamePacketListenerImpl connection = mc.player.connection.serverSide();
        connection.chat.forEach(m -> System.out.println("chat: " + Font.stripFormatting(m)));
        connection.actionBar.forEach(m -> System.out.println("action bar: " + Font.stripFormatting(m)));
        connection.payloads.forEach(p -> System.out.println("payload: " + p));
        connection.chat.clear();
        connection.actionBar.clear();
        connection.payloads.clear();
        System.out.println("screen: " + (mc.screen == null ? "none" : mc.screen.getClass().getSimpleName()));
        GuiGraphics frame = mc.renderFrame(-1, -1);
        for (GuiGraphics.Text text : frame.texts) {
            System.out.println("  drawn (" + text.x() + "," + text.y() + ") " + Font.stripFormatting(text.text()));
        }
    }
}
