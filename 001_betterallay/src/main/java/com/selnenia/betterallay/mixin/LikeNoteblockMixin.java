package com.selnenia.betterallay.mixin;

import com.selnenia.betterallay.config.ModConfigs;

import java.util.Optional;

import net.minecraft.class_1309;
import net.minecraft.class_2338;
import net.minecraft.class_4095;
import net.minecraft.class_4140;
import net.minecraft.class_4208;
import net.minecraft.class_7299;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(class_7299.class)
public class LikeNoteblockMixin {
    @Overwrite
    public static void method_42659(class_1309 allay, class_2338 blockPos) {
        int like_time = ModConfigs.LIKES_NOTEBLOCK_TIME;
        // Seconds; raised to at least 5, i.e. 100 ticks.
        if(like_time < 5) {
            like_time = 5;
        }
        // Upper bound keeps like_time * 20 (seconds to ticks) within int range
        if(like_time > 107374182) {
            // 107374182 * 20 = 2147483640, just under Integer.MAX_VALUE.
            like_time = 107374182;
        }
        class_4095<?> brain = allay.method_18868();
        class_4208 globalPos = class_4208.method_19443(allay.method_73183().method_27983(), blockPos);
        Optional<class_4208> optional = brain.method_18904(class_4140.field_38395);
        // Only with nothing remembered is this position stored, with a fresh timer.
        if (optional.isEmpty()) {
            brain.method_18878(class_4140.field_38395, globalPos);
            brain.method_18878(class_4140.field_38396, like_time*20);
        } else if (optional.get().equals(globalPos)) {
            brain.method_18878(class_4140.field_38396, like_time*20);
        }
    }
}
