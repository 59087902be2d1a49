package com.selnenia.betterallay.config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The config file config/NAME.properties, relative to the game's folder. Each line is
 * "key=value #description"; the values are read once, by request().
 */
public class BetterAllayConfig {
    private static final String EMPTY_SLOT = "XXYYZZ";
    private final Path file;
    private ModConfigProvider provider;
    private final Map<String, String> values = new HashMap<>();

    private BetterAllayConfig(String name) {
        this.file = Path.of("config", name + ".properties");
    }

    public static BetterAllayConfig of(String name) {
        return new BetterAllayConfig(name);
    }

    public BetterAllayConfig provider(ModConfigProvider provider) {
        this.provider = provider;
        return this;
    }

    /**
     * Writes the provider's default lines when the file is missing, then reads the file.
     */
    public BetterAllayConfig request() throws IOException {
        if (!Files.exists(file)) {
            Files.createDirectories(file.getParent());
            Files.write(file, provider.getDefaultLines());
        }
        for (String line : Files.readAllLines(file)) {
            int equals = line.indexOf('=');
            if (equals > 0 && !line.startsWith("#")) {
                String value = line.substring(equals + 1);
                int comment = value.indexOf('#');
                values.put(line.substring(0, equals).trim(), (comment < 0 ? value : value.substring(0, comment)).trim());
            }
        }
        return this;
    }

    /**
     * The value read for key as an int, or def when the key is missing or its value is no int.
     */
    public int getOrDefault(String key, int def) {
        try {
            return Integer.parseInt(values.get(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * Rewrites the file with oldText replaced by newText.
     */
    public void commandChange(String oldText, String newText) throws IOException {
        Files.writeString(file, Files.readString(file).replace(oldText, newText));
    }

    /**
     * Gives a line that carries an old description of its setting the current one, its value
     * kept, and appends the default line of each setting that has no line.
     */
    public void checkRepairConfigDescriptions() throws IOException {
        List<String> lines = new ArrayList<>(Files.readAllLines(file));
        for (int i = 0; i < ModConfigs.configsStrings.length; i++) {
            String key = ModConfigs.configsStrings[i].substring(0, ModConfigs.configsStrings[i].indexOf('=') + 1);
            int found = -1;
            for (int j = 0; j < lines.size(); j++) {
                if (lines.get(j).startsWith(key)) {
                    found = j;
                }
            }
            if (found < 0) {
                lines.add(ModConfigs.configsStrings[i]);
                continue;
            }
            for (String oldDesc : ModConfigs.oldDescStrings[i]) {
                if (!oldDesc.equals(EMPTY_SLOT)) {
                    lines.set(found, lines.get(found).replace(oldDesc, ModConfigs.descStrings[i]));
                }
            }
        }
        Files.write(file, lines);
    }
}
