/*
 * Registers "betterallay.HELP", runnable at any permission level, which answers with one fixed
 * message pointing players to the mod's public pages for details.
 */
package com.selnenia.betterallay.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public class BetterAllayHelpCmd {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("betterallay.HELP").requires(Commands.hasPermission(Commands.LEVEL_ALL))
                .executes(BetterAllayHelpCmd::execute));
    }

    private static int execute(CommandContext<CommandSourceStack> context) {
        // The message goes only to the caller, not to other operators, and the command always
        // reports a result of 1.
        context.getSource().sendSuccess(() -> Component.literal("You can find more detailed info on curse or modrinth page of this mod"), false);
        return 1;
    }
}
