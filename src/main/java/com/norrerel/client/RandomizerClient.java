/*
 * Client-side Fabric entry point; its client initialization hook does no work.
 */
package com.norrerel.client;

import net.fabricmc.api.ClientModInitializer;

public class RandomizerClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
    }
}
