/*
 * Runs the mod's commands through GameSupport at chosen permission levels and checks the replies,
 * the config file's lines and the cached ModConfigs fields. Expected text is built from
 * ModConfigs.configsStrings and descStrings, so the tests fix only the numbers and the way a line
 * is rewritten. Each test relies on the reset done before it.
 */
package com.selnenia.betterallay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.selnenia.betterallay.config.ModConfigs;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CommandsTest {
    @BeforeEach
    void start() throws Exception {
        GameSupport.start();
    }

    @Test
    void versionAndHelpAnswerAnyone() throws Exception {
        assertEquals(List.of("Better Allay Mod - Version 1.5.0 for Minecraft 1.21.11 [FORGE]"), GameSupport.run(0, "betterallay"));
        assertEquals(List.of("You can find more detailed info on curse or modrinth page of this mod"), GameSupport.run(0, "betterallay.HELP"));
    }

    @Test
    void configListsCachedValuesWithDescriptions() throws Exception {
        // The listing writes every key in upper case with its description after a line break,
        // while the file spells the first three keys in mixed case, such as Operation_mode.
        assertEquals(List.of(
                "OPERATION_MODE=19\n" + ModConfigs.descStrings[0],
                "IGNORE_MOB_GRIEFING=0\n" + ModConfigs.descStrings[1],
                "LIKES_NOTEBLOCK_TIME=30\n" + ModConfigs.descStrings[2],
                "POTION_TYPES=1\n" + ModConfigs.descStrings[3]), GameSupport.run(0, "betterallay.CONFIG"));
    }

    @Test
    void adminSetsOperationModeInFileAndCache() throws Exception {
        assertEquals(List.of("Operation_mode set to 5"), GameSupport.run(4, "betterallay.OPERATION_MODE 5"));

        assertEquals(ModConfigs.configsStrings[0].replace("Operation_mode=19", "Operation_mode=5"), GameSupport.configLines().get(0));
        assertEquals("OPERATION_MODE=5\n" + ModConfigs.descStrings[0], GameSupport.run(0, "betterallay.CONFIG").get(0));
    }

    @Test
    void refusedOrMalformedSetChangesNothing() throws Exception {
        List<String> before = GameSupport.configLines();

        // At level 0 the dispatcher skips any node whose requirement fails, so the word matches
        // nothing and parsing throws before any command runs.
        assertThrows(CommandSyntaxException.class, () -> GameSupport.run(0, "betterallay.OPERATION_MODE 5"));
        assertThrows(CommandSyntaxException.class, () -> GameSupport.run(4, "betterallay.OPERATION_MODE abc"));
        assertThrows(CommandSyntaxException.class, () -> GameSupport.run(4, "betterallay.OPERATION_MODE"));

        assertEquals(before, GameSupport.configLines());
        assertEquals(19, ModConfigs.OPERATION_MODE);
    }

    @Test
    void otherSetCommandsRewriteTheirOwnLines() throws Exception {
        GameSupport.run(3, "betterallay.IGNORE_MOB_GRIEFING 1");
        // A negative value is expected to be stored as given, so no range check applies.
        GameSupport.run(3, "betterallay.LIKES_NOTEBLOCK_TIME -1");
        GameSupport.run(3, "betterallay.POTION_TYPES 0");

        List<String> lines = GameSupport.configLines();
        assertEquals(ModConfigs.configsStrings[1].replace("Ignore_mob_griefing=0", "Ignore_mob_griefing=1"), lines.get(1));
        assertEquals(ModConfigs.configsStrings[2].replace("Likes_noteblock_time=30", "Likes_noteblock_time=-1"), lines.get(2));
        // The fourth line is rebuilt as the upper-case key and value, a space, the description and
        // ' | default: 1'.
        assertEquals("POTION_TYPES=0 " + ModConfigs.descStrings[3] + " | default: 1", lines.get(3));
        assertEquals(List.of(1, -1, 0), List.of(ModConfigs.IGNORE_MOB_GRIEFING, ModConfigs.LIKES_NOTEBLOCK_TIME, ModConfigs.POTION_TYPES));
    }
}
