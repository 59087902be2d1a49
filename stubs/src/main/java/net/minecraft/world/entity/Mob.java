// Stand-in for Minecraft's Mob: the loot pickup rules that a mob defines.
package net.minecraft.world.entity;

import net.minecraft.core.Vec3i;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    /**
     * Abstract here, unlike Minecraft's Mob, which gives these four methods bodies.
     */
    public abstract boolean canPickUpLoot();

    protected abstract Vec3i getPickupReach();

    public abstract boolean wantsToPickUp(ServerLevel level, ItemStack stack);

    protected abstract void pickUpItem(ServerLevel level, ItemEntity entity);
}
