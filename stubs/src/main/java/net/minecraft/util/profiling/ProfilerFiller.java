// Stand-in for Minecraft's ProfilerFiller: keeps the stack of open sections and times nothing.
package net.minecraft.util.profiling;

import java.util.ArrayDeque;
import java.util.Deque;

public class ProfilerFiller {
    private final Deque<String> sections = new ArrayDeque<>();

    public void push(String name) {
        sections.push(name);
    }

    public void pop() {
        sections.pop();
    }
}
