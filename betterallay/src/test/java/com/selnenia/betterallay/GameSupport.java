package com.selnenia.betterallay;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.loading.ModLoader;

/**
 * Starts the mod as the game does: the config file as given, the mod constructed by the loader
 * and the commands registered on a new dispatcher.
 */
final class GameSupport {
    static final Path CONFIG_FILE = Path.of("config", "betterallayconfig.properties");
    private static CommandDispatcher<CommandSourceStack> dispatcher;

    private GameSupport() {
    }

    /** With no lines the config file is removed, so the mod writes its defaults. */
    static void start(String... configLines) throws Exception {
        Files.deleteIfExists(CONFIG_FILE);
        if (configLines.length > 0) {
            Files.createDirectories(CONFIG_FILE.getParent());
            Files.write(CONFIG_FILE, List.of(configLines));
        }
        ModLoader.loadMods();
        dispatcher = new CommandDispatcher<>();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    static void startWithSettings(int operationMode, int ignoreMobGriefing, int likesNoteblockTime, int potionTypes) throws Exception {
        start("Operation_mode=" + operationMode, "Ignore_mob_griefing=" + ignoreMobGriefing,
                "Likes_noteblock_time=" + likesNoteblockTime, "POTION_TYPES=" + potionTypes);
    }

    static List<String> configLines() throws IOException {
        return Files.readAllLines(CONFIG_FILE);
    }

    /** Runs a command line at a permission level and returns its replies. */
    static List<String> run(int permissionLevel, String line) throws CommandSyntaxException {
        List<String> replies = new ArrayList<>();
        dispatcher.execute(line, new CommandSourceStack(permissionLevel, reply -> replies.add(reply.getString())));
        return replies;
    }
}
