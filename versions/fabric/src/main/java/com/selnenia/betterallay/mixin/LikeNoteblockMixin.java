/*
 * Overwrites the static method_42659 of class_7299 so the duration written to field_38396 is
 * LIKES_NOTEBLOCK_TIME seconds times 20. It stores pos as a class_4208 in field_38395 only when
 * that memory is empty. The duration is refreshed only when the stored position equals the new
 * one.
 */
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
    public static void method_42659(class_1309 allay, class_2338 pos) {
        //Configs
        int time = ModConfigs.LIKES_NOTEBLOCK_TIME;
        // The clamp to 5..107374182 keeps time*20 within int range. 107374182*20 = 2147483640,
        // while 107374183*20 would pass 2147483647 and wrap negative. A setting of -1 becomes 5,
        // giving 100.
        if (time < 5) {time = 5;}
        if (time > 107374182) {time = 107374182;}

        class_4095<?> brain = allay.method_18868();
        class_4208 globalPos = class_4208.method_19443(allay.method_37908().method_27983(), pos);
        Optional<class_4208> optional = brain.method_18904(class_4140.field_38395);
        if (optional.isEmpty()) {
            brain.method_18878(class_4140.field_38395, globalPos);
            brain.method_18878(class_4140.field_38396, time*20);
        } else if (optional.get().equals(globalPos)) {
            brain.method_18878(class_4140.field_38396, time*20);
        }
    }
}
