/*
 * Registers an admin-only "betterallay.IGNORE_MOB_GRIEFING <value>" command. Its execute builds
 * the old and new key=value lines, hands them to ModConfigs.CONFIG.commandChange, confirms the new
 * value to the caller and then calls BetterAllay.refreshConfig. ModConfigs.registerConfigs must
 * have run first, because CONFIG is null until then.
 */
package com.selnenia.betterallay.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.selnenia.betterallay.BetterAllay;
import com.selnenia.betterallay.config.ModConfigs;

import java.io.IOException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public class BetterAllayIGNORE_MOB_GRIEFINGCmd {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("betterallay.IGNORE_MOB_GRIEFING").requires(Commands.hasPermission(Commands.LEVEL_ADMINS))
                .then(Commands.argument("value", IntegerArgumentType.integer())
                        .executes(BetterAllayIGNORE_MOB_GRIEFINGCmd::execute)));
    }

    private static int execute(CommandContext<CommandSourceStack> context) {
        int value = IntegerArgumentType.getInteger(context, "value");
        try {
            // The old line is built from the in-memory field, so with 0 loaded and value 1 the
            // call receives "Ignore_mob_griefing=0" and "Ignore_mob_griefing=1".
            ModConfigs.CONFIG.commandChange("Ignore_mob_griefing=" + ModConfigs.IGNORE_MOB_GRIEFING, "Ignore_mob_griefing=" + value);
            context.getSource().sendSuccess(() -> Component.literal("Ignore_mob_griefing set to %s".formatted(value)), false);
            BetterAllay.refreshConfig();
            // The command result is the value itself, so setting 0 yields a result of 0.
            return value;
        } catch (IOException e) {
            // The message is sent before the throw ends the method; the IOException is wrapped
            // unchecked because a Brigadier command method cannot declare it.
            context.getSource().sendSuccess(() -> Component.literal("Error occurred when executing the command"), false);
            throw new RuntimeException(e);
        }
    }
}
