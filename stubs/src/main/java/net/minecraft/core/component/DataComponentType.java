// Stand-in for Minecraft's DataComponentType: the key of one component of an item stack.
package net.minecraft.core.component;

public final class DataComponentType<T> {
}
