/*
 * Loads three integer settings and exposes them as static fields that BetterAllayMixin and
 * LikeNoteblockMixin read. registerConfigs builds a ModConfigProvider, gives it each key with its
 * default and description, requests the config named "betterallayconfig" through that provider,
 * then copies each value into OPERATION_MODE, LIKES_NOTEBLOCK_TIME and IGNORE_MOB_GRIEFING. Until
 * it runs, those fields hold 0 and CONFIG is null.
 */
package com.selnenia.betterallay.config;

import com.mojang.datafixers.util.Pair;

import java.io.IOException;

public class ModConfigs {
    public static BetterAllayConfig CONFIG;
    private static ModConfigProvider configs;

    /**
     * Chooses which potion-like item kinds BetterAllayMixin.method_20820 compares by potion id,
     * and whether ids match by group or exactly.
     */
    public static int OPERATION_MODE;
    public static int LIKES_NOTEBLOCK_TIME;
    /**
     * Only the value 1 has an effect: the mixin then treats mobGriefingCondition as true. Any
     * other value keeps the world's own rule.
     */
    public static int IGNORE_MOB_GRIEFING;

    public static String[] configsStrings = {
            "Operation_mode=19 #Avaible operation mods and their explanation at https://modrinth.com/mod/better-allay | default: 19",
            "Likes_noteblock_time=-1 #Sets time (seconds) Allay will roam around noteblock he likes [min:5, max:107374182] | default: 30",
            "Ignore_mob_griefing=0 #[1 - ignore mob griefing setting, 0 - dont ignore mob griefing setting] (cannot be used to grief servers) | default: 0"
    };

    public static String[] descStrings = {
            "#Avaible operation mods and their explanation at https://modrinth.com/mod/better-allay",
            "#Sets time (seconds) Allay will roam around noteblock he likes [min:5, max:107374182]",
            "#[1 - ignore mob griefing setting, 0 - dont ignore mob griefing setting] (cannot be used to grief servers)"
    };

    public static String[][] oldDescStrings = {
            {"XXYYZZ", "XXYYZZ"},
            {"XXYYZZ", "XXYYZZ"},
            {"XXYYZZ", "XXYYZZ"}
    };

    public static void registerConfigs() throws IOException {
        configs = new ModConfigProvider();
        createConfigs();

        // Runs after createConfigs, so the provider already holds all three key and default pairs
        // when it is passed in.
        CONFIG = BetterAllayConfig.of("betterallayconfig").provider(configs).request();
        assignConfigs();
    }

    private static void createConfigs() {
        configs.addKeyValuePair(new Pair<>("Operation_mode", 19), "Avaible operation mods and their explanation at https://modrinth.com/mod/better-allay");
        configs.addKeyValuePair(new Pair<>("Likes_noteblock_time", 30), "Sets time (seconds) Allay will roam around noteblock he likes [min:5, max:107374182]");
        configs.addKeyValuePair(new Pair<>("Ignore_mob_griefing", 0), "[1 - ignore mob griefing setting, 0 - dont ignore mob griefing setting] (cannot be used to grief servers)");
    }

    private static void assignConfigs() throws IOException {
        // These defaults repeat the ones given in createConfigs, so keep both in step when
        // changing either.
        OPERATION_MODE = CONFIG.getOrDefault("Operation_mode", 19);
        LIKES_NOTEBLOCK_TIME = CONFIG.getOrDefault("Likes_noteblock_time", 30);
        IGNORE_MOB_GRIEFING = CONFIG.getOrDefault("Ignore_mob_griefing", 0);
    }
}
