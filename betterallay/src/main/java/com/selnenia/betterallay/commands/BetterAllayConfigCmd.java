/*
 * Registers "betterallay.CONFIG", open to every permission level, which prints each of the four
 * settings held in ModConfigs as a key=value line followed by its description.
 */
package com.selnenia.betterallay.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.selnenia.betterallay.config.ModConfigs;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public class BetterAllayConfigCmd {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("betterallay.CONFIG").requires(Commands.hasPermission(Commands.LEVEL_ALL))
                .executes(BetterAllayConfigCmd::execute));
    }

    private static int execute(CommandContext<CommandSourceStack> context) {
        // Values come from the static fields, so they show what was last copied into ModConfigs;
        // descStrings indices 0 to 3 must stay in the same order as these four settings, or a
        // value is printed under the wrong description.
        context.getSource().sendSuccess(() -> Component.literal("OPERATION_MODE="+ModConfigs.OPERATION_MODE+"\n"+ModConfigs.descStrings[0]), false);
        context.getSource().sendSuccess(() -> Component.literal("IGNORE_MOB_GRIEFING="+ModConfigs.IGNORE_MOB_GRIEFING+"\n"+ModConfigs.descStrings[1]), false);
        context.getSource().sendSuccess(() -> Component.literal("LIKES_NOTEBLOCK_TIME="+ModConfigs.LIKES_NOTEBLOCK_TIME+"\n"+ModConfigs.descStrings[2]), false);
        context.getSource().sendSuccess(() -> Component.literal("POTION_TYPES="+ModConfigs.POTION_TYPES+"\n"+ModConfigs.descStrings[3]), false);
        return 1;
    }
}
