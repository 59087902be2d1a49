// Stand-in for Minecraft's Profiler: hands out the server thread's profiler.
package net.minecraft.util.profiling;

public class Profiler {
    private static final ProfilerFiller FILLER = new ProfilerFiller();

    public static ProfilerFiller get() {
        return FILLER;
    }
}
