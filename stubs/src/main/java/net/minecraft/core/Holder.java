// Stand-in for Minecraft's Holder: a registered value with its key, printed as Minecraft prints it.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    T value();

    record Reference<T>(ResourceKey<T> key, T value) implements Holder<T> {
        @Override
        public String toString() {
            return "Reference{" + key + "=" + value + "}";
        }
    }
}
