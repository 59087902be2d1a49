// Stand-in for Minecraft's dedicated server: a console that loads the mods as Forge does, registers their
// commands and drives one allay in one level from the lines typed on standard input.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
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
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.loading.ModLoader;

public class Main {
    private static final int CONSOLE_PERMISSION_LEVEL = 4;
    private static final ServerLevel LEVEL = new ServerLevel();
    private static final CommandDispatcher<CommandSourceStack> DISPATCHER = new CommandDispatcher<>();
    private static Allay allay;

    /**
     * Minecraft's server Main parses its arguments and starts a world that ticks by itself; here
     * the arguments are ignored and the allay moves only when a tick line is read.
     */
    public static void main(String[] args) throws Exception {
        ModLoader.loadMods();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(DISPATCHER));
        System.out.println("Ready: /<command>, gamerule mobGriefing true|false, allay <item> [<potion>], drop <item> [<potion>], tick [n], noteblock <x> <y> <z>");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.isBlank()) {
                continue;
            }
            try {
                run(line.trim().split("\\s+"), line.trim());
            } catch (Exception e) {
                System.out.println("Error: " + e.getMessage());
            }
            if (allay != null) {
                printAllay();
            }
        }
    }

    private static void run(String[] words, String line) throws Exception {
        switch (words[0]) {
            case "gamerule" -> {
                String value = word(words, 2, "true or false");
                if (!value.equals("true") && !value.equals("false")) {
                    throw new IllegalArgumentException("Expected true or false, got " + value);
                }
                LEVEL.getGameRules().set(word(words, 1, "rule"), Boolean.parseBoolean(value));
            }
            case "allay" -> {
                if (allay != null) {
                    allay.discard();
                }
                allay = new Allay(EntityType.ALLAY, LEVEL);
                allay.setItemInHand(InteractionHand.MAIN_HAND, stack(words));
                LEVEL.addFreshEntity(allay);
            }
            case "drop" -> LEVEL.addFreshEntity(new ItemEntity(LEVEL, 1, 0, 0, stack(words)));
            case "tick" -> {
                int ticks = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                for (int i = 0; i < ticks; i++) {
                    allay().tick();
                }
            }
            case "noteblock" -> AllayAi.hearNoteblock(allay(), new BlockPos(Integer.parseInt(word(words, 1, "x")),
                    Integer.parseInt(word(words, 2, "y")), Integer.parseInt(word(words, 3, "z"))));
            default -> {
                // Minecraft's console also runs a command typed without a slash; here such a line
                // counts as a command only when it starts with one.
                if (!line.startsWith("/")) {
                    throw new IllegalArgumentException("Unknown line: " + line);
                }
                DISPATCHER.execute(line.substring(1), new CommandSourceStack(CONSOLE_PERMISSION_LEVEL, reply -> System.out.println(reply.getString())));
            }
        }
    }

    private static String word(String[] words, int index, String what) {
        if (index >= words.length) {
            throw new IllegalArgumentException("Missing " + what);
        }
        return words[index];
    }

    private static ItemStack stack(String[] words) {
        ItemStack stack = new ItemStack(Item.byId(word(words, 1, "item")));
        if (words.length > 2) {
            stack.set(DataComponents.POTION_CONTENTS, new PotionContents(Potions.byId(words[2])));
        }
        return stack;
    }

    private static Allay allay() {
        if (allay == null) {
            throw new IllegalStateException("No allay yet: allay <item> [<potion>]");
        }
        return allay;
    }

    private static void printAllay() {
        AABB everywhere = new AABB(-1e7, -1e7, -1e7, 1e7, 1e7, 1e7);
        System.out.println("  allay holds " + allay.getItemInHand(InteractionHand.MAIN_HAND) + ", inventory " + allay.getInventory()
                + ", on the ground " + LEVEL.getEntitiesOfClass(ItemEntity.class, everywhere).stream().map(ItemEntity::getItem).toList()
                + ", liked note block " + allay.getBrain().getMemory(MemoryModuleType.LIKED_NOTEBLOCK_POSITION).map(Object::toString).orElse("none")
                + ", cooldown " + allay.getBrain().getMemory(MemoryModuleType.LIKED_NOTEBLOCK_COOLDOWN_TICKS).map(Object::toString).orElse("none"));
    }
}
