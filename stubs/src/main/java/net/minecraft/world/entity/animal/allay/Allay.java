// Stand-in for Minecraft's Allay: its hand, one-slot inventory, brain and its own pickup rule.
package net.minecraft.world.entity.animal.allay;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.ForgeEventFactory;

public class Allay extends PathfinderMob {
    private final SimpleContainer inventory = new SimpleContainer(1);
    private BlockPos jukeboxPos;
    private boolean dancing;
    private int duplicationCooldown;
    private final Brain<Allay> brain = new Brain<>();

    public Allay(EntityType<? extends Allay> type, Level level) {
        super(type, level);
    }

    @Override
    public Brain<Allay> getBrain() {
        return brain;
    }

    public SimpleContainer getInventory() {
        return inventory;
    }

    @Override
    public void aiStep() {
        super.aiStep();
        // Minecraft's Allay also heals and stops dancing here; this only counts down.
        this.updateDuplicationCooldown();
    }

    @Override
    public boolean canPickUpLoot() {
        // Minecraft's Allay also refuses during its pickup cooldown.
        return !this.getItemInHand(InteractionHand.MAIN_HAND).isEmpty();
    }

    @Override
    protected Vec3i getPickupReach() {
        return new Vec3i(1, 1, 1);
    }

    @Override
    public boolean wantsToPickUp(ServerLevel level, ItemStack stack) {
        ItemStack held = this.getItemInHand(InteractionHand.MAIN_HAND);
        return !held.isEmpty() && this.allayConsidersItemEqual(held, stack) && this.inventory.canAddItem(stack)
                && ForgeEventFactory.getMobGriefingEvent(level, this);
    }

    @Override
    protected void pickUpItem(ServerLevel level, ItemEntity entity) {
        // Discards the entity even if only part fits; Minecraft leaves the remainder lying.
        this.inventory.addItem(entity.getItem());
        entity.discard();
    }

    boolean allayConsidersItemEqual(ItemStack first, ItemStack second) {
        return ItemStack.isSameItemSameComponents(first, second);
    }

    public boolean isDancing() {
        return dancing;
    }

    boolean shouldStopDancing() {
        return jukeboxPos == null;
    }

    public void setDancing(boolean dancing) {
        this.dancing = dancing;
    }

    void updateDuplicationCooldown() {
        if (duplicationCooldown > 0) {
            duplicationCooldown--;
        }
    }
}
