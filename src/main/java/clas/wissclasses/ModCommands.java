/*
 * Registers two server commands when the command-registration event fires. The "class" command
 * reads the calling player's class attachment, asks the client to open a selection or management
 * screen depending on whether a class is set, then sends the current data. The operator-only
 * "classpoints give" command adds points to each targeted player, stores the data back on them and
 * syncs each one.
 */
package clas.wissclasses;

import clas.wissclasses.data.ClassPlayerData;
import clas.wissclasses.data.ModAttachments;
import clas.wissclasses.network.PacketSender;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(modid = "wissclasses")
public final class ModCommands {

    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        dispatcher.register(
                Commands.literal("class")
                        .requires(src -> src.getEntity() instanceof ServerPlayer)
                        .executes(ctx -> {
                            ServerPlayer player = (ServerPlayer) ctx.getSource().getEntity();
                            ClassPlayerData data = player.getData(ModAttachments.CLASS_DATA);
                            // A player with no class gets the "SELECT" screen; a player who
                            // already has one gets "MANAGE".
                            if (!data.hasClass()) {
                                PacketSender.openUi(player, "SELECT");
                            } else {
                                PacketSender.openUi(player, "MANAGE");
                            }
                            // Sync current state to the client
                            PacketSender.syncToClient(player, data);
                            // Returning 1 reports one success to Brigadier.
                            return 1;
                        })
        );

        dispatcher.register(
                Commands.literal("classpoints")
                        .requires(src -> src.hasPermission(2))
                        .then(Commands.literal("give")
                                .then(Commands.argument("targets", EntityArgument.players())
                                        .then(Commands.argument("amount", IntegerArgumentType.integer(1))
                                                .executes(ctx -> {
                                                    int amount = IntegerArgumentType.getInteger(ctx, "amount");
                                                    for (ServerPlayer target : EntityArgument.getPlayers(ctx, "targets")) {
                                                        ClassPlayerData data = target.getData(ModAttachments.CLASS_DATA);
                                                        // For example, a player with 3 available points
                                                        // given an amount of 2 ends with 5.
                                                        data.availablePoints += amount;
                                                        // Storing the data back and then syncing keeps
                                                        // server and client in step for each target before
                                                        // the next one is handled.
                                                        target.setData(ModAttachments.CLASS_DATA, data);
                                                        PacketSender.syncToClient(target, data);
                                                    }
                                                    // One confirmation is sent however many players
                                                    // matched, and passing true also relays it to other
                                                    // operators.
                                                    ctx.getSource().sendSuccess(
                                                            () -> Component.literal("Gave " + amount + " class attribute point(s)."),
                                                            true
                                                    );
                                                    return 1;
                                                })
                                        )
                                )
                        )
        );
    }
}
