package com.selnenia.betterallay;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraftforge.fml.loading.ModLoader;

/**
 * Starts the mod as the game does: the config file as given and the mod constructed by the
 * loader.
 */
final class GameSupport {
    static final Path CONFIG_FILE = Path.of("config", "betterallayconfig.properties");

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
    }

    static List<String> configLines() throws IOException {
        return Files.readAllLines(CONFIG_FILE);
    }
}
