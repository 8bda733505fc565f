package com.norrerel;

import java.nio.file.Path;

import net.fabricmc.loader.impl.Launch;
import net.minecraft.class_310;
import net.minecraft.client.main.Main;

/** Starts the stand-in game with the mod, as the start command does, and plays typed commands. */
public final class TestGame {
    public final class_310 client;

    public TestGame(Path gameDir) throws Exception {
        client = Launch.start(gameDir);
    }

    public TestGame run(String... commands) {
        for (String c : commands) Main.execute(client, c);
        return this;
    }
}
