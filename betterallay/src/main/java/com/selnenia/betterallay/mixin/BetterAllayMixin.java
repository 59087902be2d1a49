/*
 * Replaces the allay's per-tick behaviour and its pickup rule so that looting can ignore the
 * mob-griefing rule and so that potions and tipped arrows can be matched by potion id under a
 * configurable scheme. aiStep scans nearby item entities on the server and passes each one to
 * wantsToPickUp. For ordinary items wantsToPickUp falls back to the allay's own equality test. For
 * potion-like items it picks a match mode from ModConfigs.OPERATION_MODE. isItemEqualMINE and
 * isOfMINE then cut a quoted potion id out of each stack and compare the two ids either by effect
 * group (nbtComparisonBase) or exactly (nbtComparisonExtended).
 */
package com.selnenia.betterallay.mixin;

import com.selnenia.betterallay.config.ModConfigs;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.profiling.Profiler;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.animal.allay.Allay;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(Allay.class)
public abstract class BetterAllayMixin extends PathfinderMob {

    /**
     * Present only so the class compiles against PathfinderMob's constructor.
     */
    protected BetterAllayMixin(EntityType<? extends BetterAllayMixin> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * The allay's own item equality test, used as the fallback whenever a pair of stacks is not
     * handled by the potion-id comparison.
     */
    @Shadow
    abstract boolean allayConsidersItemEqual(ItemStack pFirstStack, ItemStack pSecondStack);

    /**
     * The allay's one-slot carried inventory. canAddItem on it decides whether a matching stack
     * still fits. The initializer exists only to satisfy the final field.
     */
    @Shadow
    private final SimpleContainer inventory = new SimpleContainer(1);

    /**
     * Cleared together with the dancing flag in aiStep, so a stopped allay no longer holds a
     * jukebox position.
     */
    @Shadow @Nullable
    private BlockPos jukeboxPos;

    @Shadow
    public abstract boolean isDancing();

    @Shadow
    abstract boolean shouldStopDancing();

    @Shadow
    public abstract void setDancing(boolean pDancing);

    @Shadow
    abstract void updateDuplicationCooldown();

    @Shadow
    public abstract Brain<Allay> getBrain();

    /**
     * @reason Many changes
     */
    @Overwrite
    public void aiStep() {
        // Runs the parent mob tick first, so base movement and AI happen before looting.
        super.aiStep();
        // Looting work is wrapped in a profiler section. push and pop must stay paired, which is
        // why pop sits outside the server-only block.
        ProfilerFiller profilerfiller = Profiler.get();
        profilerfiller.push("looting");
        if (this.level() instanceof ServerLevel serverlevel) {
            // Asks Forge whether this mob may grief. A config value of 1 overrides a refusal, so
            // the allay loots regardless of the game rule.
            boolean mobGriefingCondition = net.minecraftforge.event.ForgeEventFactory.getMobGriefingEvent(serverlevel, this);
            if (ModConfigs.IGNORE_MOB_GRIEFING == 1) {
                mobGriefingCondition = true;
            }
            if (this.canPickUpLoot() && this.isAlive() && !this.dead && mobGriefingCondition) {
                // The search box grows by the pickup reach on each axis. For example, a reach of
                // (1, 1, 1) makes the box one block larger on every side.
                Vec3i vec3i = this.getPickupReach();
                for (ItemEntity itementity : this.level().getEntitiesOfClass(ItemEntity.class, this.getBoundingBox().inflate(vec3i.getX(), vec3i.getY(), vec3i.getZ()))) {
                    // Removed, empty or still-delayed item entities are skipped before the
                    // costlier wantsToPickUp check is made.
                    if (!itementity.isRemoved() && !itementity.getItem().isEmpty() && !itementity.hasPickUpDelay() && this.wantsToPickUp(serverlevel, itementity.getItem())) {
                        this.pickUpItem(serverlevel, itementity);
                    }
                }
            }
        }
        profilerfiller.pop();

        // Heals one health point on every tenth tick, and only on the server side.
        if (!this.level().isClientSide() && this.isAlive() && this.tickCount % 10 == 0) {
            this.heal(1.0F);
        }

        // Stopping is checked only on every twentieth tick, so a dance can run up to 19 ticks past
        // the moment shouldStopDancing turns true.
        if (this.isDancing() && this.shouldStopDancing() && this.tickCount % 20 == 0) {
            this.setDancing(false);
            this.jukeboxPos = null;
        }

        // With the config at -1, the liked-note-block cooldown memory is written as 500000 on
        // every tick, so it is refreshed before it can run down.
        if (ModConfigs.LIKES_NOTEBLOCK_TIME == -1) {
            this.getBrain().setMemory(MemoryModuleType.LIKED_NOTEBLOCK_COOLDOWN_TICKS, 500000);
        }

        // Runs last on every tick, whatever happened in the looting and dancing steps.
        this.updateDuplicationCooldown();
    }

    /**
     * @reason Many changes
     */
    @Overwrite
    public boolean wantsToPickUp(ServerLevel pLevel, ItemStack pStack) {
        // The held main-hand stack is the template the allay collects. An empty hand makes every
        // return path of this method false.
        ItemStack itemStack = this.getItemInHand(InteractionHand.MAIN_HAND);
        Item item = itemStack.getItem();
        // The same griefing override as in aiStep, repeated here because this method can be
        // reached without aiStep's check.
        boolean mobGriefingCondition = net.minecraftforge.event.ForgeEventFactory.getMobGriefingEvent(pLevel, this);
        if (ModConfigs.IGNORE_MOB_GRIEFING == 1) {
            mobGriefingCondition = true;
        }

        // Fast path: unless both the held item and the offered item have a potion-like or
        // tipped-arrow string form, the allay's own equality test decides. The strings
        // splash_potion and lingering_potion also contain potion, so the first test of each group
        // already covers them.
        if ((!item.toString().contains("potion") && !item.toString().contains("splash_potion") && !item.toString().contains("lingering_potion") && !item.toString().contains("tipped_arrow")) || (!pStack.getItem().toString().contains("potion") && !pStack.getItem().toString().contains("splash_potion") && !pStack.getItem().toString().contains("lingering_potion") && !pStack.getItem().toString().contains("tipped_arrow"))) {
            return !this.getItemInHand(InteractionHand.MAIN_HAND).isEmpty() && this.allayConsidersItemEqual(itemStack, pStack) && inventory.canAddItem(pStack) && mobGriefingCondition;
        }

        boolean result = false;
        // mode 0 selects grouped matching through nbtComparisonBase, and mode 1 selects exact
        // matching. OPERATION_MODE values up to 4, and from 9 to 19, give mode 0. For example, 9
        // gives mode 0 and 20 gives mode 1, so cases 9 and 20 cover the same item kinds but differ
        // in strictness.
        int mode = 1;

        if (ModConfigs.OPERATION_MODE <= 4 || (ModConfigs.OPERATION_MODE >= 9 && ModConfigs.OPERATION_MODE <= 19)) {
            mode = 0;
        }

        // Each case names the item kinds whose pairs go through the potion-id comparison. Any
        // other potion-like pair falls back to the allay's own test. A value with no case, such as
        // 0 or anything above 30, leaves result false, so no potion-like item is then picked up.
        switch (ModConfigs.OPERATION_MODE) {
            // Plain potions only. A held potion and an offered potion are compared by id, while a
            // held potion and an offered splash potion use the allay's own test.
            case 1, 5 -> {
                if (item.toString().equals("potion") && pStack.getItem().toString().equals("potion")) {
                    result = this.isItemEqualMINE(pStack, mode);
                } else {
                    result = allayConsidersItemEqual(itemStack, pStack);
                }
            }

            case 2, 6 -> {
                if (item.toString().equals("splash_potion") && pStack.getItem().toString().equals("splash_potion")) {
                    result = this.isItemEqualMINE(pStack, mode);
                } else {
                    result = allayConsidersItemEqual(itemStack, pStack);
                }
            }

            case 3, 7 -> {
                if (item.toString().equals("lingering_potion") && pStack.getItem().toString().equals("lingering_potion")) {
                    result = this.isItemEqualMINE(pStack, mode);
                } else {
                    result = allayConsidersItemEqual(itemStack, pStack);
                }
            }

            case 4, 8 -> {
                if (item.toString().equals("tipped_arrow") && pStack.getItem().toString().equals("tipped_arrow")) {
                    result = this.isItemEqualMINE(pStack, mode);
                } else {
                    result = allayConsidersItemEqual(itemStack, pStack);
                }
            }

            // From here on, two kinds may be mixed. A held potion and an offered splash potion
            // both pass the kind check and are compared by id, so different bottle kinds can match
            // unless POTION_TYPES adds a kind rule in isOfMINE.
            case 9, 20 -> {
                if ((item.toString().equals("potion") || item.toString().equals("splash_potion")) && (pStack.getItem().toString().equals("potion") || pStack.getItem().toString().equals("splash_potion"))) {
                    result = this.isItemEqualMINE(pStack, mode);
                } else {
                    result = allayConsidersItemEqual(itemStack, pStack);
                }
            }

            case 10, 21 -> {
                if ((item.toString().equals("potion") || item.toString().equals("lingering_potion")) && (pStack.getItem().toString().equals("potion") || pStack.getItem().toString().equals("lingering_potion"))) {
                    result = this.isItemEqualMINE(pStack, mode);
                } else {
                    result = allayConsidersItemEqual(itemStack, pStack);
                }
            }

            case 11, 22 -> {
                if ((item.toString().equals("potion") || item.toString().equals("tipped_arrow")) && (pStack.getItem().toString().equals("potion") || pStack.getItem().toString().equals("tipped_arrow"))) {
                    result = this.isItemEqualMINE(pStack, mode);
                } else {
                    result = allayConsidersItemEqual(itemStack, pStack);
                }
            }

            case 12, 23 -> {
                if ((item.toString().equals("splash_potion") || item.toString().equals("lingering_potion")) && (pStack.getItem().toString().equals("splash_potion") || pStack.getItem().toString().equals("lingering_potion"))) {
                    result = this.isItemEqualMINE(pStack, mode);
                } else {
                    result = allayConsidersItemEqual(itemStack, pStack);
                }
            }

            case 13, 24 -> {
                if ((item.toString().equals("splash_potion") || item.toString().equals("tipped_arrow")) && (pStack.getItem().toString().equals("splash_potion") || pStack.getItem().toString().equals("tipped_arrow"))) {
                    result = this.isItemEqualMINE(pStack, mode);
                } else {
                    result = allayConsidersItemEqual(itemStack, pStack);
                }
            }

            case 14, 25 -> {
                if ((item.toString().equals("lingering_potion") || item.toString().equals("tipped_arrow")) && (pStack.getItem().toString().equals("lingering_potion") || pStack.getItem().toString().equals("tipped_arrow"))) {
                    result = this.isItemEqualMINE(pStack, mode);
                } else {
                    result = allayConsidersItemEqual(itemStack, pStack);
                }
            }

            // Three kinds are mixed here. Any pair drawn from potion, splash_potion and
            // lingering_potion goes to the id comparison.
            case 15, 26 -> {
                if ((item.toString().equals("potion") || item.toString().equals("splash_potion") || item.toString().equals("lingering_potion")) && (pStack.getItem().toString().equals("potion") || pStack.getItem().toString().equals("splash_potion") || pStack.getItem().toString().equals("lingering_potion"))) {
                    result = this.isItemEqualMINE(pStack, mode);
                } else {
                    result = allayConsidersItemEqual(itemStack, pStack);
                }
            }

            case 16, 27 -> {
                if ((item.toString().equals("splash_potion") || item.toString().equals("lingering_potion") || item.toString().equals("tipped_arrow")) && (pStack.getItem().toString().equals("splash_potion") || pStack.getItem().toString().equals("lingering_potion") || pStack.getItem().toString().equals("tipped_arrow"))) {
                    result = this.isItemEqualMINE(pStack, mode);
                } else {
                    result = allayConsidersItemEqual(itemStack, pStack);
                }
            }

            case 17, 28 -> {
                if ((item.toString().equals("potion") || item.toString().equals("lingering_potion") || item.toString().equals("tipped_arrow")) && (pStack.getItem().toString().equals("potion") || pStack.getItem().toString().equals("lingering_potion") || pStack.getItem().toString().equals("tipped_arrow"))) {
                    result = this.isItemEqualMINE(pStack, mode);
                } else {
                    result = allayConsidersItemEqual(itemStack, pStack);
                }
            }

            case 18, 29 -> {
                if ((item.toString().equals("potion") || item.toString().equals("splash_potion") || item.toString().equals("tipped_arrow")) && (pStack.getItem().toString().equals("potion") || pStack.getItem().toString().equals("splash_potion") || pStack.getItem().toString().equals("tipped_arrow"))) {
                    result = this.isItemEqualMINE(pStack, mode);
                } else {
                    result = allayConsidersItemEqual(itemStack, pStack);
                }
            }

            // Every potion-like pair goes straight to the id comparison, whatever its two kinds.
            case 19, 30 -> result = this.isItemEqualMINE(pStack, mode);
        }

        // The final gate repeats the fast path's checks for a non-empty hand, room in the
        // inventory and griefing permission.
        return !this.getItemInHand(InteractionHand.MAIN_HAND).isEmpty() && result && inventory.canAddItem(pStack) && mobGriefingCondition;
    }

    /**
     * An empty offered stack never matches. Otherwise isOfMINE decides.
     */
    private boolean isItemEqualMINE(ItemStack stack, int mode) {
        return !stack.isEmpty() && this.isOfMINE(stack, mode);
    }

    /**
     * Compares the held stack with the offered one by potion id, using mode to choose grouped or
     * exact matching. It then applies the kind rule set by POTION_TYPES.
     */
    private boolean isOfMINE(ItemStack stack, int mode) {
        ItemStack itemStack = this.getItemInHand(InteractionHand.MAIN_HAND);
        // Both stacks are read for a potion contents component. Callers reach this method only for
        // items whose string form looks potion-like.
        PotionContents potionContentsComponent = itemStack.get(DataComponents.POTION_CONTENTS);
        PotionContents potionContentsComponent2 = stack.get(DataComponents.POTION_CONTENTS);
        // A stack with no potion (custom effects alone) has no id to cut out: the allay's own rule
        // compares the whole contents instead.
        if (potionContentsComponent.potion().isEmpty() || potionContentsComponent2.potion().isEmpty()) {
            return this.allayConsidersItemEqual(itemStack, stack);
        }
        // Cut the potion id out of the holder's string form and wrap it in quotes
        String handNbt = potionContentsComponent.potion().toString();
        // Keeps the text after the first space. With no space, indexOf returns -1 and the whole
        // string is kept.
        handNbt = handNbt.substring(handNbt.indexOf(" ") + 1);
        // Stops before the first ']'. A string form with no ']' makes substring throw a
        // StringIndexOutOfBoundsException.
        handNbt = handNbt.substring(0, handNbt.indexOf("]"));
        // Drops every "/ " pair still left in the text.
        handNbt = handNbt.replace("/ ", "");
        // The added quotes make the result comparable with the quoted ids listed in
        // nbtComparisonBase.
        handNbt = '"' + handNbt + '"';

        // The offered stack's id is cut out the same way, so both strings have the same shape
        // before they are compared.
        String gotNbt = potionContentsComponent2.potion().toString();
        gotNbt = gotNbt.substring(gotNbt.indexOf(" ") + 1);
        gotNbt = gotNbt.substring(0, gotNbt.indexOf("]"));
        gotNbt = gotNbt.replace("/ ", "");
        gotNbt = '"' + gotNbt + '"';

        boolean equalNbt = false;
        // mode comes from wantsToPickUp: 0 accepts any member of the same effect group, and 1
        // accepts only the identical id.
        if (mode == 0) {
            equalNbt = this.nbtComparisonBase(handNbt, gotNbt);
        } else {
            equalNbt = this.nbtComparisonExtended(handNbt, gotNbt);
        }

        // POTION_TYPES 1 also demands matching item kinds, judged by whether one string form
        // contains the other. Identical kinds always pass, since a string contains itself.
        if (ModConfigs.POTION_TYPES == 1) {
            return equalNbt && (itemStack.getItem().toString().contains(stack.getItem().toString()) || stack.getItem().toString().contains(itemStack.getItem().toString()));
        } else if (ModConfigs.POTION_TYPES == -1 && (itemStack.getItem().toString().contains("tipped") || stack.getItem().toString().contains("tipped"))) {
            return equalNbt && (itemStack.getItem().toString().contains(stack.getItem().toString()) || stack.getItem().toString().contains(itemStack.getItem().toString()));
        } else return equalNbt;
    }

    /**
     * Each group lists an effect with its long_ and strong_ forms, and any two members of a group
     * match. An id not listed in any group matches only itself.
     */
    private boolean nbtComparisonBase(String handNbt, String gotNbt) {
        // Identical ids match at once, before any group is consulted.
        if (handNbt.equals(gotNbt)) {
            return true;
        }

        if (handNbt.equals("\"minecraft:water\"") && gotNbt.equals("\"minecraft:water\"")) {
            return true;
        }

        if (handNbt.equals("\"minecraft:mundane\"") && gotNbt.equals("\"minecraft:mundane\"")) {
            return true;
        }

        if (handNbt.equals("\"minecraft:thick\"") && gotNbt.equals("\"minecraft:thick\"")) {
            return true;
        }

        if (handNbt.equals("\"minecraft:awkward\"") && gotNbt.equals("\"minecraft:awkward\"")) {
            return true;
        }

        if (handNbt.equals("\"minecraft:wind_charged\"") && gotNbt.equals("\"minecraft:wind_charged\"")) {
            return true;
        }

        if (handNbt.equals("\"minecraft:luck\"") && gotNbt.equals("\"minecraft:luck\"")) {
            return true;
        }

        if (handNbt.equals("\"minecraft:weaving\"") && gotNbt.equals("\"minecraft:weaving\"")) {
            return true;
        }

        if (handNbt.equals("\"minecraft:oozing\"") && gotNbt.equals("\"minecraft:oozing\"")) {
            return true;
        }

        if (handNbt.equals("\"minecraft:infested\"") && gotNbt.equals("\"minecraft:infested\"")) {
            return true;
        }

        // Two-member groups pair the base effect with its long_ form, or with its strong_ form for
        // healing and harming. For example, a held night_vision and an offered long_night_vision
        // match here.
        if ((handNbt.equals("\"minecraft:night_vision\"") || handNbt.equals("\"minecraft:long_night_vision\"")) && (gotNbt.equals("\"minecraft:night_vision\"") || gotNbt.equals("\"minecraft:long_night_vision\""))) {
            return true;
        }

        if ((handNbt.equals("\"minecraft:invisibility\"") || handNbt.equals("\"minecraft:long_invisibility\"")) && (gotNbt.equals("\"minecraft:invisibility\"") || gotNbt.equals("\"minecraft:long_invisibility\""))) {
            return true;
        }

        if ((handNbt.equals("\"minecraft:fire_resistance\"") || handNbt.equals("\"minecraft:long_fire_resistance\"")) && (gotNbt.equals("\"minecraft:fire_resistance\"") || gotNbt.equals("\"minecraft:long_fire_resistance\""))) {
            return true;
        }

        if ((handNbt.equals("\"minecraft:water_breathing\"") || handNbt.equals("\"minecraft:long_water_breathing\"")) && (gotNbt.equals("\"minecraft:water_breathing\"") || gotNbt.equals("\"minecraft:long_water_breathing\""))) {
            return true;
        }

        if ((handNbt.equals("\"minecraft:healing\"") || handNbt.equals("\"minecraft:strong_healing\"")) && (gotNbt.equals("\"minecraft:healing\"") || gotNbt.equals("\"minecraft:strong_healing\""))) {
            return true;
        }

        if ((handNbt.equals("\"minecraft:harming\"") || handNbt.equals("\"minecraft:strong_harming\"")) && (gotNbt.equals("\"minecraft:harming\"") || gotNbt.equals("\"minecraft:strong_harming\""))) {
            return true;
        }

        if ((handNbt.equals("\"minecraft:weakness\"") || handNbt.equals("\"minecraft:long_weakness\"")) && (gotNbt.equals("\"minecraft:weakness\"") || gotNbt.equals("\"minecraft:long_weakness\""))) {
            return true;
        }

        if ((handNbt.equals("\"minecraft:slow_falling\"") || handNbt.equals("\"minecraft:long_slow_falling\"")) && (gotNbt.equals("\"minecraft:slow_falling\"") || gotNbt.equals("\"minecraft:long_slow_falling\""))) {
            return true;
        }

        // Three-member groups pair the base effect with both its strong_ and long_ forms. For
        // example, a held leaping and an offered long_leaping match here.
        if ((handNbt.equals("\"minecraft:leaping\"") || handNbt.equals("\"minecraft:strong_leaping\"") || handNbt.equals("\"minecraft:long_leaping\"")) && (gotNbt.equals("\"minecraft:leaping\"") || gotNbt.equals("\"minecraft:strong_leaping\"") || gotNbt.equals("\"minecraft:long_leaping\""))) {
            return true;
        }


        if ((handNbt.equals("\"minecraft:swiftness\"") || handNbt.equals("\"minecraft:strong_swiftness\"") || handNbt.equals("\"minecraft:long_swiftness\"")) && (gotNbt.equals("\"minecraft:swiftness\"") || gotNbt.equals("\"minecraft:strong_swiftness\"") || gotNbt.equals("\"minecraft:long_swiftness\""))) {
            return true;
        }

        if ((handNbt.equals("\"minecraft:slowness\"") || handNbt.equals("\"minecraft:strong_slowness\"") || handNbt.equals("\"minecraft:long_slowness\"")) && (gotNbt.equals("\"minecraft:slowness\"") || gotNbt.equals("\"minecraft:strong_slowness\"") || gotNbt.equals("\"minecraft:long_slowness\""))) {
            return true;
        }

        if ((handNbt.equals("\"minecraft:poison\"") || handNbt.equals("\"minecraft:strong_poison\"") || handNbt.equals("\"minecraft:long_poison\"")) && (gotNbt.equals("\"minecraft:poison\"") || gotNbt.equals("\"minecraft:strong_poison\"") || gotNbt.equals("\"minecraft:long_poison\""))) {
            return true;
        }

        if ((handNbt.equals("\"minecraft:regeneration\"") || handNbt.equals("\"minecraft:strong_regeneration\"") || handNbt.equals("\"minecraft:long_regeneration\"")) && (gotNbt.equals("\"minecraft:regeneration\"") || gotNbt.equals("\"minecraft:strong_regeneration\"") || gotNbt.equals("\"minecraft:long_regeneration\""))) {
            return true;
        }

        if ((handNbt.equals("\"minecraft:strength\"") || handNbt.equals("\"minecraft:strong_strength\"") || handNbt.equals("\"minecraft:long_strength\"")) && (gotNbt.equals("\"minecraft:strength\"") || gotNbt.equals("\"minecraft:strong_strength\"") || gotNbt.equals("\"minecraft:long_strength\""))) {
            return true;
        }

        if ((handNbt.equals("\"minecraft:turtle_master\"") || handNbt.equals("\"minecraft:strong_turtle_master\"") || handNbt.equals("\"minecraft:long_turtle_master\"")) && (gotNbt.equals("\"minecraft:turtle_master\"") || gotNbt.equals("\"minecraft:strong_turtle_master\"") || gotNbt.equals("\"minecraft:long_turtle_master\""))) {
            return true;
        }

        // Unequal ids from different groups, such as healing against harming, and unequal ids that
        // are not listed anywhere both end here as no match.
        return false;
    }

    /**
     * Used for mode 1. Only the identical quoted id matches, so long_ and strong_ variants count
     * as different potions.
     */
    private boolean nbtComparisonExtended(String handNbt, String gotNbt) {
        return handNbt.equals(gotNbt);
    }
}
