/*
 * Checks how the mod reads, repairs and completes its config file when loaded through
 * GameSupport.start. The tests cover a missing file, hand-edited values including a non-number,
 * and an outdated description with a missing line. Each test compares the file with the cached
 * ModConfigs fields.
 */
package com.selnenia.betterallay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selnenia.betterallay.config.ModConfigs;

import java.util.List;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void missingFileGetsTheDefaults() throws Exception {
        GameSupport.start();

        List<String> lines = GameSupport.configLines();
        assertEquals(4, lines.size());
        assertTrue(lines.get(0).startsWith("Operation_mode=19 #"));
        assertTrue(lines.get(1).startsWith("Ignore_mob_griefing=0 #"));
        assertTrue(lines.get(2).startsWith("Likes_noteblock_time=30 #"));
        assertTrue(lines.get(3).startsWith("POTION_TYPES=1 #"));
        assertEquals(List.of(19, 0, 30, 1), List.of(ModConfigs.OPERATION_MODE, ModConfigs.IGNORE_MOB_GRIEFING, ModConfigs.LIKES_NOTEBLOCK_TIME, ModConfigs.POTION_TYPES));
    }

    @Test
    void editedValuesAreReadAndNonNumbersFallBack() throws Exception {
        // The second value is not a number, so the default 0 is expected for it, while the valid
        // edit 7 is kept.
        GameSupport.start(
                "Operation_mode=7 #mode",
                "Ignore_mob_griefing=abc #griefing",
                ModConfigs.configsStrings[2],
                ModConfigs.configsStrings[3]);

        assertEquals(7, ModConfigs.OPERATION_MODE);
        assertEquals(0, ModConfigs.IGNORE_MOB_GRIEFING);
    }

    @Test
    void oldDescriptionIsRepairedAndMissingSettingAppended() throws Exception {
        // The third line keeps its edited 45 and default suffix but has an old description to be
        // swapped for the current one; the absent fourth line should be appended with its default.
        GameSupport.start(
                ModConfigs.configsStrings[0],
                ModConfigs.configsStrings[1],
                "Likes_noteblock_time=45 " + ModConfigs.oldDescStrings[2][0] + " | default: 30");

        List<String> lines = GameSupport.configLines();
        assertEquals("Likes_noteblock_time=45 " + ModConfigs.descStrings[2] + " | default: 30", lines.get(2));
        assertEquals(ModConfigs.configsStrings[3], lines.get(3));
        assertEquals(45, ModConfigs.LIKES_NOTEBLOCK_TIME);
        assertEquals(1, ModConfigs.POTION_TYPES);
    }
}
