package com.norrerel;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norrerel.challenge.Challenge;
import com.norrerel.challenge.ChallengeManager;
import com.norrerel.challenge.ChallengePersistentState;

import java.nio.file.Path;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import net.fabricmc.loader.impl.Launch;
import net.minecraft.class_2487;
import net.minecraft.class_310;
import net.minecraft.class_3222;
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

    /** Joins a new world set up with one challenge, no time limit and chaos every second, accepted. */
    public TestGame chaosWorld() {
        return run("join", "click 145 95", "click 145 95", "click 145 95", "click 145 95", "click 113 188", "click 213 228",
                "tick 120", "click 150 165");
    }

    /** Saves a world whose challenges are drawn and accepted, as the mod saves them, for the game to open; no chaos comes. */
    public static void savedWorld(Path gameDir, int timerSeconds, Challenge... challenges) {
        savedWorld(gameDir, timerSeconds, true, challenges);
    }

    /** The same; unless accepted, the world was left during the roulette, and chaos never becomes ready there. */
    public static void savedWorld(Path gameDir, int timerSeconds, boolean accepted, Challenge... challenges) {
        ChallengePersistentState state = new ChallengePersistentState();
        state.initChallenges(List.of(challenges), timerSeconds, 1_000_000, 0);
        if (accepted) state.setChaosReady();
        class_2487 root = new class_2487();
        root.method_10566("data", state.method_75(new class_2487(), null));
        root.writeCompressed(gameDir.resolve("saves/world/data/chaos_challenges.dat"));
    }

    public ChallengePersistentState state() { return ChallengeManager.getState(client.server); }

    public class_3222 player() { return client.networkHandler.server.field_14140; }

    public String actionBar() { return client.overlayMessage == null ? "" : client.overlayMessage.getString(); }

    /** The first seed whose draws, in the mod's order, pass the test. */
    public static long seed(Predicate<Random> draws) {
        for (long s = 0; ; s++) if (draws.test(new Random(s))) return s;
    }

    /** Ticks with the mod's random seeded before each tick (a tick without an event draws nothing) until done. */
    public void tickUntil(long seed, BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) tickSeeded(seed);
        assertTrue(done.getAsBoolean(), "the event did not happen");
    }

    public void tickSeeded(long seed) {
        RandomizerMod.getInstance().getRandom().setSeed(seed);
        client.tick();
    }
}
