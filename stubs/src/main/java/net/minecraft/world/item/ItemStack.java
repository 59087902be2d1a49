// Stand-in for Minecraft's ItemStack: an item, a count and its components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.alchemy.PotionContents;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Item.byId("air"), 0);
    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
        // As in the game, potions and tipped arrows carry potion contents from the start, with no potion until one is set.
        if (item.toString().contains("potion") || item.toString().equals("tipped_arrow")) {
            components.put(DataComponents.POTION_CONTENTS, new PotionContents(Optional.empty()));
        }
    }

    public Item getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    public void grow(int amount) {
        count += amount;
    }

    public boolean isEmpty() {
        return item == EMPTY.item || count <= 0;
    }

    /** Same item and the same components. */
    public static boolean isSameItemSameComponents(ItemStack first, ItemStack second) {
        return first.item == second.item && Objects.equals(first.components, second.components);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) components.get(type);
    }

    public <T> void set(DataComponentType<T> type, T value) {
        components.put(type, value);
    }

    @Override
    public String toString() {
        return isEmpty() ? "empty" : count + " " + item + (components.isEmpty() ? "" : " " + components.values());
    }
}
