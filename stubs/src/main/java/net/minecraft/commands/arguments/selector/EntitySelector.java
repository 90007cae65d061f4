// Stand-in for Minecraft's EntitySelector: a player name, @s or @a.
package net.minecraft.commands.arguments.selector;

import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public record EntitySelector(String text) {
    public List<ServerPlayer> findPlayers(CommandSourceStack source) {
        List<ServerPlayer> all = source.getServer().getPlayers();
        return switch (text) {
            case "@s" -> source.getEntity() instanceof ServerPlayer self ? List.of(self) : List.of();
            case "@a" -> List.copyOf(all);
            // Names match case-sensitively here, unlike Minecraft's case-insensitive player name
            // lookup.
            default -> all.stream().filter(p -> p.getScoreboardName().equals(text)).toList();
        };
    }
}
