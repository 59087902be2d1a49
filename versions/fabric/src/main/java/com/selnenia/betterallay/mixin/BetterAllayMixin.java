/*
 * Replaces two methods of class_7298 with Mixin overwrites so its item pickup can compare potions
 * by an id cut from their contents. method_6007 scans nearby item entities on a server world, asks
 * method_20820 about each one and passes the accepted ones to method_5949. It then does periodic
 * upkeep and, while LIKES_NOTEBLOCK_TIME is -1, rewrites field_38396. method_20820 uses
 * OPERATION_MODE to choose between the target's method_45340 and isItemEqualMINE, which compares
 * ids exactly or by group and also checks the item strings. Every call reads its settings from
 * ModConfigs' static fields.
 */
package com.selnenia.betterallay.mixin;

import com.selnenia.betterallay.config.ModConfigs;

import java.util.List;

import net.minecraft.class_10209;
import net.minecraft.class_1268;
import net.minecraft.class_1277;
import net.minecraft.class_1299;
import net.minecraft.class_1314;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1844;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2382;
import net.minecraft.class_3218;
import net.minecraft.class_3695;
import net.minecraft.class_4095;
import net.minecraft.class_4140;
import net.minecraft.class_7298;
import net.minecraft.class_9334;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

/**
 * Mixin merges these members into class_7298. Extending class_1314 lets the inherited calls below,
 * such as super.method_6007(), compile against the target's parent.
 */
@Mixin(class_7298.class)
public abstract class BetterAllayMixin extends class_1314 {
    @Shadow private final class_1277 field_38402 = new class_1277(1);
    @Shadow @Nullable private class_2338 field_39470;
    @Shadow @Final private static Logger field_39045;

    /**
     * Needed only so the class compiles against class_1314's constructor.
     */
    protected BetterAllayMixin(class_1299<? extends class_1314> entityType, class_1937 world) {
        super(entityType, world);
    }

    @Shadow abstract boolean method_45340(class_1799 handStack, class_1799 stack);
    @Shadow public abstract boolean method_44359();
    @Shadow abstract boolean method_44361();
    @Shadow public abstract void method_44367(boolean value);
    @Shadow abstract void method_44362();


    @Shadow public abstract class_4095<class_7298> method_18868();

    /**
     * Because this overwrites the whole method, the target's behaviour here is only what is
     * written below.
     */
    @Override
    @Overwrite
    public void method_6007() {
        // The parent's version runs before any scanning.
        super.method_6007();
        // The method_15396("looting") call here and method_15407 below bracket the scan, so keep
        // any early exit out of the span between them.
        class_3695 profiler = class_10209.method_64146();
        profiler.method_15396("looting");
        class_1937 world = this.method_37908();
        // Only a server world is scanned. On any other world the scan is skipped, but the upkeep
        // after the profiler call still runs.
        if (world instanceof class_3218 serverWorld) {
            boolean mobGriefingCondition = serverWorld.method_64395().method_8355(class_1928.field_19388);
            if (ModConfigs.IGNORE_MOB_GRIEFING == 1) {mobGriefingCondition = true;}
            // All four conditions must hold, including !field_6272. If any one fails, no item
            // entities are fetched at all.
            if (this.method_5936() && this.method_5805() && !this.field_6272 && mobGriefingCondition) {
                class_2382 vec3i = this.method_42646();
                List<class_1542> list = this.method_37908().method_18467(class_1542.class, this.method_5829().method_1009(vec3i.method_10263(), vec3i.method_10264(), vec3i.method_10260()));
                // The list is fetched once, before any pickup, and each accepted entity goes to
                // method_5949 in list order.
                for (class_1542 itemEntity : list) {
                    // method_20820 runs last and only for entities that pass the three flag
                    // checks. It reads the world rule and IGNORE_MOB_GRIEFING again itself.
                    if (!itemEntity.method_31481() && !itemEntity.method_6983().method_7960() && !itemEntity.method_6977() && this.method_20820(serverWorld, itemEntity.method_6983())) {
                        this.method_5949(serverWorld, itemEntity);
                    }
                }
            }
        }

        profiler.method_15407();
        // Runs only when field_6012 is a multiple of 10 and the world's field_9236 is false.
        if (!this.method_37908().field_9236 && this.method_5805() && this.field_6012 % 10 == 0) {
            this.method_6025(1.0F);
        }

        // At field_6012 = 60, both this check and the one above pass in the same call, because 60
        // is a multiple of both 10 and 20.
        if (this.method_44359() && this.method_44361() && this.field_6012 % 20 == 0) {
            this.method_44367(false);
            this.field_39470 = null;
        }

        //A time of -1 keeps the liked noteblock memory refreshed
        if (ModConfigs.LIKES_NOTEBLOCK_TIME == -1) {
                // This replaces whatever LikeNoteblockMixin stored under field_38396. With the
                // setting at -1, that mixin clamps it to 5 and stores 100, which this line
                // overwrites with 500000 on each call.
                this.method_18868().method_18878(class_4140.field_38396, 500000);
        }

        // Runs at the end of every call, whether or not the world is a server world.
        this.method_44362();
    }


    /**
     * Returns true only if the main-hand stack is non-empty, the chosen comparison passes,
     * field_38402.method_27070(stack) is true and mobGriefingCondition holds. Pairs where both
     * item strings contain a potion-like name go through the mode switch, and every other pair
     * uses method_45340.
     */
    @Overwrite
    public boolean method_20820(class_3218 world, class_1799 stack) {
        // itemStack is the stack in hand class_1268.field_5808. stack is the candidate, which in
        // method_6007 is a nearby item entity's stack.
        class_1799 itemStack = this.method_5998(class_1268.field_5808);
        class_1792 item = itemStack.method_7909();

        boolean mobGriefingCondition = world.method_64395().method_8355(class_1928.field_19388);

        if (ModConfigs.IGNORE_MOB_GRIEFING == 1) {mobGriefingCondition = true;}

        //Advanced potion logic
        if ((item.toString().contains("potion") || item.toString().contains("splash_potion") || item.toString().contains("lingering_potion") || item.toString().contains("tipped_arrow"))
                &&
                (stack.method_7909().toString().contains("potion") || stack.method_7909().toString().contains("splash_potion") || stack.method_7909().toString().contains("lingering_potion") || stack.method_7909().toString().contains("tipped_arrow"))) {

            // result stays false when OPERATION_MODE matches no case, such as 0 or 31, so such
            // modes reject every potion-like pair.
            boolean result = false;
            // 0 sends isOfMINE to nbtComparisonBase and 1 to nbtComparisonExtended. Values up to 4
            // and from 9 to 19 give 0, while 5 to 8 and 20 or more give 1. Each pair of case
            // labels shares one body, so pairs such as 1 and 5, 9 and 20, or 19 and 30 differ only
            // in this value.
            int mode = 1;
            if (ModConfigs.OPERATION_MODE <= 4 || (ModConfigs.OPERATION_MODE >= 9 && ModConfigs.OPERATION_MODE <= 19)) {
                mode = 0;
            }

            // Each case names a set of item strings. When both the held and the candidate item are
            // in that set, the potion-id comparison decides; otherwise method_45340 does.
            switch (ModConfigs.OPERATION_MODE) {
                case 1:
                case 5:
                    if ((item.toString().equals("potion")) && (stack.method_7909().toString().equals("potion"))) {
                        result = isItemEqualMINE(stack, mode);
                        break;
                    }

                    // Reached when either item lies outside the case's set, for example a held
                    // potion with a candidate tipped_arrow under case 1.
                    result = this.method_45340(itemStack, stack);
                    break;
                case 2:
                case 6:
                    if ((item.toString().equals("splash_potion")) && (stack.method_7909().toString().equals("splash_potion"))) {
                        result = isItemEqualMINE(stack, mode);
                        break;
                    }

                    result = this.method_45340(itemStack, stack);
                    break;
                case 3:
                case 7:
                    if ((item.toString().equals("lingering_potion")) && (stack.method_7909().toString().equals("lingering_potion"))) {
                        result = isItemEqualMINE(stack, mode);
                        break;
                    }

                    result = this.method_45340(itemStack, stack);
                    break;
                case 4:
                case 8:
                    if ((item.toString().equals("tipped_arrow")) && (stack.method_7909().toString().equals("tipped_arrow"))) {
                        result = isItemEqualMINE(stack, mode);
                        break;
                    }

                    result = this.method_45340(itemStack, stack);
                    break;
                case 9:
                case 20:
                    if (((item.toString().equals("potion")) || (item.toString().equals("splash_potion"))) && ((stack.method_7909().toString().equals("potion")) || (stack.method_7909().toString().equals("splash_potion")))) {
                        result = isItemEqualMINE(stack, mode);
                        break;
                    }

                    result = this.method_45340(itemStack, stack);
                    break;
                case 10:
                case 21:
                    if (((item.toString().equals("potion")) || (item.toString().equals("lingering_potion"))) && ((stack.method_7909().toString().equals("potion")) || (stack.method_7909().toString().equals("lingering_potion")))) {
                        result = isItemEqualMINE(stack, mode);
                        break;
                    }

                    result = this.method_45340(itemStack, stack);
                    break;
                case 11:
                case 22:
                    if (((item.toString().equals("potion")) || (item.toString().equals("tipped_arrow"))) && ((stack.method_7909().toString().equals("potion")) || (stack.method_7909().toString().equals("tipped_arrow")))) {
                        result = isItemEqualMINE(stack, mode);
                        break;
                    }

                    result = this.method_45340(itemStack, stack);
                    break;
                case 12:
                case 23:
                    if (((item.toString().equals("splash_potion")) || (item.toString().equals("lingering_potion"))) && ((stack.method_7909().toString().equals("splash_potion")) || (stack.method_7909().toString().equals("lingering_potion")))) {
                        result = isItemEqualMINE(stack, mode);
                        break;
                    }

                    result = this.method_45340(itemStack, stack);
                    break;
                case 13:
                case 24:
                    if (((item.toString().equals("splash_potion")) || (item.toString().equals("tipped_arrow"))) && ((stack.method_7909().toString().equals("splash_potion")) || (stack.method_7909().toString().equals("tipped_arrow")))) {
                        result = isItemEqualMINE(stack, mode);
                        break;
                    }

                    result = this.method_45340(itemStack, stack);
                    break;
                case 14:
                case 25:
                    if (((item.toString().equals("lingering_potion")) || (item.toString().equals("tipped_arrow"))) && ((stack.method_7909().toString().equals("lingering_potion")) || (stack.method_7909().toString().equals("tipped_arrow")))) {
                        result = isItemEqualMINE(stack, mode);
                        break;
                    }

                    result = this.method_45340(itemStack, stack);
                    break;
                case 15:
                case 26:
                    if (((item.toString().equals("potion")) || (item.toString().equals("splash_potion")) || (item.toString().equals("lingering_potion"))) && ((stack.method_7909().toString().equals("potion")) || (stack.method_7909().toString().equals("splash_potion")) || (stack.method_7909().toString().equals("lingering_potion")))) {
                        result = isItemEqualMINE(stack, mode);
                        break;
                    }

                    result = this.method_45340(itemStack, stack);
                    break;
                case 16:
                case 27:
                    if (((item.toString().equals("splash_potion")) || (item.toString().equals("lingering_potion")) || (item.toString().equals("tipped_arrow"))) && ((stack.method_7909().toString().equals("splash_potion")) || (stack.method_7909().toString().equals("lingering_potion")) || (stack.method_7909().toString().equals("tipped_arrow")))) {
                        result = isItemEqualMINE(stack, mode);
                        break;
                    }

                    result = this.method_45340(itemStack, stack);
                    break;
                case 17:
                case 28:
                    if (((item.toString().equals("potion")) || (item.toString().equals("lingering_potion")) || (item.toString().equals("tipped_arrow"))) && ((stack.method_7909().toString().equals("potion")) || (stack.method_7909().toString().equals("lingering_potion")) || (stack.method_7909().toString().equals("tipped_arrow")))) {
                        result = isItemEqualMINE(stack, mode);
                        break;
                    }

                    result = this.method_45340(itemStack, stack);
                    break;
                case 18:
                case 29:
                    if (((item.toString().equals("potion")) || (item.toString().equals("splash_potion")) || (item.toString().equals("tipped_arrow"))) && ((stack.method_7909().toString().equals("potion")) || (stack.method_7909().toString().equals("splash_potion")) || (stack.method_7909().toString().equals("tipped_arrow")))) {
                        result = isItemEqualMINE(stack, mode);
                        break;
                    }

                    result = this.method_45340(itemStack, stack);
                    break;
                // There is no set check here, so every potion-like pair goes to the potion-id
                // comparison.
                case 19:
                case 30:
                    result = isItemEqualMINE(stack, mode);
                    break;
            }

            field_39045.error("==================");
            field_39045.error(String.valueOf(result));

            // Uses the same four conditions as the fallback return below, with result taking the
            // place of method_45340.
            return !itemStack.method_7960() && result && this.field_38402.method_27070(stack) && mobGriefingCondition;
        }

        //Past logic
        return !itemStack.method_7960() && this.method_45340(itemStack, stack) && this.field_38402.method_27070(stack) && mobGriefingCondition;
    }

    /**
     * An empty candidate is rejected before isOfMINE reads its contents.
     */
    private boolean isItemEqualMINE(class_1799 stack, int mode) {
        return !stack.method_7960() && isOfMINE(stack, mode);
    }

    /**
     * Compares the class_9334.field_49651 contents of the held stack and the candidate. It cuts an
     * id out of each one's comp_2378() text, compares the ids by mode, and also requires one item
     * string to contain the other.
     */
    private boolean isOfMINE(class_1799 stack, int mode) {
        // Read here rather than passed in; it is the same main-hand stack that method_20820 read.
        class_1799 itemStack = this.method_5998(class_1268.field_5808);

        class_1844 potionContentsComponent = itemStack.method_57824(class_9334.field_49651);
        class_1844 potionContentsComponent2 = stack.method_57824(class_9334.field_49651);

        // A stack with no potion (custom effects alone) has no id to cut out: method_45340
        // compares the whole contents instead.
        if (potionContentsComponent.comp_2378().isEmpty() || potionContentsComponent2.comp_2378().isEmpty()) {
            return this.method_45340(itemStack, stack);
        }

        // Keeps the text after the first space, cuts it at the first "]" and removes "/ ". For
        // example, "a[b / minecraft:poison]]" becomes minecraft:poison. If there is no space, the
        // whole text is kept. If there is no "]", substring is given -1 and throws
        // StringIndexOutOfBoundsException.
        String handNbt = potionContentsComponent.comp_2378().toString();
        handNbt = handNbt.substring(handNbt.indexOf(" ") + 1);
        handNbt = handNbt.substring(0, handNbt.indexOf("]"));
        handNbt = handNbt.replace("/ ", "");
        // The quotes are added because every name in nbtComparisonBase is written with them.
        handNbt = "\"" + handNbt + "\"";

        // These steps must stay identical to the held-stack steps above, or equal ids would come
        // out as different strings.
        String gotNbt = potionContentsComponent2.comp_2378().toString();
        gotNbt = gotNbt.substring(gotNbt.indexOf(" ") + 1);
        gotNbt = gotNbt.substring(0, gotNbt.indexOf("]"));
        gotNbt = gotNbt.replace("/ ", "");
        gotNbt = "\"" + gotNbt + "\"";

        boolean equalNbt = false;

        // 0 from method_20820 selects grouped matching, and any other value selects exact
        // matching.
        if (mode == 0) {
            equalNbt = nbtComparisonBase(handNbt, gotNbt);
        } else {
            equalNbt = nbtComparisonExtended(handNbt, gotNbt);
        }

        // Besides matching ids, one item string must contain the other. Equal strings pass, and
        // "splash_potion" contains "potion", so a held potion matches a candidate splash_potion
        // with the same id.
        if (equalNbt && ((this.method_5998(class_1268.field_5808).method_7909().toString().contains(stack.method_7909().toString())) || (stack.method_7909().toString().contains(this.method_5998(class_1268.field_5808).method_7909().toString())))) {
            return true;
        }

        return false;
    }

    /**
     * Mode 0 matching: ids in the same group count as equal, so "minecraft:poison" matches
     * "minecraft:long_poison". An id outside every group matches only itself.
     */
    private boolean nbtComparisonBase(String handNbt, String gotNbt) {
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

        if ((handNbt.equals("\"minecraft:night_vision\"") || handNbt.equals("\"minecraft:long_night_vision\"")) &&
                (gotNbt.equals("\"minecraft:night_vision\"") || gotNbt.equals("\"minecraft:long_night_vision\""))) {
            return true;
        }

        if ((handNbt.equals("\"minecraft:invisibility\"") || handNbt.equals("\"minecraft:long_invisibility\"")) &&
                (gotNbt.equals("\"minecraft:invisibility\"") || gotNbt.equals("\"minecraft:long_invisibility\""))) {
            return true;
        }

        if ((handNbt.equals("\"minecraft:fire_resistance\"") || handNbt.equals("\"minecraft:long_fire_resistance\"")) &&
                (gotNbt.equals("\"minecraft:fire_resistance\"") || gotNbt.equals("\"minecraft:long_fire_resistance\""))) {
            return true;
        }

        if ((handNbt.equals("\"minecraft:water_breathing\"") || handNbt.equals("\"minecraft:long_water_breathing\"")) &&
                (gotNbt.equals("\"minecraft:water_breathing\"") || gotNbt.equals("\"minecraft:long_water_breathing\""))) {
            return true;
        }

        if ((handNbt.equals("\"minecraft:healing\"") || handNbt.equals("\"minecraft:strong_healing\"")) &&
                (gotNbt.equals("\"minecraft:healing\"") || gotNbt.equals("\"minecraft:strong_healing\""))) {
            return true;
        }

        if ((handNbt.equals("\"minecraft:harming\"") || handNbt.equals("\"minecraft:strong_harming\"")) &&
                (gotNbt.equals("\"minecraft:harming\"") || gotNbt.equals("\"minecraft:strong_harming\""))) {
            return true;
        }

        if ((handNbt.equals("\"minecraft:weakness\"") || handNbt.equals("\"minecraft:long_weakness\"")) &&
                (gotNbt.equals("\"minecraft:weakness\"") || gotNbt.equals("\"minecraft:long_weakness\""))) {
            return true;
        }

        if ((handNbt.equals("\"minecraft:slow_falling\"") || handNbt.equals("\"minecraft:long_slow_falling\"")) &&
                (gotNbt.equals("\"minecraft:slow_falling\"") || gotNbt.equals("\"minecraft:long_slow_falling\""))) {
            return true;
        }

        // Three-member groups pair the base id with both its strong_ and long_ forms, while the
        // groups above have only two members.
        if ((handNbt.equals("\"minecraft:leaping\"") || handNbt.equals("\"minecraft:strong_leaping\"") || handNbt.equals("\"minecraft:long_leaping\"")) &&
                (gotNbt.equals("\"minecraft:leaping\"") || gotNbt.equals("\"minecraft:strong_leaping\"") || gotNbt.equals("\"minecraft:long_leaping\""))) {
            return true;
        }

        if ((handNbt.equals("\"minecraft:swiftness\"") || handNbt.equals("\"minecraft:strong_swiftness\"") || handNbt.equals("\"minecraft:long_swiftness\"")) &&
                (gotNbt.equals("\"minecraft:swiftness\"") || gotNbt.equals("\"minecraft:strong_swiftness\"") || gotNbt.equals("\"minecraft:long_swiftness\""))) {
            return true;
        }

        if ((handNbt.equals("\"minecraft:slowness\"") || handNbt.equals("\"minecraft:strong_slowness\"") || handNbt.equals("\"minecraft:long_slowness\"")) &&
                (gotNbt.equals("\"minecraft:slowness\"") || gotNbt.equals("\"minecraft:strong_slowness\"") || gotNbt.equals("\"minecraft:long_slowness\""))) {
            return true;
        }

        if ((handNbt.equals("\"minecraft:poison\"") || handNbt.equals("\"minecraft:strong_poison\"") || handNbt.equals("\"minecraft:long_poison\"")) &&
                (gotNbt.equals("\"minecraft:poison\"") || gotNbt.equals("\"minecraft:strong_poison\"") || gotNbt.equals("\"minecraft:long_poison\""))) {
            return true;
        }

        if ((handNbt.equals("\"minecraft:regeneration\"") || handNbt.equals("\"minecraft:strong_regeneration\"") || handNbt.equals("\"minecraft:long_regeneration\"")) &&
                (gotNbt.equals("\"minecraft:regeneration\"") || gotNbt.equals("\"minecraft:strong_regeneration\"") || gotNbt.equals("\"minecraft:long_regeneration\""))) {
            return true;
        }

        if ((handNbt.equals("\"minecraft:strength\"") || handNbt.equals("\"minecraft:strong_strength\"") || handNbt.equals("\"minecraft:long_strength\"")) &&
                (gotNbt.equals("\"minecraft:strength\"") || gotNbt.equals("\"minecraft:strong_strength\"") || gotNbt.equals("\"minecraft:long_strength\""))) {
            return true;
        }

        if ((handNbt.equals("\"minecraft:turtle_master\"") || handNbt.equals("\"minecraft:strong_turtle_master\"") || handNbt.equals("\"minecraft:long_turtle_master\"")) &&
                (gotNbt.equals("\"minecraft:turtle_master\"") || gotNbt.equals("\"minecraft:strong_turtle_master\"") || gotNbt.equals("\"minecraft:long_turtle_master\""))) {
            return true;
        }

        // Reached when the ids differ and share no group, such as "minecraft:healing" against
        // "minecraft:long_poison".
        return false;
    }

    /**
     * Used when mode is 1: only identical ids match, so "minecraft:poison" and
     * "minecraft:long_poison" are different here.
     */
    private boolean nbtComparisonExtended(String handNbt, String gotNbt) {
        if (handNbt.equals(gotNbt)) {
            return true;
        }

        return false;
    }
}
