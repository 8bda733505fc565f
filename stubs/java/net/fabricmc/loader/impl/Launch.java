/*
 * Stand-in for Fabric Loader (not part of the mod): the launch. Creates the mod's `main`
 * entrypoints and calls them, then the `client` ones, as Fabric does, then starts the stand-in
 * game in the folder it runs in and reads the player's typed commands.
 */
package net.fabricmc.loader.impl;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.client.main.Main;

public final class Launch {
    private static boolean initialized;

    private Launch() {}

    /** Starts the game in gameDir; the mods are initialized once per process, as in the game. */
    public static synchronized class_310 start(Path gameDir) throws Exception {
        checkMixin();
        FabricLoader.getInstance().setGameDir(gameDir);
        if (!initialized) {
            ModMetadata meta = ModMetadata.read();
            for (String c : meta.entrypoints.getOrDefault("main", List.of()))
                ((ModInitializer) Class.forName(c).getDeclaredConstructor().newInstance()).onInitialize();
            for (String c : meta.entrypoints.getOrDefault("client", List.of()))
                ((ClientModInitializer) Class.forName(c).getDeclaredConstructor().newInstance()).onInitializeClient();
            initialized = true;
        }
        class_310 client = new class_310(FabricLoader.getInstance().getGameDir());
        checkMixin();
        return client;
    }

    /** Fails when Mixin could not apply the mod's mixins to a class that loaded. */
    public static void checkMixin() {
        if (MixinAgent.failure != null) throw new IllegalStateException("Mixin failed", MixinAgent.failure);
    }

    public static void main(String[] args) throws Exception {
        class_310 client = start(Path.of(""));
        Main.run(client, new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }
}
