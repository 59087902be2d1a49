// Stand-in for Minecraft's Entity: a position in a level, a box and a tick count.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    public int tickCount;
    private double x;
    private double y;
    private double z;
    private boolean removed;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public AABB getBoundingBox() {
        double half = type.getWidth() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + type.getHeight(), z + half);
    }

    public boolean isRemoved() {
        return removed;
    }

    /**
     * Only sets a flag; Minecraft's discard also removes the entity from its level.
     */
    public void discard() {
        removed = true;
    }

    public boolean isAlive() {
        return !removed;
    }
}
