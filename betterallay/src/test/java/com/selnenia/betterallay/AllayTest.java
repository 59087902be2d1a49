/*
 * Drives real allays through the mixin's rules and checks the outcome. Each case picks settings
 * with GameSupport.startWithSettings, puts an allay holding one stack into the level, drops stacks
 * beside it, ticks once and reads which item entities were removed. The four setting arguments
 * follow the order operation mode, ignore mob griefing, noteblock time, potion types, as the
 * expectations below bear out.
 */
package com.selnenia.betterallay;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.animal.allay.Allay;
import net.minecraft.world.entity.animal.allay.AllayAi;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.GameRules;

import org.junit.jupiter.api.Test;

/** The allay of the stand-in world, through the mod's mixins as the agent applies them. */
class AllayTest {
    /**
     * JUnit makes a new test instance per test method by default, so each test gets a fresh level.
     */
    private final ServerLevel level = new ServerLevel();

    /**
     * With a null potion no POTION_CONTENTS is set, so the item keeps whatever default it has.
     */
    private static ItemStack stack(String item, String potion) {
        ItemStack stack = new ItemStack(Item.byId(item));
        if (potion != null) {
            stack.set(DataComponents.POTION_CONTENTS, new PotionContents(Potions.byId(potion)));
        }
        return stack;
    }

    private Allay allayHolding(ItemStack held) {
        Allay allay = new Allay(EntityType.ALLAY, level);
        allay.setItemInHand(InteractionHand.MAIN_HAND, held);
        level.addFreshEntity(allay);
        return allay;
    }

    /** Drops the stacks beside an allay holding held, in order, ticks it once and tells which were taken. */
    private List<Boolean> taken(ItemStack held, ItemStack... drops) {
        Allay allay = allayHolding(held);
        List<ItemEntity> entities = new ArrayList<>();
        for (ItemStack drop : drops) {
            ItemEntity entity = new ItemEntity(level, 0.5, 0, 0, drop);
            level.addFreshEntity(entity);
            entities.add(entity);
        }
        // A single tick runs aiStep, whose looting loop removes each picked-up item entity;
        // isRemoved therefore reads as taken.
        allay.tick();
        List<Boolean> taken = entities.stream().map(ItemEntity::isRemoved).toList();
        // Clears the ground for the next case.
        entities.forEach(ItemEntity::discard);
        return taken;
    }

    @Test
    void operationModesGroupKindsAndEffects() throws Exception {
        ItemStack swiftness = stack("potion", "swiftness");
        GameSupport.startWithSettings(19, 0, 30, 0);
        // Mode 19 compares contents alone in base mode, so long_swiftness matches swiftness across
        // potion kinds, while poison does not.
        assertEquals(List.of(false, true), taken(swiftness, stack("potion", "poison"), stack("splash_potion", "long_swiftness")));
        GameSupport.startWithSettings(30, 0, 30, 0);
        // Mode 30 compares exact ids, so long_swiftness no longer matches swiftness.
        assertEquals(List.of(false), taken(swiftness, stack("splash_potion", "long_swiftness")));
        GameSupport.startWithSettings(1, 0, 30, 1);
        // Under mode 1 only drinkable against drinkable is read by contents; the splash falls to
        // the allay's own rule and fails.
        assertEquals(List.of(false, true), taken(swiftness, stack("splash_potion", "long_swiftness"), stack("potion", "long_swiftness")));
        // An id in no group of nbtComparisonBase still matches itself through the plain equality
        // check.
        assertEquals(List.of(true), taken(stack("potion", "othermod:glowing"), stack("potion", "othermod:glowing")));
        GameSupport.startWithSettings(9, 0, 30, 0);
        // Mode 9 pairs drinkable and splash only, so the lingering potion goes to the allay's rule
        // and is refused.
        assertEquals(List.of(false, true), taken(swiftness, stack("lingering_potion", "swiftness"), stack("splash_potion", "swiftness")));
    }

    @Test
    void potionTypesSettingSortsTippedArrows() throws Exception {
        ItemStack swiftness = stack("potion", "swiftness");
        GameSupport.startWithSettings(19, 0, 30, 1);
        // With potion types 1, neither "potion" nor "tipped_arrow" contains the other, so the
        // arrow is refused.
        assertEquals(List.of(false), taken(swiftness, stack("tipped_arrow", "swiftness")));
        GameSupport.startWithSettings(19, 0, 30, 0);
        assertEquals(List.of(true), taken(swiftness, stack("tipped_arrow", "swiftness")));
        // With -1 the name check applies because one side is tipped.
        GameSupport.startWithSettings(19, 0, 30, -1);
        assertEquals(List.of(false), taken(swiftness, stack("tipped_arrow", "swiftness")));
    }

    @Test
    void modesOutsideOneToThirtyTakeNoPotion() throws Exception {
        for (int mode : new int[] {0, 31}) {
            GameSupport.startWithSettings(mode, 0, 30, 1);
            // No switch case covers 0 or 31, so result stays false even for identical potions.
            assertEquals(List.of(false), taken(stack("potion", "swiftness"), stack("potion", "swiftness")));
        }
    }

    @Test
    void otherItemsFollowTheAllaysOwnRule() throws Exception {
        GameSupport.startWithSettings(19, 0, 30, 1);
        // A held diamond takes the non-potion path, which accepts only an equal diamond.
        assertEquals(List.of(false, true), taken(stack("diamond", null), stack("potion", "swiftness"), stack("diamond", null)));
    }

    @Test
    void stacksWithoutPotionFollowTheAllaysOwnRule() throws Exception {
        GameSupport.startWithSettings(19, 0, 30, 1);
        // A side without a potion id sends the comparison to the allay's own rule, which refuses
        // swiftness but accepts the same empty potion.
        assertEquals(List.of(false, true), taken(stack("potion", null), stack("potion", "swiftness"), stack("potion", null)));
        assertEquals(List.of(false), taken(stack("potion", "swiftness"), stack("tipped_arrow", null)));
    }

    @Test
    void mobGriefingRuleStopsLootingUnlessIgnored() throws Exception {
        level.getGameRules().set(GameRules.RULE_MOBGRIEFING, false);
        GameSupport.startWithSettings(19, 0, 30, 1);
        assertEquals(List.of(false), taken(stack("potion", "swiftness"), stack("potion", "swiftness")));
        GameSupport.startWithSettings(19, 1, 30, 1);
        assertEquals(List.of(true), taken(stack("potion", "swiftness"), stack("potion", "swiftness")));
    }

    @Test
    void heardNoteblockIsLikedForTheClampedTime() throws Exception {
        BlockPos pos = new BlockPos(3, 64, 3);
        // Seconds become ticks at 20 each; 1 is expected as 100, and 200000000 times 20 would
        // overflow an int, so the expected value is 107374182 times 20, which is 2147483640, the
        // largest multiple of 20 within int range.
        int[][] timeAndTicks = {{30, 600}, {1, 100}, {200000000, 107374182 * 20}};
        for (int[] pair : timeAndTicks) {
            GameSupport.startWithSettings(19, 0, pair[0], 1);
            Allay allay = allayHolding(ItemStack.EMPTY);
            AllayAi.hearNoteblock(allay, pos);
            assertEquals(Optional.of(GlobalPos.of(level.dimension(), pos)), allay.getBrain().getMemory(MemoryModuleType.LIKED_NOTEBLOCK_POSITION));
            assertEquals(Optional.of(pair[1]), allay.getBrain().getMemory(MemoryModuleType.LIKED_NOTEBLOCK_COOLDOWN_TICKS));
        }

        GameSupport.startWithSettings(19, 0, 30, 1);
        Allay allay = allayHolding(ItemStack.EMPTY);
        AllayAi.hearNoteblock(allay, pos);
        // With a cooldown still running, hearing a second noteblock is expected to keep both the
        // first position and the cooldown.
        allay.getBrain().setMemory(MemoryModuleType.LIKED_NOTEBLOCK_COOLDOWN_TICKS, 7);
        AllayAi.hearNoteblock(allay, new BlockPos(9, 64, 9));
        assertEquals(Optional.of(GlobalPos.of(level.dimension(), pos)), allay.getBrain().getMemory(MemoryModuleType.LIKED_NOTEBLOCK_POSITION));
        assertEquals(Optional.of(7), allay.getBrain().getMemory(MemoryModuleType.LIKED_NOTEBLOCK_COOLDOWN_TICKS));

        GameSupport.startWithSettings(19, 0, -1, 1);
        AllayAi.hearNoteblock(allay, pos);
        // The tick lets aiStep hold the cooldown at 500000, as it does while the setting is -1.
        allay.tick();
        assertEquals(Optional.of(500000), allay.getBrain().getMemory(MemoryModuleType.LIKED_NOTEBLOCK_COOLDOWN_TICKS));
    }
}
