/*
 * Drives a TestGame with scripted commands against saves written by TestGame.savedWorld, then
 * checks challenge progress on both sides: the server state from game.state() and the client list
 * held by ChallengeHudRenderer. Each test gets a fresh temp game directory and assigns game, which
 * quit shuts down afterwards. Beyond plain progress, the tests cover the end-portal gate, an
 * expiring timer, timers pausing while nobody is connected, restoring from the save, and how
 * inventories and XP combine over several players.
 */
package com.norrerel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norrerel.challenge.Challenge;
import com.norrerel.challenge.ChallengeType;
import com.norrerel.client.hud.ChallengeHudRenderer;
import com.norrerel.client.screen.GameOverScreen;
import com.norrerel.client.screen.VictoryScreen;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1304;
import net.minecraft.class_1538;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import net.minecraft.class_442;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChallengeJobsTest {
    @TempDir Path gameDir;
    TestGame game;

    @AfterEach
    void quit() { game.run("quit"); }

    /**
     * Flattens each HUD challenge to its type and progress plus " done" once completed, e.g. a
     * KILL_ZOMBIES challenge at one kill gives "KILL_ZOMBIES 1", so a whole HUD compares against
     * one list in save order.
     */
    private List<String> hud() {
        return ChallengeHudRenderer.getChallenges().stream().map(c -> c.type + " " + c.progress + (c.completed ? " done" : "")).toList();
    }

    @Test
    void gameplayAdvancesEveryKindOfChallengeOnTheServerAndTheHud() throws Exception {
        // The second argument acts as the time limit in seconds across these tests, with -1 for no
        // limit; the challenges follow with their targets.
        TestGame.savedWorld(gameDir, -1, new Challenge(ChallengeType.KILL_ZOMBIES, 2), new Challenge(ChallengeType.BURN_MOBS, 1),
                new Challenge(ChallengeType.VISIT_NETHER, 1), new Challenge(ChallengeType.SLEEP_NIGHTS, 1),
                new Challenge(ChallengeType.HAVE_DIAMONDS, 20), new Challenge(ChallengeType.HAVE_FULL_IRON, 1),
                new Challenge(ChallengeType.REACH_XP, 15), new Challenge(ChallengeType.MINE_OBSIDIAN, 1));
        // After these steps the counts stand at one zombie of two and 12 diamonds of 20, and iron
        // armour without boots still counts 0. The 20 XP already passes its target of 15, and 101
        // ticks in bed after dusk at 13000 count as one night.
        game = new TestGame(gameDir).run("join", "kill zombie", "kill blaze fire", "goto nether", "goto overworld",
                "time 13000", "bed", "tick 101", "give diamond 12", "equip iron_helmet", "equip iron_chestplate",
                "equip iron_leggings", "xp 20", "setblock 2 64 2 obsidian", "break 2 64 2", "tick 1");
        assertEquals(List.of("KILL_ZOMBIES 1", "BURN_MOBS 1 done", "VISIT_NETHER 1 done", "SLEEP_NIGHTS 1 done",
                "HAVE_DIAMONDS 12", "HAVE_FULL_IRON 0", "REACH_XP 15 done", "MINE_OBSIDIAN 1 done"), hud());
        assertTrue(game.client.method_1483().getPlaying().keySet().stream()
                .anyMatch(s -> s.getId().method_12832().equals("entity.experience_orb.pickup")));

        // The second zombie, eight more diamonds (12 + 8 = 20) and the boots close the four open
        // challenges; the final tick lets the change reach the HUD.
        game.run("kill zombie", "give diamond 8", "equip iron_boots", "tick 1");
        assertTrue(hud().stream().allMatch(s -> s.endsWith("done")), hud().toString());
        assertTrue(game.state().allComplete());
        assertTrue(game.client.method_1483().getPlaying().keySet().stream()
                .anyMatch(s -> s.getId().method_12832().equals("ui.toast.challenge_complete")));
    }

    @Test
    void endPortalStaysShutUntilEveryChallengeIsDoneAndTheDragonWins() throws Exception {
        TestGame.savedWorld(gameDir, 900, new Challenge(ChallengeType.VISIT_NETHER, 1));
        // VISIT_NETHER is still open, so entering the portal must push the player upward instead
        // of moving them, and after a tick they stay in field_25179 with the remaining count in
        // the action bar.
        game = new TestGame(gameDir).run("join", "portal");
        assertTrue(game.player().getVelocity()[1] > 0);
        game.run("tick 1");
        assertEquals(class_1937.field_25179, game.player().method_37908().method_27983());
        assertEquals("⛔ Portail bloqué — 1 défi(s) restant(s) !", game.actionBar());

        // Visiting the nether closes the last challenge, so the same portal now carries the player
        // to field_25181.
        game.run("goto nether", "goto overworld", "portal", "tick 1");
        assertEquals(class_1937.field_25181, game.player().method_37908().method_27983());
        game.run("kill ender_dragon", "tick 1");
        assertInstanceOf(VictoryScreen.class, game.client.field_1755);
    }

    @Test
    void timerRunningOutStrikesKillsAndEndsTheGame() throws Exception {
        // A one-second limit followed by a two-second wait lets the timer run out.
        TestGame.savedWorld(gameDir, 1, new Challenge(ChallengeType.VISIT_NETHER, 1));
        game = new TestGame(gameDir).run("join", "wait 2");
        class_3222 player = game.player();
        assertTrue(player.isDead());
        assertTrue(player.method_51469().getEntities().stream().anyMatch(e -> e instanceof class_1538));
        assertInstanceOf(GameOverScreen.class, game.client.field_1755);
        // These coordinates must land on the game-over screen's button, which leaves for a
        // class_442 screen with no client world and no server.
        game.run("click 213 185");
        assertInstanceOf(class_442.class, game.client.field_1755);
        assertNull(game.client.field_1687);
        assertNull(game.client.server);
    }

    @Test
    void timersPauseWhileNobodyPlaysAndTheStateComesBackFromTheSave() throws Exception {
        TestGame.savedWorld(gameDir, 900, new Challenge(ChallengeType.HAVE_DIAMONDS, 20), new Challenge(ChallengeType.VISIT_NETHER, 1));
        // Leaving clears the HUD list, and the two seconds waited with nobody connected must not
        // come off the 900-second limit.
        game = new TestGame(gameDir).run("join", "give diamond 7", "goto nether", "tick 1", "leave");
        assertTrue(ChallengeHudRenderer.getChallenges().isEmpty());
        game.run("wait 2", "join", "tick 1");
        assertEquals(List.of("HAVE_DIAMONDS 7", "VISIT_NETHER 1 done"), hud());
        assertTrue(game.state().computeRemainingSeconds() >= 899);
        // 900 seconds reads as 15:00, and the 14:5 prefix allows up to ten seconds used while
        // playing.
        assertTrue(ChallengeHudRenderer.getFinalTimeString().startsWith("14:5") || ChallengeHudRenderer.getFinalTimeString().startsWith("15:00"));

        game.run("quit");
        // A new TestGame on the same directory has only the disk to go on, so progress and the
        // time limit must both have been saved.
        game = new TestGame(gameDir).run("join", "tick 1");
        assertEquals(List.of("HAVE_DIAMONDS 7", "VISIT_NETHER 1 done"), hud());
        assertFalse(game.state().isUnlimited());
    }

    @Test
    void progressInAWorldLeftDuringTheRouletteComesBackFromTheSave() throws Exception {
        TestGame.savedWorld(gameDir, -1, false, new Challenge(ChallengeType.KILL_ZOMBIES, 2));
        game = new TestGame(gameDir).run("join", "kill zombie", "tick 1", "leave", "join", "tick 1");
        assertEquals(List.of("KILL_ZOMBIES 1"), hud());
    }

    @Test
    void chronoWithNoTimeLimitRunsOnFromItsSavedTimeAfterARejoin() throws Exception {
        TestGame.savedWorld(gameDir, -1, new Challenge(ChallengeType.VISIT_NETHER, 1));
        // With no limit the chrono counts up; after a leave and rejoin it must resume from the
        // saved offset, to within one second, and keep rising.
        game = new TestGame(gameDir).run("join", "wait 2", "leave", "join", "tick 1");
        long shown = chronoSeconds();
        assertEquals(game.state().getSpeedrunOffsetMs() / 1000, shown, 1.0);
        game.run("wait 2");
        assertTrue(chronoSeconds() > shown, "the chrono stands still");
    }

    /**
     * Reads "mm:ss" as seconds, e.g. "02:05" gives 125.
     */
    private static long chronoSeconds() {
        String[] time = ChallengeHudRenderer.getSpeedrunTimeString().split(":");
        return Long.parseLong(time[0]) * 60 + Long.parseLong(time[1]);
    }

    @Test
    void sleepCountsOnlyANightSleptThrough() throws Exception {
        TestGame.savedWorld(gameDir, -1, new Challenge(ChallengeType.SLEEP_NIGHTS, 3));
        // Neither a night cut short by waking after 20 ticks nor 150 ticks in bed at daytime 1000
        // counts.
        game = new TestGame(gameDir).run("join", "time 13000", "bed", "tick 20", "wake", "time 1000", "bed", "tick 150", "tick 1");
        assertEquals(List.of("SLEEP_NIGHTS 0"), hud());
        game.run("time 13000", "bed", "tick 101");
        assertEquals(List.of("SLEEP_NIGHTS 1"), hud());
    }

    @Test
    void inventoryChallengesAddUpOverPlayersAndXpTakesTheHighest() throws Exception {
        TestGame.savedWorld(gameDir, -1, new Challenge(ChallengeType.HAVE_DIAMONDS, 20), new Challenge(ChallengeType.HAVE_FULL_IRON, 1),
                new Challenge(ChallengeType.REACH_XP, 25));
        // Diamonds add up across players (3 + 5 = 8), full iron is met by the second player alone,
        // and XP takes the larger of 12 and 18.
        game = new TestGame(gameDir).run("join", "give diamond 3", "xp 12");
        class_3222 second = game.client.server.connect("Second", null);
        second.method_31548().method_7394(new class_1799(class_1802.field_8477, 5));
        second.method_7316(18);
        second.equipStack(class_1304.field_6169, new class_1799(class_1802.field_8743, 1));
        second.equipStack(class_1304.field_6174, new class_1799(class_1802.field_8523, 1));
        second.equipStack(class_1304.field_6172, new class_1799(class_1802.field_8396, 1));
        second.equipStack(class_1304.field_6166, new class_1799(class_1802.field_8660, 1));
        game.run("tick 1");
        assertEquals(List.of("HAVE_DIAMONDS 8", "HAVE_FULL_IRON 1 done", "REACH_XP 18"), hud());
        // Taking off the helmet drops full iron back to 0, so this challenge is not kept once met.
        second.equipStack(class_1304.field_6169, class_1799.EMPTY);
        game.run("tick 1");
        assertEquals(List.of("HAVE_DIAMONDS 8", "HAVE_FULL_IRON 0", "REACH_XP 18"), hud());
    }
}
