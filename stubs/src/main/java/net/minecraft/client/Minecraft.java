// Stand-in for Minecraft's client: its player, open screen, key mappings and HUD layers, driven by the host.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public Screen screen;
    public final Options options = new Options();
    public final Font font = new Font();
    /** HUD layers registered through RegisterGuiLayersEvent, in drawing order. */
    public final List<LayeredDraw.Layer> guiLayers = new ArrayList<>();
    /** Whether Shift is held during the current input. */
    public boolean shiftDown;
    private final Window window = new Window(640, 360);

    public static Minecraft getInstance() { return INSTANCE; }

    public Window getWindow() { return window; }

    public void setScreen(Screen next) {
        if (screen != null) screen.removed();
        screen = next;
        if (next != null) next.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    /** Joins the (integrated) server as a new player; the server then posts the login event. */
    public ServerPlayer joinServer(MinecraftServer server, String name, int permissionLevel) {
        ServerPlayer created = server.createPlayer(name, permissionLevel);
        player = new LocalPlayer(new Level(true), name, new ClientPacketListener(created.connection));
        setScreen(null);
        server.placeNewPlayer(created);
        return created;
    }

    private void syncPlayer() {
        if (player != null) player.syncFrom(player.connection.serverSide().player);
    }

    /** A key press: to the open screen, else to the key mappings; then a client tick. */
    public void pressKey(int keyCode, boolean shift) {
        syncPlayer();
        shiftDown = shift;
        if (screen != null) screen.keyPressed(keyCode, 0, shift ? 1 : 0);
        else KeyMapping.click(keyCode);
        shiftDown = false;
        tick();
    }

    public void click(double x, double y, int button, boolean shift) {
        syncPlayer();
        shiftDown = shift;
        if (screen != null) screen.mouseClicked(x, y, button);
        shiftDown = false;
    }

    public void scroll(double x, double y, double amount) {
        if (screen != null) screen.mouseScrolled(x, y, 0, amount);
    }

    public void tick() {
        syncPlayer();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** One frame: the HUD layers, then the open screen on top; returns what was drawn. */
    public GuiGraphics renderFrame(int mouseX, int mouseY) {
        syncPlayer();
        GuiGraphics graphics = new GuiGraphics();
        for (LayeredDraw.Layer layer : guiLayers) layer.render(graphics, DeltaTracker.ONE);
        if (screen != null) screen.render(graphics, mouseX, mouseY, 1.0F);
        return graphics;
    }
}
