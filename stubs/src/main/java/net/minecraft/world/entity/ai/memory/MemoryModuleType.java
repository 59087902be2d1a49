// Stand-in for Minecraft's MemoryModuleType: the key of one memory of a brain.
package net.minecraft.world.entity.ai.memory;

import net.minecraft.core.GlobalPos;

public class MemoryModuleType<U> {
    public static final MemoryModuleType<GlobalPos> LIKED_NOTEBLOCK_POSITION = new MemoryModuleType<>();
    public static final MemoryModuleType<Integer> LIKED_NOTEBLOCK_COOLDOWN_TICKS = new MemoryModuleType<>();

    private MemoryModuleType() {
    }
}
