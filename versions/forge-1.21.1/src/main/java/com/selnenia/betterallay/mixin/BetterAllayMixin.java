/*
 * Replaces the Allay's per-tick update and its pickup test so it can collect potions and tipped
 * arrows matched by the potion they contain, following the settings in ModConfigs. aiStep gathers
 * nearby item entities and passes each one through wantsToPickUp. For potion-like items, that
 * method uses OPERATION_MODE to choose between isItemEqualMINE and the Allay's own equality check.
 * isItemEqualMINE leads to isOfMINE, which pulls a quoted namespaced potion id out of each stack's
 * potion contents and compares the two ids loosely (nbtComparisonBase) or exactly
 * (nbtComparisonExtended). Every check reads the held item from the main hand, so the result
 * depends on what the Allay currently carries.
 */
package com.selnenia.betterallay.mixin;

import com.selnenia.betterallay.BetterAllay;
import com.selnenia.betterallay.config.ModConfigs;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.component.DataComponents;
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

/**
 * The shadowed fields and methods bind to the Allay's own members, so inventory and jukeboxPos are
 * the entity's real state.
 */
@Mixin(Allay.class)
public abstract class BetterAllayMixin extends PathfinderMob {

	/**
	 * This is the Allay's one-slot inventory; canAddItem on it is the last gate before an item is
	 * picked up.
	 */
	@Shadow private final SimpleContainer inventory = new SimpleContainer(1);
	@Shadow @Nullable private BlockPos jukeboxPos;

	protected BetterAllayMixin(EntityType<? extends BetterAllayMixin> entityType, Level level) {
		super(entityType, level);
	}

	/**
	 * Each shadowed method below runs the Allay's own implementation, which the overwritten
	 * methods call unchanged.
	 */
	@Shadow abstract boolean allayConsidersItemEqual(ItemStack currentItem, ItemStack newItem);

	@Shadow public abstract boolean isDancing();

	@Shadow abstract boolean shouldStopDancing();

	@Shadow public abstract void setDancing(boolean dancing);

	@Shadow abstract void updateDuplicationCooldown();

	@Shadow public abstract Brain<Allay> getBrain();

	@Override
	@Overwrite
	public void aiStep() {
		// The base mob tick runs first; everything after it is the Allay-specific part of the
		// tick.
		super.aiStep();


		// The griefing flag comes from BetterAllay; a config value of exactly 1 forces it true,
		// and any other value leaves the flag as it is.
		boolean mobgriefingCondition = BetterAllay.MOBGRIEFING;

		if (ModConfigs.IGNORE_MOB_GRIEFING == 1){
			mobgriefingCondition = true;
		}

		// The profiler push here must stay paired with the pop after the loop, even if the looting
		// block is skipped.
		this.level().getProfiler().push("looting");
		Vec3i vec3i = this.getPickupReach();
		// Looting runs only on the server, for a living Allay that may pick up loot, and only when
		// griefing is allowed.
		if (!this.level().isClientSide && this.canPickUpLoot() && this.isAlive() && !this.dead && mobgriefingCondition) {
			// The search box is the Allay's bounding box grown by the pickup reach on each axis.
			for (ItemEntity itemEntity : this.level().getEntitiesOfClass(ItemEntity.class, this.getBoundingBox().inflate(vec3i.getX(), vec3i.getY(), vec3i.getZ()))) {
				// Removed, empty and still-delayed item entities are skipped, and wantsToPickUp
				// makes the final decision.
				if (!itemEntity.isRemoved() && !itemEntity.getItem().isEmpty() && !itemEntity.hasPickUpDelay() && this.wantsToPickUp(itemEntity.getItem())) {
					this.pickUpItem(itemEntity);
				}
			}
		}

		this.level().getProfiler().pop();

		// On the server, the Allay heals 1 point every 10 ticks, which is 2 points per second at
		// 20 ticks per second.
		if (!this.level().isClientSide && this.isAlive() && this.tickCount % 10 == 0) {
			this.heal(1.0F);
		}

		// The stop-dancing check runs once every 20 ticks, and it clears the remembered jukebox
		// along with the dance.
		if (this.isDancing() && this.shouldStopDancing() && this.tickCount % 20 == 0) {
			this.setDancing(false);
			this.jukeboxPos = null;
		}

		// When set to -1, the liked-noteblock cooldown is reset to 500000 ticks on every tick,
		// about 25000 seconds, so it never counts down to zero. Other values have no effect here.
		if(ModConfigs.LIKES_NOTEBLOCK_TIME == -1){
			this.getBrain().setMemory(MemoryModuleType.LIKED_NOTEBLOCK_COOLDOWN_TICKS, 500000);
		}

		this.updateDuplicationCooldown();
	}

	/**
	 * Decides whether to accept a stack on the ground. Both branches need a non-empty held stack,
	 * room in the inventory and griefing permission; they differ only in how the offered stack is
	 * matched to the held one.
	 */
	@Override
	@Overwrite
	public boolean wantsToPickUp(ItemStack stack) {
		// If the main hand is empty, both return paths yield false, so nothing is accepted.
		ItemStack itemstack = getItemInHand(InteractionHand.MAIN_HAND);

		Item item = itemstack.getItem();

		boolean mobgriefingCondition = BetterAllay.MOBGRIEFING;

		if (ModConfigs.IGNORE_MOB_GRIEFING == 1){
			mobgriefingCondition = true;
		}

		// The potion branch runs only when both the held and the offered item names contain one of
		// these substrings. "potion" already covers the splash and lingering names. The equals
		// checks below treat toString as a bare name such as potion or tipped_arrow.
		if ( (item.toString().contains("potion") || item.toString().contains("splash_potion") || item.toString().contains("lingering_potion") || item.toString().contains("tipped_arrow")) && (stack.getItem().toString().contains("potion") || stack.getItem().toString().contains("splash_potion") || stack.getItem().toString().contains("lingering_potion") || stack.getItem().toString().contains("tipped_arrow"))){
			boolean result = false;
			int mode=1;

			// Mode 0 (loose id matching) applies to OPERATION_MODE up to 4 and from 9 to 19.
			// Values 5 to 8 and above 19 get mode 1 (exact ids). For example, mode 6 sets mode=1
			// and compares only splash potions, by exact id.
			if(ModConfigs.OPERATION_MODE<=4 || (ModConfigs.OPERATION_MODE>=9 && ModConfigs.OPERATION_MODE<=19)){
				mode=0;//0 is base 1 is more strict
			}

			// Each case pairs a loose number with a strict one for the same set of kinds: 1-4 with
			// 5-8, and 9-19 with 20-30. The id comparison is used only when both items belong to
			// that case's set; otherwise the Allay's own equality decides. A value outside 1 to 30
			// matches no case, so result stays false and no potion-like item is taken.
			switch(ModConfigs.OPERATION_MODE){
				case 1,5 -> {
					if(item.toString().equals("potion") && stack.getItem().toString().equals("potion")){
						result = isItemEqualMINE(stack,mode);
					}else result = allayConsidersItemEqual(itemstack, stack);
				}

				case 2,6 -> {
					if(item.toString().equals("splash_potion") && stack.getItem().toString().equals("splash_potion")){
						result = isItemEqualMINE(stack,mode);
					}else result = allayConsidersItemEqual(itemstack, stack);
				}

				case 3,7 -> {
					if(item.toString().equals("lingering_potion") && stack.getItem().toString().equals("lingering_potion")){
						result = isItemEqualMINE(stack,mode);
					}else result = allayConsidersItemEqual(itemstack, stack);
				}

				case 4,8 -> {
					if(item.toString().equals("tipped_arrow") && stack.getItem().toString().equals("tipped_arrow")){
						result = isItemEqualMINE(stack,mode);
					}else result = allayConsidersItemEqual(itemstack, stack);
				}


				case 9,20 -> {
					if( (item.toString().equals("potion") || item.toString().equals("splash_potion")) && (stack.getItem().toString().equals("potion") || stack.getItem().toString().equals("splash_potion"))){
						result = isItemEqualMINE(stack,mode);
					}else result = allayConsidersItemEqual(itemstack, stack);
				}

				case 10,21 -> {
					if( (item.toString().equals("potion") || item.toString().equals("lingering_potion")) && (stack.getItem().toString().equals("potion") || stack.getItem().toString().equals("lingering_potion"))){
						result = isItemEqualMINE(stack,mode);
					}else result = allayConsidersItemEqual(itemstack, stack);
				}

				case 11,22 -> {
					if( (item.toString().equals("potion") || item.toString().equals("tipped_arrow")) && (stack.getItem().toString().equals("potion") || stack.getItem().toString().equals("tipped_arrow"))){
						result = isItemEqualMINE(stack,mode);
					}else result = allayConsidersItemEqual(itemstack, stack);
				}

				case 12,23 -> {
					if( (item.toString().equals("splash_potion") || item.toString().equals("lingering_potion")) && (stack.getItem().toString().equals("splash_potion") || stack.getItem().toString().equals("lingering_potion"))){
						result = isItemEqualMINE(stack,mode);
					}else result = allayConsidersItemEqual(itemstack, stack);
				}

				case 13,24 -> {
					if( (item.toString().equals("splash_potion") || item.toString().equals("tipped_arrow")) && (stack.getItem().toString().equals("splash_potion") || stack.getItem().toString().equals("tipped_arrow"))){
						result = isItemEqualMINE(stack,mode);
					}else result = allayConsidersItemEqual(itemstack, stack);
				}

				case 14,25 -> {
					if( (item.toString().equals("lingering_potion") || item.toString().equals("tipped_arrow")) && (stack.getItem().toString().equals("lingering_potion") || stack.getItem().toString().equals("tipped_arrow"))){
						result = isItemEqualMINE(stack,mode);
					}else result = allayConsidersItemEqual(itemstack, stack);
				}

				case 15,26 -> {
					if( (item.toString().equals("potion") || item.toString().equals("splash_potion") || item.toString().equals("lingering_potion")) && (stack.getItem().toString().equals("potion") || stack.getItem().toString().equals("splash_potion") || stack.getItem().toString().equals("lingering_potion"))){
						result = isItemEqualMINE(stack,mode);
					}else result = allayConsidersItemEqual(itemstack, stack);
				}

				case 16,27 -> {
					if( (item.toString().equals("splash_potion") || item.toString().equals("lingering_potion") || item.toString().equals("tipped_arrow")) && (stack.getItem().toString().equals("splash_potion") || stack.getItem().toString().equals("lingering_potion") || stack.getItem().toString().equals("tipped_arrow"))){
						result = isItemEqualMINE(stack,mode);
					}else result = allayConsidersItemEqual(itemstack, stack);
				}

				case 17,28 -> {
					if( (item.toString().equals("potion") || item.toString().equals("lingering_potion") || item.toString().equals("tipped_arrow")) && (stack.getItem().toString().equals("potion") || stack.getItem().toString().equals("lingering_potion") || stack.getItem().toString().equals("tipped_arrow"))){
						result = isItemEqualMINE(stack,mode);
					}else result = allayConsidersItemEqual(itemstack, stack);
				}

				case 18,29 -> {
					if( (item.toString().equals("potion") || item.toString().equals("splash_potion") || item.toString().equals("tipped_arrow")) && (stack.getItem().toString().equals("potion") || stack.getItem().toString().equals("splash_potion") || stack.getItem().toString().equals("tipped_arrow"))){
						result = isItemEqualMINE(stack,mode);
					}else result = allayConsidersItemEqual(itemstack, stack);
				}

				// Modes 19 and 30 send all four kinds to the id comparison, including mixed pairs
				// such as a held potion and an offered splash potion.
				case 19,30 -> {
					result = isItemEqualMINE(stack,mode);
				}
			}
			// The potion branch returns the chosen match result, combined with the held-stack,
			// inventory and griefing gates.
			return !itemstack.isEmpty() && result && this.inventory.canAddItem(stack) && mobgriefingCondition;
		}else{
			// Non-potion items use only the Allay's own equality.
			return !itemstack.isEmpty() && this.allayConsidersItemEqual(itemstack, stack) && this.inventory.canAddItem(stack) && mobgriefingCondition;
		}
	}

	/**
	 * An empty offered stack is rejected before any id parsing is done.
	 */
	private boolean isItemEqualMINE(ItemStack otherItem, int mode){
		return !otherItem.isEmpty() && isOfMINE(otherItem,mode);
	}

	private boolean isOfMINE(ItemStack newItem, int mode){
		ItemStack stack = getItemInHand(InteractionHand.MAIN_HAND);

		PotionContents potionContentsComponent = stack.get(DataComponents.POTION_CONTENTS);
		PotionContents potionContentsComponent2 = newItem.get(DataComponents.POTION_CONTENTS);

		// A stack with no potion (custom effects alone) has no id to cut out: the Allay's own
		// equality compares the whole contents instead.
		if(potionContentsComponent.potion().isEmpty() || potionContentsComponent2.potion().isEmpty()){
			return allayConsidersItemEqual(stack, newItem);
		}

		// The code keeps the text between the first space and the first ']', drops "/ " and wraps
		// the rest in quotes. For text shaped like "[minecraft:potion / minecraft:healing]", this
		// yields "\"minecraft:healing\"", the form the comparison methods expect.
		String handNbt = potionContentsComponent.potion().toString();
		handNbt = handNbt.substring(handNbt.indexOf(" ")+1);
		handNbt = handNbt.substring(0,handNbt.indexOf("]"));
		handNbt = handNbt.replace("/ ","");
		handNbt = "\"" + handNbt + "\"";

		String gotNbt = potionContentsComponent2.potion().toString();
		gotNbt = gotNbt.substring(gotNbt.indexOf(" ")+1);
		gotNbt = gotNbt.substring(0,gotNbt.indexOf("]"));
		gotNbt = gotNbt.replace("/ ","");
		gotNbt = "\"" + gotNbt + "\"";

		boolean equalNbt = false;

		// Mode 0 treats plain, long and strong variants as one potion; any other mode needs
		// identical ids.
		if(mode==0){
			//base mode
			equalNbt = nbtComparisonBase(handNbt,gotNbt);
		}else{
			//extended mode
			equalNbt = nbtComparisonExtended(handNbt,gotNbt);
		}

		// Matching ids are not enough: one item name must contain the other. For example, a held
		// potion and an offered splash_potion pass because "splash_potion" contains "potion". A
		// held tipped_arrow and an offered potion fail because neither name contains the other.
		if(equalNbt && (getItemInHand(InteractionHand.MAIN_HAND).getItem().toString().contains(newItem.getItem().toString()) || newItem.getItem().toString().contains(getItemInHand(InteractionHand.MAIN_HAND).getItem().toString()))){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Counts the plain, long and strong forms of one effect as equal. Water, mundane, thick and
	 * awkward match only themselves, and so does an id not listed here.
	 */
	private boolean nbtComparisonBase(String handNbt, String gotNbt) {
		// Identical ids match first. Each later branch matches when both ids fall in the same
		// listed family. For example, "minecraft:long_poison" against "minecraft:strong_poison"
		// gives true, while "minecraft:poison" against "minecraft:long_weakness" gives false.
		if(handNbt.equals(gotNbt))//same potion
			return true;
		else if(handNbt.equals("\"minecraft:water\"") && gotNbt.equals("\"minecraft:water\""))//water
			return true;
		else if(handNbt.equals("\"minecraft:mundane\"") && gotNbt.equals("\"minecraft:mundane\""))//mundane
			return true;
		else if(handNbt.equals("\"minecraft:thick\"") && gotNbt.equals("\"minecraft:thick\""))//thick
			return true;
		else if(handNbt.equals("\"minecraft:awkward\"") && gotNbt.equals("\"minecraft:awkward\""))//awkward
			return true;
		else if((handNbt.equals("\"minecraft:night_vision\"") || handNbt.equals("\"minecraft:long_night_vision\"")) && (gotNbt.equals("\"minecraft:night_vision\"") || gotNbt.equals("\"minecraft:long_night_vision\"")))//NIGHT_VISION
			return true;
		else if((handNbt.equals("\"minecraft:invisibility\"") || handNbt.equals("\"minecraft:long_invisibility\"")) && (gotNbt.equals("\"minecraft:invisibility\"") || gotNbt.equals("\"minecraft:long_invisibility\"")))//INVISIBILITY
			return true;
		else if((handNbt.equals("\"minecraft:fire_resistance\"") || handNbt.equals("\"minecraft:long_fire_resistance\"")) && (gotNbt.equals("\"minecraft:fire_resistance\"") || gotNbt.equals("\"minecraft:long_fire_resistance\"")))//FIRE_RESISTANCE
			return true;
		else if((handNbt.equals("\"minecraft:water_breathing\"") || handNbt.equals("\"minecraft:long_water_breathing\"")) && (gotNbt.equals("\"minecraft:water_breathing\"") || gotNbt.equals("\"minecraft:long_water_breathing\"")))//WATER_BREATHING
			return true;
		else if((handNbt.equals("\"minecraft:healing\"") || handNbt.equals("\"minecraft:strong_healing\"")) && (gotNbt.equals("\"minecraft:healing\"") || gotNbt.equals("\"minecraft:strong_healing\"")))//HEALING
			return true;
		else if((handNbt.equals("\"minecraft:harming\"") || handNbt.equals("\"minecraft:strong_harming\"")) && (gotNbt.equals("\"minecraft:harming\"") || gotNbt.equals("\"minecraft:strong_harming\"")))//HARMING
			return true;
		else if((handNbt.equals("\"minecraft:weakness\"") || handNbt.equals("\"minecraft:long_weakness\"")) && (gotNbt.equals("\"minecraft:weakness\"") || gotNbt.equals("\"minecraft:long_weakness\"")))//WEAKNESS
			return true;
		else if((handNbt.equals("\"minecraft:slow_falling\"") || handNbt.equals("\"minecraft:long_slow_falling\"")) && (gotNbt.equals("\"minecraft:slow_falling\"") || gotNbt.equals("\"minecraft:long_slow_falling\"")))//SLOW_FALLING
			return true;
		else if((handNbt.equals("\"minecraft:leaping\"") || handNbt.equals("\"minecraft:strong_leaping\"") || handNbt.equals("\"minecraft:long_leaping\"")) && (gotNbt.equals("\"minecraft:leaping\"") || gotNbt.equals("\"minecraft:strong_leaping\"") || gotNbt.equals("\"minecraft:long_leaping\"")))//LEAPING
			return true;
		else if((handNbt.equals("\"minecraft:swiftness\"") || handNbt.equals("\"minecraft:strong_swiftness\"") || handNbt.equals("\"minecraft:long_swiftness\"")) && (gotNbt.equals("\"minecraft:swiftness\"") || gotNbt.equals("\"minecraft:strong_swiftness\"") || gotNbt.equals("\"minecraft:long_swiftness\"")))//SWIFTNESS
			return true;
		else if((handNbt.equals("\"minecraft:slowness\"") || handNbt.equals("\"minecraft:strong_slowness\"") || handNbt.equals("\"minecraft:long_slowness\"")) && (gotNbt.equals("\"minecraft:slowness\"") || gotNbt.equals("\"minecraft:strong_slowness\"") || gotNbt.equals("\"minecraft:long_slowness\"")))//SLOWNESS
			return true;
		else if((handNbt.equals("\"minecraft:poison\"") || handNbt.equals("\"minecraft:strong_poison\"") || handNbt.equals("\"minecraft:long_poison\"")) && (gotNbt.equals("\"minecraft:poison\"") || gotNbt.equals("\"minecraft:strong_poison\"") || gotNbt.equals("\"minecraft:long_poison\"")))//POISON
			return true;
		else if((handNbt.equals("\"minecraft:regeneration\"") || handNbt.equals("\"minecraft:strong_regeneration\"") || handNbt.equals("\"minecraft:long_regeneration\"")) && (gotNbt.equals("\"minecraft:regeneration\"") || gotNbt.equals("\"minecraft:strong_regeneration\"") || gotNbt.equals("\"minecraft:long_regeneration\"")))//REGENERATION
			return true;
		else if((handNbt.equals("\"minecraft:strength\"") || handNbt.equals("\"minecraft:strong_strength\"") || handNbt.equals("\"minecraft:long_strength\"")) && (gotNbt.equals("\"minecraft:strength\"") || gotNbt.equals("\"minecraft:strong_strength\"") || gotNbt.equals("\"minecraft:long_strength\"")))//STRENGTH
			return true;
		else if((handNbt.equals("\"minecraft:turtle_master\"") || handNbt.equals("\"minecraft:strong_turtle_master\"") || handNbt.equals("\"minecraft:long_turtle_master\"")) && (gotNbt.equals("\"minecraft:turtle_master\"") || gotNbt.equals("\"minecraft:strong_turtle_master\"") || gotNbt.equals("\"minecraft:long_turtle_master\"")))//TURTLE_MASTER
			return true;
		else return false;
	}

	/**
	 * In strict mode only identical quoted ids match, so "minecraft:healing" and
	 * "minecraft:strong_healing" count as different.
	 */
	private boolean nbtComparisonExtended(String handNbt, String gotNbt) {
		if((handNbt.equals(gotNbt)))
			return true;
		else return false;
	}

}
