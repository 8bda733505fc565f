package com.norrerel.challenge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChallengeStateTest {
    @Test
    void progressIsClampedAndCompletesOnce() {
        Challenge c = new Challenge(ChallengeType.KILL_ZOMBIES, 10);
        // 8 of 10 does not complete, so the call returns false; adding 5 gives 13, which is
        // clamped to 10 and returns true once.
        assertFalse(c.addProgress(8));
        assertTrue(c.addProgress(5));
        assertEquals(10, c.progress);
        // Once completed, further adds return false, and setProgress cannot lower the progress.
        assertFalse(c.addProgress(1));
        assertFalse(c.setProgress(3));
        assertEquals(10, c.progress);
    }

    @Test
    void onlyRevertableChallengesDropBack() {
        // HAVE_FULL_IRON can drop back: 1 completes it, and 0 uncompletes it and returns true. A
        // second 0 changes nothing, so it returns false.
        Challenge armour = new Challenge(ChallengeType.HAVE_FULL_IRON, 1);
        assertTrue(armour.setProgressRevertable(1));
        assertTrue(armour.completed);
        assertTrue(armour.setProgressRevertable(0));
        assertFalse(armour.completed);
        assertFalse(armour.setProgressRevertable(0));

        Challenge diamonds = new Challenge(ChallengeType.HAVE_DIAMONDS, 20);
        // 25 is clamped to the target of 20, and HAVE_DIAMONDS stays completed even when set to 3.
        assertTrue(diamonds.setProgressRevertable(25));
        assertEquals(20, diamonds.progress);
        assertFalse(diamonds.setProgressRevertable(3));
        assertTrue(diamonds.completed);
    }

    @Test
    void timerAndChronoRunOnlyBetweenResumeAndPause() throws Exception {
        ChallengePersistentState state = new ChallengePersistentState();
        state.initChallenges(List.of(new Challenge(ChallengeType.VISIT_NETHER, 1)), 900, 200, 0);
        assertEquals(900, state.computeRemainingSeconds());
        state.resumeTimer();
        state.startSpeedrun();
        // About 1.1 s runs between resume and pause, so 900 − 1 = 899 whole seconds remain, and
        // the clock reads 1100 to 1999 ms.
        Thread.sleep(1100);
        state.pauseTimer();
        state.pauseSpeedrun();
        assertEquals(899, state.computeRemainingSeconds());
        long chrono = state.getSpeedrunOffsetMs();
        assertTrue(chrono >= 1100 && chrono < 2000, "chrono " + chrono);
        // Sleeping while paused must leave both the timer and the clock unchanged.
        Thread.sleep(1100);
        assertEquals(899, state.computeRemainingSeconds());
        assertEquals(chrono, state.getSpeedrunOffsetMs());

        // The resets bring the timer back to the full 900 s and the clock back to 0.
        state.resetStartTime();
        assertEquals(900, state.computeRemainingSeconds());
        state.resetSpeedrun();
        assertEquals(0, state.getSpeedrunOffsetMs());

        ChallengePersistentState unlimited = new ChallengePersistentState();
        // A timer of -1 means no limit; the remaining time reads -1 even while running.
        unlimited.initChallenges(List.of(), -1, 200, 0);
        unlimited.resumeTimer();
        assertTrue(unlimited.isUnlimited());
        assertEquals(-1, unlimited.computeRemainingSeconds());
    }

    @Test
    void allCompleteLatchesTheEndOpenThroughARerollAndTheSave(@TempDir Path save) {
        MinecraftServer server = new MinecraftServer(save);
        ChallengePersistentState state = ChallengeManager.getState(server);
        // The challenges are completed in steps: the Nether visit with 1, the kills with 2 and
        // then 1 more, so that only the last add completes both.
        state.initChallenges(List.of(new Challenge(ChallengeType.VISIT_NETHER, 1), new Challenge(ChallengeType.KILL_ZOMBIES, 3)), 1800, 40, 0);
        assertFalse(state.allComplete());
        state.addProgress(0, 1);
        state.setProgress(1, 2);
        state.resumeTimer();
        state.startSpeedrun();
        assertFalse(state.allComplete());
        state.addProgress(1, 1);
        assertTrue(state.allComplete());
        // Rerolling after everything is complete keeps allComplete true, which is the latch on the
        // end, but it clears chaos readiness until setChaosReady is called again.
        state.rerollChallenges(List.of(new Challenge(ChallengeType.KILL_BLAZES, 4)));
        assertTrue(state.allComplete());
        assertFalse(state.isChaosReady());
        state.setChaosReady();
        // The state is saved when this server stops, and a second server on the same directory
        // loads it.
        server.stop();

        ChallengePersistentState loaded = ChallengeManager.getState(new MinecraftServer(save));
        assertTrue(loaded.isSetupDone() && loaded.isChaosReady() && loaded.isEndUnlocked());
        assertEquals(40, loaded.getTickInterval());
        assertEquals(1800, loaded.getTimerSeconds());
        assertEquals(state.computeRemainingSeconds(), loaded.computeRemainingSeconds());
        // The save holds the rerolled challenge at 0 progress, uncompleted, while the end stays
        // unlocked.
        assertEquals(List.of("KILL_BLAZES 4 0 false"), loaded.getChallenges().stream()
                .map(c -> c.type + " " + c.target + " " + c.progress + " " + c.completed).toList());
    }
}
