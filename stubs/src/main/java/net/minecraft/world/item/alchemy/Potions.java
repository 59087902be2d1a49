// Stand-in for Minecraft's potion registry: the registered holder of a potion id.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;

public class Potions {
    public static Holder<Potion> byId(String id) {
        String location = id.contains(":") ? id : "minecraft:" + id;
        return new Holder.Reference<>(new ResourceKey<>("minecraft:potion", location), new Potion(location.substring(location.indexOf(':') + 1)));
    }
}
