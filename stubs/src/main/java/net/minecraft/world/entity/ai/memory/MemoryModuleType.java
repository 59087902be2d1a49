// Stand-in for Minecraft's MemoryModuleType: the key of one memory of a brain.
package net.minecraft.world.entity.ai.memory;

import net.minecraft.core.GlobalPos;

public class MemoryModuleType<U> {
    public static final MemoryModuleType<GlobalPos> LIKED_NOTEBLOCK_POSITION = new MemoryModuleType<>("liked_noteblock");
    public static final MemoryModuleType<Integer> LIKED_NOTEBLOCK_COOLDOWN_TICKS = new MemoryModuleType<>("liked_noteblock_cooldown_ticks");
    private final String name;

    private MemoryModuleType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
