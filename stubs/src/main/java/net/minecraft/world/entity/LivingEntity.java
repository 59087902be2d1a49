// Stand-in for Minecraft's LivingEntity: health, hands, a brain and the tick that runs aiStep.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private static final float MAX_HEALTH = 20.0F;
    protected boolean dead;
    private float health = MAX_HEALTH;
    private final ItemStack[] hands = {ItemStack.EMPTY, ItemStack.EMPTY};

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    public abstract Brain<?> getBrain();

    public ItemStack getItemInHand(InteractionHand hand) {
        return hands[hand.ordinal()];
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands[hand.ordinal()] = stack;
    }

    /**
     * Heals from zero health too; Minecraft's heal does nothing when health is zero or below.
     */
    public void heal(float amount) {
        health = Math.min(health + amount, MAX_HEALTH);
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && health > 0.0F;
    }

    public void tick() {
        tickCount++;
        aiStep();
    }

    /** Movement and physics, which this stand-in does not model. */
    public void aiStep() {
    }
}
