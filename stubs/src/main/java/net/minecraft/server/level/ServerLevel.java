// Stand-in for Minecraft's ServerLevel: the overworld on the server side, with its game rules.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final GameRules gameRules = new GameRules();

    public ServerLevel() {
        super(new ResourceKey<>("minecraft:dimension", "minecraft:overworld"), false);
    }

    public GameRules getGameRules() {
        return gameRules;
    }
}
