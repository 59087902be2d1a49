/*
 * Registers a "betterallay" command that any command source may run and that replies with a fixed
 * line naming the mod and the game it targets.
 */
package com.selnenia.betterallay.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public class BetterAllayCmd {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("betterallay").requires(Commands.hasPermission(Commands.LEVEL_ALL))
                .executes(BetterAllayCmd::execute));
    }

    private static int execute(CommandContext<CommandSourceStack> context) {
        // Passing false keeps this feedback from being broadcast to other operators, and returning
        // 1 reports a single success to the dispatcher.
        context.getSource().sendSuccess(() -> Component.literal("Better Allay Mod - Version 1.5.0 for Minecraft 1.21.11 [FORGE]"), false);
        return 1;
    }
}
