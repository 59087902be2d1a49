/*
 * Replaces the allay's note block response so its liking lasts a configured number of seconds,
 * converted to ticks. The first note block heard becomes the liked position. Notes from that block
 * refresh the timer, and notes from any other block are ignored.
 */
package com.selnenia.betterallay.mixin;

import com.selnenia.betterallay.config.ModConfigs;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.animal.allay.AllayAi;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(AllayAi.class)
public class LikeNoteblockMixin {
    @Overwrite
    public static void hearNoteblock(LivingEntity allay, BlockPos blockPos) {
        int like_time = ModConfigs.LIKES_NOTEBLOCK_TIME;
        // Settings below 5 seconds are raised to 5.
        if(like_time < 5) {
            like_time = 5;
        }
        // Upper bound keeps like_time * 20 (seconds to ticks) within int range
        if(like_time > 107374182) {
            like_time = 107374182;
        }
        Brain<?> brain = allay.getBrain();
        // Because the dimension is stored with the coordinates, a block at the same coordinates in
        // another dimension does not count as the liked one.
        GlobalPos globalPos = GlobalPos.of(allay.level().dimension(), blockPos);
        Optional<GlobalPos> optional = brain.getMemory(MemoryModuleType.LIKED_NOTEBLOCK_POSITION);
        if (optional.isEmpty()) {
            brain.setMemory(MemoryModuleType.LIKED_NOTEBLOCK_POSITION, globalPos);
            // For example, a 30-second setting stores 600 ticks.
            brain.setMemory(MemoryModuleType.LIKED_NOTEBLOCK_COOLDOWN_TICKS, like_time*20);
        } else if (optional.get().equals(globalPos)) {
            brain.setMemory(MemoryModuleType.LIKED_NOTEBLOCK_COOLDOWN_TICKS, like_time*20);
        }
    }
}
