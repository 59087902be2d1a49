// Stand-in for Minecraft's AllayAi: what an allay does when it hears a note block.
package net.minecraft.world.entity.animal.allay;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public class AllayAi {
    private static final int LIKED_NOTEBLOCK_COOLDOWN_TICKS = 600;

    public static void hearNoteblock(LivingEntity allay, BlockPos pos) {
        Brain<?> brain = allay.getBrain();
        GlobalPos globalPos = GlobalPos.of(allay.level().dimension(), pos);
        if (brain.getMemory(MemoryModuleType.LIKED_NOTEBLOCK_POSITION).map(globalPos::equals).orElse(true)) {
            brain.setMemory(MemoryModuleType.LIKED_NOTEBLOCK_POSITION, globalPos);
            brain.setMemory(MemoryModuleType.LIKED_NOTEBLOCK_COOLDOWN_TICKS, LIKED_NOTEBLOCK_COOLDOWN_TICKS);
        }
    }
}
