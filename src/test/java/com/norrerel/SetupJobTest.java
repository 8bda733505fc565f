/*
 * Drives the game through typed commands ("join", "click x y", "tick n") and checks the mod's
 * setup flow on a new world: the setup screen, the roulette it leads to, rerolls and the accept
 * step. The two tests share one pattern: each starts a fresh TestGame in its own temporary game
 * directory, plays a fixed script of screen clicks and ticks, then reads the server's
 * ChallengePersistentState, the client screen and the HUD renderer. The game field is kept so that
 * quit() can close it after each test, including a failed one.
 */
package com.norrerel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norrerel.challenge.Challenge;
import com.norrerel.challenge.ChallengeManager;
import com.norrerel.challenge.ChallengePersistentState;
import com.norrerel.client.hud.ChallengeHudRenderer;
import com.norrerel.client.screen.ChallengeRouletteScreen;
import com.norrerel.client.screen.ChallengeSetupScreen;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_4185;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SetupJobTest {
    @TempDir Path gameDir;
    TestGame game;

    @AfterEach
    void quit() { if (game != null) game.run("quit"); }

    @Test
    void newWorldIsSetUpThroughSetupScreenRouletteRerollAndAccept() throws Exception {
        game = new TestGame(gameDir).run("join");
        // Joining a world that has no saved challenges must open ChallengeSetupScreen before
        // anything else.
        assertInstanceOf(ChallengeSetupScreen.class, game.client.field_1755);

        // ▶ three times (5 -> 8), 1 h, 5 s, Start
        game.run("click 280 95", "click 280 95", "click 280 95", "click 213 140", "click 190 188", "click 213 228", "tick 1");
        assertInstanceOf(ChallengeRouletteScreen.class, game.client.field_1755);
        ChallengePersistentState state = ChallengeManager.getState(game.client.server);
        assertEquals(8, state.getChallenges().size());
        // One hour is stored in seconds (3600), and the 5 s chaos step is stored in ticks: 5 × 20
        // = 100.
        assertEquals(3600, state.getTimerSeconds());
        assertEquals(100, state.getTickInterval());

        // The first draw is copied into a separate list so that it can be compared after the
        // reroll replaces the state's challenges.
        List<Challenge> firstDraw = state.getChallenges().stream().toList();
        // Counting the earlier "tick 1", 950 ticks pass after Start before the reroll button at
        // (270, 220) is clicked.
        game.run("tick 949", "click 270 220", "tick 1");
        assertEquals(1, ChallengeRouletteScreen.rerollsUsed);
        assertInstanceOf(ChallengeRouletteScreen.class, game.client.field_1755);
        assertEquals(8, state.getChallenges().size());
        // The count stays at 8, but the first entry must be a different object, which shows that
        // the list was drawn again rather than kept.
        assertNotSame(firstDraw.get(0), state.getChallenges().get(0));

        game.run("tick 950", "click 150 220", "tick 5");
        // Accepting closes the roulette, so no screen is open.
        assertNull(game.client.field_1755);
        assertTrue(state.isChaosReady());
        // The client HUD must list the same challenge types, in the same order, as the server
        // state.
        assertEquals(state.getChallenges().stream().map(c -> c.type).toList(),
                ChallengeHudRenderer.getChallenges().stream().map(c -> c.type).toList());
        game.client.render();
        // A second may pass between accepting and rendering, so either the full hour or 59:59 is
        // accepted.
        assertTrue(List.of("1:00:00 restantes", "59:59 restantes").contains(ChallengeHudRenderer.getFinalTimeString()));
        assertEquals("00:00", ChallengeHudRenderer.getSpeedrunTimeString());
    }

    @Test
    void rerollTurnsInactiveAfterThreeRerolls() throws Exception {
        // ◀ four times: one challenge, so each roulette takes 115 ticks
        game = new TestGame(gameDir).run("join", "click 145 95", "click 145 95", "click 145 95", "click 145 95", "click 213 228");
        // Each wait of 120 ticks is longer than the 115-tick roulette for one challenge, so all
        // three reroll clicks land.
        for (int i = 0; i < 3; i++) game.run("tick 120", "click 270 165");
        game.run("tick 120");
        ChallengeRouletteScreen roulette = assertInstanceOf(ChallengeRouletteScreen.class, game.client.field_1755);
        // Child 1 of the roulette screen is taken to be the reroll button.
        class_4185 reroll = (class_4185) roulette.children().get(1);
        assertFalse(reroll.field_22763);
        // The label shows that none of the three rerolls is left.
        assertEquals("Plus de relance (0/3)", reroll.getMessage().getString());

        List<Challenge> before = ChallengeManager.getState(game.client.server).getChallenges().stream().toList();
        // A click on the inactive button must change nothing: the same screen object, the same
        // challenges, and the count stays at 3.
        game.run("click 270 165");
        assertSame(roulette, game.client.field_1755);
        assertEquals(before, ChallengeManager.getState(game.client.server).getChallenges());
        assertEquals(3, ChallengeRouletteScreen.rerollsUsed);
    }
}
