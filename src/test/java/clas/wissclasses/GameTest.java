package clas.wissclasses;

import clas.wissclasses.network.SelectClassPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.BeforeEach;

/**
 * The mod loaded into the stand-in game once, as the game loads it; each test gets a new server with one
 * operator player "Dev" joined from the client.
 */
public abstract class GameTest {
    protected MinecraftServer server;
    protected Minecraft mc;
    protected ServerPlayer player;

    @BeforeEach
    void startGame() {
        ModLoader.load();
        server = new MinecraftServer();
        mc = Minecraft.getInstance();
        player = mc.joinServer(server, "Dev", 4);
    }

    /** Chooses a class from the client, as a click on its card does. */
    protected void choose(PlayerClassType type) {
        PacketDistributor.sendToServer(new SelectClassPayload(type.name()));
    }
}
