// Stand-in for Minecraft's Item: one instance per id, printed as its id path (potion, tipped_arrow).
package net.minecraft.world.item;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Item {
    private static final Map<String, Item> REGISTRY = new ConcurrentHashMap<>();
    private final String path;

    private Item(String path) {
        this.path = path;
    }

    /** The item registered under this id path, as the item registry gives it. */
    public static Item byId(String path) {
        return REGISTRY.computeIfAbsent(path, Item::new);
    }

    @Override
    public String toString() {
        return path;
    }
}
