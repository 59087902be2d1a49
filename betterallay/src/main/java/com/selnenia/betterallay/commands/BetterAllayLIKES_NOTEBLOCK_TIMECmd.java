/*
 * Registers an admin-only "betterallay.LIKES_NOTEBLOCK_TIME <value>" command that replaces the
 * stored Likes_noteblock_time entry through ModConfigs.CONFIG.commandChange, reports the new
 * number and then calls BetterAllay.refreshConfig. The argument accepts any 32-bit integer, and
 * CONFIG has to be set by ModConfigs.registerConfigs before this runs.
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

public class BetterAllayLIKES_NOTEBLOCK_TIMECmd {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("betterallay.LIKES_NOTEBLOCK_TIME").requires(Commands.hasPermission(Commands.LEVEL_ADMINS))
                .then(Commands.argument("value", IntegerArgumentType.integer())
                        .executes(BetterAllayLIKES_NOTEBLOCK_TIMECmd::execute)));
    }

    private static int execute(CommandContext<CommandSourceStack> context) {
        int value = IntegerArgumentType.getInteger(context, "value");
        try {
            // With the default 30 loaded and value 60, the old text is "Likes_noteblock_time=30"
            // and the new text is "Likes_noteblock_time=60"; the key spelling must match
            // ModConfigs exactly.
            ModConfigs.CONFIG.commandChange("Likes_noteblock_time=" + ModConfigs.LIKES_NOTEBLOCK_TIME, "Likes_noteblock_time=" + value);
            context.getSource().sendSuccess(() -> Component.literal("Likes_noteblock_time set to %s".formatted(value)), false);
            BetterAllay.refreshConfig();
            // Returning the value makes it the command's numeric result.
            return value;
        } catch (IOException e) {
            // The caller sees this message first, then the IOException is rethrown unchecked,
            // since the Brigadier command signature allows no checked IOException.
            context.getSource().sendSuccess(() -> Component.literal("Error occurred when executing the command"), false);
            throw new RuntimeException(e);
        }

    }
}
