/*
 * Holds the mod's four integer settings as public static fields and sets up the config that backs
 * them. registerConfigs creates a ModConfigProvider, has createConfigs add each key with its
 * default and description, requests the BetterAllayConfig named "betterallayconfig" from that
 * provider, and then copies the stored values into the static fields. CONFIG stays null until this
 * runs, so the setter commands that call CONFIG.commandChange depend on it. configsStrings and
 * descStrings are parallel arrays in the order Operation_mode, Ignore_mob_griefing,
 * Likes_noteblock_time, POTION_TYPES.
 */
package com.selnenia.betterallay.config;

import com.mojang.datafixers.util.Pair;

import java.io.IOException;

public class ModConfigs {
    public static BetterAllayConfig CONFIG;
    private static ModConfigProvider configs;

    /**
     * These are plain copies; reading them does not consult CONFIG, so they reflect the last
     * assignment made to them.
     */
    public static int OPERATION_MODE;
    public static int IGNORE_MOB_GRIEFING;
    public static int LIKES_NOTEBLOCK_TIME;
    public static int POTION_TYPES;

    /**
     * Each entry is a complete key=value line with its default and a trailing comment; the keys
     * must match createConfigs and the command strings exactly.
     */
    public static String[] configsStrings = {
            "Operation_mode=19 #Avaible operation mods and their explanation at https://modrinth.com/mod/better-allay | default: 19",
            "Ignore_mob_griefing=0 #[1 - ignore mob griefing setting, 0 - dont ignore mob griefing setting] (cannot be used to grief servers) | default: 0",
            "Likes_noteblock_time=30 #Sets time (seconds) Allay will roam around noteblock he likes [min:5, max:107374182] | default: 30",
            "POTION_TYPES=1 #1: dont ignore potion types, 0: ignore potion types, -1: ignore potion types but sort tipped arrows separately (ignoring potion types means that for example lingering potion of regen will be sorted with splash poting of regen)"
    };

    /**
     * Same text as the comment part of each configsStrings entry, indexed the same way;
     * BetterAllayConfigCmd prints these by index.
     */
    public static String[] descStrings = {
            "#Avaible operation mods and their explanation at https://modrinth.com/mod/better-allay",
            "#[1 - ignore mob griefing setting, 0 - dont ignore mob griefing setting] (cannot be used to grief servers)",
            "#Sets time (seconds) Allay will roam around noteblock he likes [min:5, max:107374182]",
            "#1: dont ignore potion types, 0: ignore potion types, -1: ignore potion types but sort tipped arrows separately (ignoring potion types means that for example lingering potion of regen will be sorted with splash poting of regen)"
    };

    /**
     * Four rows line up with descStrings; the third row's first entry differs from descStrings[2]
     * only in its stated maximum.
     */
    public static String[][] oldDescStrings = {
            {"XXYYZZ", "XXYYZZ"},
            {"XXYYZZ", "XXYYZZ"},
            {"#Sets time (seconds) Allay will roam around noteblock he likes [min:5, max:2147483647]", "XXYYZZ"},
            {"XXYYZZ", "XXYYZZ"}
    };

    public static void registerConfigs() throws IOException {
        configs = new ModConfigProvider();
        createConfigs();

        // createConfigs has already run at this point, so the provider given here carries all four
        // keys and defaults.
        CONFIG = BetterAllayConfig.of("betterallayconfig").provider(configs).request();
        assignConfigs();
    }

    private static void createConfigs() {
        configs.addKeyValuePair(
                new Pair<>("Operation_mode", 19),
                "Avaible operation mods and their explanation at https://modrinth.com/mod/better-allay"
        );
        configs.addKeyValuePair(
                new Pair<>("Ignore_mob_griefing", 0),
                "[1 - ignore mob griefing setting, 0 - dont ignore mob griefing setting] (cannot be used to grief servers)"
        );
        configs.addKeyValuePair(
                new Pair<>("Likes_noteblock_time", 30),
                "Sets time (seconds) Allay will roam around noteblock he likes [min:5, max:107374182]"
        );
        configs.addKeyValuePair(
                new Pair<>("POTION_TYPES", 1),
                "1: dont ignore potion types, 0: ignore potion types, -1: ignore potion types but sort tipped arrows separately (ignoring potion types means that for example lingering potion of regen will be sorted with splash poting of regen)"
        );
    }

    /**
     * Must run after CONFIG is assigned, since each line reads from it.
     */
    private static void assignConfigs() throws IOException {
        // The fallback defaults repeat those in createConfigs (19, 0, 30, 1), so changing a
        // default means changing it in both places.
        OPERATION_MODE = CONFIG.getOrDefault("Operation_mode", 19);
        IGNORE_MOB_GRIEFING = CONFIG.getOrDefault("Ignore_mob_griefing", 0);
        LIKES_NOTEBLOCK_TIME = CONFIG.getOrDefault("Likes_noteblock_time", 30);
        POTION_TYPES = CONFIG.getOrDefault("POTION_TYPES", 1);
    }
}
