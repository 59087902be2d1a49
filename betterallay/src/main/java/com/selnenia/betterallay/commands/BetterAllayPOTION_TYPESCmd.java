/*
 * Registers an admin-only "betterallay.POTION_TYPES <value>" command that swaps the stored
 * POTION_TYPES line through ModConfigs.CONFIG.commandChange, confirms the change and calls
 * BetterAllay.refreshConfig. This key alone is written entirely in upper case, and the text here
 * must match ModConfigs.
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

public class BetterAllayPOTION_TYPESCmd {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("betterallay.POTION_TYPES").requires(Commands.hasPermission(Commands.LEVEL_ADMINS))
                .then(Commands.argument("value", IntegerArgumentType.integer())
                        .executes(BetterAllayPOTION_TYPESCmd::execute)));
    }

    private static int execute(CommandContext<CommandSourceStack> context) {
        int value = IntegerArgumentType.getInteger(context, "value");
        try {
            // With 1 loaded and value -1, the old and new texts are "POTION_TYPES=1" and
            // "POTION_TYPES=-1".
            ModConfigs.CONFIG.commandChange("POTION_TYPES=" + ModConfigs.POTION_TYPES, "POTION_TYPES=" + value);
            context.getSource().sendSuccess(() -> Component.literal("POTION_TYPES set to %s".formatted(value)), false);
            BetterAllay.refreshConfig();
            // The chosen value is also the result, so -1 is returned as the command's result.
            return value;
        } catch (IOException e) {
            // The error reaches the caller before the rethrow; the checked IOException is wrapped
            // because the command method cannot declare it.
            context.getSource().sendSuccess(() -> Component.literal("Error occurred when executing the command"), false);
            throw new RuntimeException(e);
        }

    }
}
