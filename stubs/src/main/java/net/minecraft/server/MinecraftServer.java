// Stand-in for Minecraft's server: players log in and out, tick, die and respawn, change dimension, run commands.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class MinecraftServer {
    /** What the server console printed. */
    public final List<String> consoleLog = new ArrayList<>();
    private final ServerLevel overworld = new ServerLevel();
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<String, Integer> permissionLevels = new HashMap<>();
    private final Map<String, Map<String, Object>> savedPlayers = new HashMap<>();
    private final Commands commands = new Commands();
    private int tickCount;

    public MinecraftServer() {
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    public Commands getCommands() { return commands; }
    public List<ServerPlayer> getPlayers() { return players; }
    public ServerLevel overworld() { return overworld; }
    public int getTickCount() { return tickCount; }
    public int getPermissionLevel(ServerPlayer player) { return permissionLevels.getOrDefault(player.getScoreboardName(), 0); }

    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this, null, 4); }

    /** A player as loaded from its save, if it has one; not yet in the world. */
    @SuppressWarnings("unchecked")
    public ServerPlayer createPlayer(String name, int permissionLevel) {
        permissionLevels.put(name, permissionLevel);
        ServerPlayer player = new ServerPlayer(this, overworld, name);
        Map<String, Object> saved = savedPlayers.remove(name);
        if (saved != null) {
            player.setUUID(UUID.fromString((String) saved.get("UUID")));
            player.loadAttachments((Map<String, Object>) saved.get("attachments"));
        }
        return player;
    }

    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public ServerPlayer login(String name, int permissionLevel) {
        ServerPlayer player = createPlayer(name, permissionLevel);
        placeNewPlayer(player);
        return player;
    }

    /** Saves the player's data (its attachments through their codecs) and takes it out of the world. */
    public void logout(ServerPlayer player) {
        Map<String, Object> saved = new LinkedHashMap<>();
        saved.put("UUID", player.getUUID().toString());
        saved.put("attachments", player.saveAttachments());
        savedPlayers.put(player.getScoreboardName(), saved);
        players.remove(player);
        player.remove(Entity.RemovalReason.UNLOADED_WITH_PLAYER);
    }

    public void tick() {
        tickCount++;
        for (ServerPlayer player : List.copyOf(players)) {
            player.tick();
            // Only the Post event is posted here; NeoForge also posts PlayerTickEvent.Pre before
            // each player's tick.
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        }
    }

    /** The new player object after death (wasDeath) or leaving the End; the connection moves to it. */
    public ServerPlayer respawn(ServerPlayer old, boolean wasDeath) {
        // Only the UUID, creative mode, connection and attachments carry over here; Minecraft also
        // keeps inventory, health and experience when the player leaves the End.
        ServerPlayer fresh = new ServerPlayer(this, overworld, old.getScoreboardName());
        fresh.setUUID(old.getUUID());
        fresh.setCreative(old.isCreative());
        fresh.connection = old.connection;
        fresh.connection.player = fresh;
        fresh.copyAttachmentsFrom(old, wasDeath);
        old.remove(wasDeath ? Entity.RemovalReason.KILLED : Entity.RemovalReason.CHANGED_DIMENSION);
        players.set(players.indexOf(old), fresh);
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, old, wasDeath));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(fresh));
        return fresh;
    }

    public void changeDimension(ServerPlayer player) {
        // Only posts the event here; the player stays in the overworld, while the game moves it to
        // the new level first.
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
    }

    /** A chat command typed by a player ("/..."). */
    public void runCommand(ServerPlayer player, String command) {
        commands.performPrefixedCommand(player.createCommandSourceStack(), command);
    }
}
