// Stand-in for Minecraft's ResourceKey: a registry name and an id, printed as Minecraft prints them.
package net.minecraft.resources;

public record ResourceKey<T>(String registry, String location) {
    @Override
    public String toString() {
        return "ResourceKey[" + registry + " / " + location + "]";
    }
}
