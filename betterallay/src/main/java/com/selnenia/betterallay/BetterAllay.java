/*
 * Entry point for the Forge mod. The constructor loads the config through ModConfigs, logs the
 * four cached settings, and then registers the instance on the Forge event bus so that
 * onRegisterCommands can add the seven command trees to the dispatcher. refreshConfig re-runs
 * config registration after a set command has rewritten the file. Config I/O errors are rethrown
 * unchecked, so start-up stops on them.
 */
package com.selnenia.betterallay;

import com.selnenia.betterallay.commands.BetterAllayCmd;
import com.selnenia.betterallay.commands.BetterAllayConfigCmd;
import com.selnenia.betterallay.commands.BetterAllayHelpCmd;
import com.selnenia.betterallay.commands.BetterAllayIGNORE_MOB_GRIEFINGCmd;
import com.selnenia.betterallay.commands.BetterAllayLIKES_NOTEBLOCK_TIMECmd;
import com.selnenia.betterallay.commands.BetterAllayOPERATION_MODECmd;
import com.selnenia.betterallay.commands.BetterAllayPOTION_TYPESCmd;
import com.selnenia.betterallay.config.ModConfigs;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(BetterAllay.MOD_ID)
public class BetterAllay {
	public static final String MOD_ID = "betterallay";
	// This logger is used to write text to the console and the log file.
	public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

	// Forge constructs the mod once at start-up.
	public BetterAllay() {
		onInitialize();
		// onInitialize runs before this registration, so the config values are loaded before Forge
		// can call onRegisterCommands.
		MinecraftForge.EVENT_BUS.register(this);
	}

	public void onInitialize() {
		LOGGER.info("Better Allay started");

		// Configs
		try {
			// Registration must finish before checkRepairConfigDescriptions, because that call
			// reads CONFIG.
			ModConfigs.registerConfigs();
			ModConfigs.CONFIG.checkRepairConfigDescriptions();
		} catch (FileNotFoundException e) {
			// The constructor declares no checked exceptions, so each IOException case is wrapped
			// in UncheckedIOException.
			throw new UncheckedIOException(e);
		} catch (UnsupportedEncodingException e) {
			throw new UncheckedIOException(e);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}

		// The settings are ints, read after registration has filled them.
		LOGGER.info("Operation_mode:" + Integer.toString(ModConfigs.OPERATION_MODE));
		LOGGER.info("Likes_noteblock_time:" + Integer.toString(ModConfigs.LIKES_NOTEBLOCK_TIME));
		LOGGER.info("Ignore_mob_griefing:" + Integer.toString(ModConfigs.IGNORE_MOB_GRIEFING));
		LOGGER.info("POTION_TYPES:" + Integer.toString(ModConfigs.POTION_TYPES));
	}

	@SubscribeEvent
	public void onRegisterCommands(RegisterCommandsEvent event) {
		// Every command registers its tree on the same dispatcher that this event supplies.
		BetterAllayCmd.register(event.getDispatcher());
		BetterAllayHelpCmd.register(event.getDispatcher());
		BetterAllayConfigCmd.register(event.getDispatcher());
		BetterAllayOPERATION_MODECmd.register(event.getDispatcher());
		BetterAllayIGNORE_MOB_GRIEFINGCmd.register(event.getDispatcher());
		BetterAllayLIKES_NOTEBLOCK_TIMECmd.register(event.getDispatcher());
		BetterAllayPOTION_TYPESCmd.register(event.getDispatcher());
	}

	/**
	 * Reloads the cached settings from the file, which the set commands have just rewritten.
	 */
	public static void refreshConfig() {
		try {
			// Unlike at start-up, checkRepairConfigDescriptions is not called here.
			ModConfigs.registerConfigs();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
