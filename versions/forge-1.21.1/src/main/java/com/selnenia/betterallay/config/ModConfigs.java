/*
 * Loads the mod's three integer settings and exposes them as static fields that the Allay mixin
 * reads at run time. registerConfigs fills a provider with each key's default and comment,
 * requests the named config through it, then copies each value into its static int. Until that
 * call the ints hold zero and CONFIG is null.
 */
package com.selnenia.betterallay.config;

import com.mojang.datafixers.util.Pair;

import java.io.IOException;

public class ModConfigs {
    public static BetterAllayConfig CONFIG;
    private static ModConfigProvider configs;

    /**
     * OPERATION_MODE picks which potion kinds the mixin matches by potion id, IGNORE_MOB_GRIEFING
     * set to 1 lifts the griefing check, and LIKES_NOTEBLOCK_TIME set to -1 keeps the noteblock
     * cooldown memory topped up.
     */
    public static int OPERATION_MODE;
    public static int IGNORE_MOB_GRIEFING;
    public static int LIKES_NOTEBLOCK_TIME;
    public static String[] configsStrings = {
            "Operation_mode=19 #Avaible operation mods and their explanation at https://modrinth.com/mod/better-allay | default: 19",
            "Ignore_mob_griefing=0 #[1 - ignore mob griefing setting, 0 - dont ignore mob griefing setting] (cannot be used to grief servers) | default: 0",
            "Likes_noteblock_time=30 #Sets time (seconds) Allay will roam around noteblock he likes [min:5, max:107374182] | default: 30"
    };
    public static String[] descStrings = {
            "#Avaible operation mods and their explanation at https://modrinth.com/mod/better-allay",
            "#[1 - ignore mob griefing setting, 0 - dont ignore mob griefing setting] (cannot be used to grief servers)",
            "#Sets time (seconds) Allay will roam around noteblock he likes [min:5, max:107374182]"
    };
    public static String[][] oldDescStrings = {
            {"XXYYZZ", "XXYYZZ"},
            {"XXYYZZ", "XXYYZZ"},
            {"#Sets time (seconds) Allay will roam around noteblock he likes [min:5, max:2147483647]", "XXYYZZ"},
    };

    /**
     * Order matters here: the provider must hold its defaults before request(), and CONFIG must be
     * set before assignConfigs reads from it.
     */
    public static void registerConfigs() throws IOException {
        configs = new ModConfigProvider();
        createConfigs();

        CONFIG = BetterAllayConfig.of("betterallayconfig").provider(configs).request();

        assignConfigs();
    }

    private static void createConfigs() {
        // These defaults match the fallbacks in assignConfigs, so a missing key gives the same
        // value either way.
        configs.addKeyValuePair(new Pair<>("Operation_mode", 19), "Avaible operation mods and their explanation at https://modrinth.com/mod/better-allay");
        configs.addKeyValuePair(new Pair<>("Ignore_mob_griefing", 0), "[1 - ignore mob griefing setting, 0 - dont ignore mob griefing setting] (cannot be used to grief servers)");
        configs.addKeyValuePair(new Pair<>("Likes_noteblock_time", 30), "Sets time (seconds) Allay will roam around noteblock he likes [min:5, max:107374182]");
    }

    private static void assignConfigs() throws IOException {
        OPERATION_MODE = CONFIG.getOrDefault("Operation_mode", 19);
        IGNORE_MOB_GRIEFING = CONFIG.getOrDefault("Ignore_mob_griefing", 0);
        LIKES_NOTEBLOCK_TIME = CONFIG.getOrDefault("Likes_noteblock_time", 30);
    }
}
