/*
 * Provides a Fabric client entry point whose initializer does no work.
 */
package com.selnenia.betterallay;

import net.fabricmc.api.ClientModInitializer;

public class BetterAllayClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
	}
}
