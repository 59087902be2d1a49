/*
 * Registers an admin-only "betterallay.OPERATION_MODE <value>" command. Its handler passes the
 * current and requested Operation_mode lines to ModConfigs.CONFIG.commandChange, tells the caller
 * the new mode and calls BetterAllay.refreshConfig. It relies on ModConfigs.registerConfigs having
 * already set CONFIG.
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

public class BetterAllayOPERATION_MODECmd {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("betterallay.OPERATION_MODE").requires(Commands.hasPermission(Commands.LEVEL_ADMINS))
                .then(Commands.argument("value", IntegerArgumentType.integer())
                        .executes(BetterAllayOPERATION_MODECmd::execute)));
    }

    private static int execute(CommandContext<CommandSourceStack> context) {
        int value = IntegerArgumentType.getInteger(context, "value");
        try {
            // The current line comes from the static OPERATION_MODE, e.g. the default 19 and a
            // request of 5 give "Operation_mode=19" and "Operation_mode=5".
            ModConfigs.CONFIG.commandChange("Operation_mode=" + ModConfigs.OPERATION_MODE, "Operation_mode=" + value);
            context.getSource().sendSuccess(() -> Component.literal("Operation_mode set to %s".formatted(value)), false);
            BetterAllay.refreshConfig();
            // The mode number doubles as the command result, so mode 0 reports 0.
            return value;
        } catch (IOException e) {
            // Feedback is sent before rethrowing; wrapping in RuntimeException is needed because
            // Brigadier's command method cannot throw IOException.
            context.getSource().sendSuccess(() -> Component.literal("Error occurred when executing the command"), false);
            throw new RuntimeException(e);
        }

    }
}
