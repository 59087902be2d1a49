// Stand-in for Minecraft's SimpleContainer: a fixed number of item slots.
package net.minecraft.world;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class SimpleContainer {
    private final ItemStack[] items;

    public SimpleContainer(int size) {
        items = new ItemStack[size];
        Arrays.fill(items, ItemStack.EMPTY);
    }

    /** True when a slot is empty or holds the same item with the same contents. */
    public boolean canAddItem(ItemStack stack) {
        return Arrays.stream(items).anyMatch(slot -> slot.isEmpty() || ItemStack.isSameItemSameComponents(slot, stack));
    }

    /** Puts the stack into the first slot that takes it; returns what is left. */
    public ItemStack addItem(ItemStack stack) {
        for (int i = 0; i < items.length; i++) {
            if (items[i].isEmpty()) {
                items[i] = stack;
                return ItemStack.EMPTY;
            }
            if (ItemStack.isSameItemSameComponents(items[i], stack)) {
                items[i].grow(stack.getCount());
                return ItemStack.EMPTY;
            }
        }
        return stack;
    }

    @Override
    public String toString() {
        return Arrays.toString(items);
    }
}
