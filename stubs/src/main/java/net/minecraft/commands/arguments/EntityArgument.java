// Stand-in for Minecraft's EntityArgument: a players argument (name, @s, @a).
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Collection;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<EntitySelector> {
    private EntityArgument() {}

    public static EntityArgument players() { return new EntityArgument(); }

    @Override
    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        String text = reader.readUnquotedString();
        // Only plain names, @s and @a parse here, while Minecraft also accepts @p, @r, @e and
        // bracketed selector options.
        if (text.isEmpty() || (text.startsWith("@") && !text.equals("@s") && !text.equals("@a"))) {
            throw new CommandSyntaxException("Unknown selector type '" + text + "'");
        }
        return new EntitySelector(text);
    }

    public static Collection<ServerPlayer> getPlayers(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        List<ServerPlayer> players = context.getArgument(name, EntitySelector.class).findPlayers(context.getSource());
        if (players.isEmpty()) throw new CommandSyntaxException("No player was found");
        return players;
    }
}
