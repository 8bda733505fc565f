/*
 * Holds the client's challenge list, a countdown timer and a speedrun stopwatch as static state,
 * and draws them as a HUD overlay each frame once register() has hooked render into Fabric's
 * HudRenderCallback. Other code pushes state in through setChallenges, updateChallenge,
 * setAllDone, setTimer and the speedrun methods, and render only reads it. Timer and stopwatch
 * starts are deferred: setTimer and startSpeedrun just mark pending values, and render turns them
 * into running clocks on the first frame with no screen open. Speedrun time is an accumulated
 * offset plus the current run segment, and resetSpeedrun folds that segment into the offset. A
 * completion banner fades in and out over five seconds after setAllDone.
 */
package com.norrerel.client.hud;

import com.norrerel.challenge.Challenge;
import com.norrerel.client.screen.ChallengeRouletteScreen;
import com.norrerel.client.screen.ChallengeSetupScreen;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1074;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

public final class ChallengeHudRenderer {

    private ChallengeHudRenderer() {}

    /**
     * Shared live list: getChallenges hands out this same instance, and updateChallenge edits its
     * elements in place.
     */
    private static final List<Challenge> challenges = new ArrayList<>();
    /**
     * allDoneStartMs is -1 until setAllDone stamps the wall-clock start of the banner.
     */
    private static boolean allDone        = false;
    private static long    allDoneStartMs = -1;
    /**
     * The banner lasts 5000 ms, with a 500 ms fade-in at the start and a 500 ms fade-out at the
     * end.
     */
    private static final long ALL_DONE_DURATION_MS = 5000;
    private static final long FADE_MS              = 500;

    // ── Timer ──
    private static int  timerRemainingSeconds = -1;
    /**
     * The pair means "timerRemainingSeconds left as of wall time timerSyncMs"; -1 in either means
     * no running timer.
     */
    private static long timerSyncMs           = -1;
    // Timer reçu mais pas encore démarré : il démarre au premier rendu sans écran ouvert
    private static int  pendingTimerSeconds   = -1;

    // ── Speedrun ──
    private static long    speedrunStartMs  = -1;
    /**
     * -1 start means the stopwatch is not running and -1 end means it has not been stopped; the
     * offset holds milliseconds from earlier segments.
     */
    private static long    speedrunEndMs    = -1;
    private static long    speedrunOffsetMs = 0;
    private static boolean speedrunPending  = false;
    private static boolean speedrunEnabled  = true;

    public static void register() {
        // Each call adds another listener, so calling this twice would draw the HUD twice per
        // frame.
        HudRenderCallback.EVENT.register(ChallengeHudRenderer::render);
    }

    public static List<Challenge> getChallenges() { return challenges; }

    /**
     * Clears before copying, so passing the list returned by getChallenges() would leave it empty;
     * callers pass a fresh copy. Any shown banner is also cancelled.
     */
    public static void setChallenges(List<Challenge> list) {
        challenges.clear();
        challenges.addAll(list);
        allDone        = false;
        allDoneStartMs = -1;
    }

    public static void updateChallenge(int index, int progress, boolean completed) {
        // Out-of-range indexes are ignored; with 3 challenges, index 3 changes nothing.
        if (index < 0 || index >= challenges.size()) return;
        Challenge c = challenges.get(index);
        c.progress  = progress;
        c.completed = completed;
    }

    public static void setAllDone() {
        allDone        = true;
        // Each call restarts the five-second banner from now.
        allDoneStartMs = System.currentTimeMillis();
    }

    public static void setSpeedrunEnabled(boolean enabled) {
        speedrunEnabled = enabled;
        // Disabling wipes all stopwatch state including the offset; enabling again does not start
        // anything by itself.
        if (!enabled) {
            speedrunStartMs  = -1;
            speedrunEndMs    = -1;
            speedrunPending  = false;
            speedrunOffsetMs = 0;
        }
    }

    public static void setSpeedrunOffset(long offsetMs) {
        // Replaces the accumulated time rather than adding to it; render and getSpeedrunTimeString
        // add the running segment on top.
        speedrunOffsetMs = offsetMs;
    }

    // Le chrono démarre réellement au prochain rendu sans écran ouvert
    public static void startSpeedrun() {
        if (!speedrunEnabled) return;
        // Drops the current segment without folding it into the offset, so call resetSpeedrun
        // first to keep that time; the offset itself is kept.
        speedrunStartMs = -1;
        speedrunEndMs   = -1;
        speedrunPending = true;
    }

    public static void startSpeedrunFresh() {
        if (!speedrunEnabled) return;
        // Zeroing the offset first makes the next run count from 0:00.
        speedrunOffsetMs = 0;
        startSpeedrun();
    }

    public static void stopSpeedrun() {
        // Only a running, not yet stopped stopwatch records an end; a second call keeps the first
        // end time.
        if (speedrunStartMs >= 0 && speedrunEndMs < 0) {
            speedrunEndMs = System.currentTimeMillis();
        }
    }

    // Accumule le temps écoulé dans l'offset puis arrête le chrono
    public static void resetSpeedrun() {
        // Example: started at 1000 ms, not stopped, now 6000 ms, so the offset grows by 5000 ms.
        if (speedrunStartMs >= 0) {
            long endMs = speedrunEndMs >= 0 ? speedrunEndMs : System.currentTimeMillis();
            speedrunOffsetMs += endMs - speedrunStartMs;
        }
        speedrunStartMs = -1;
        speedrunEndMs   = -1;
        speedrunPending = false;
    }

    // Renvoie le temps du speedrun formaté, ou null s'il n'a jamais tourné
    public static String getSpeedrunTimeString() {
        // Null only when nothing is running and no time has accumulated; a stopped run with an
        // offset still formats.
        if (speedrunStartMs < 0 && speedrunOffsetMs == 0) return null;
        long endMs = speedrunEndMs >= 0 ? speedrunEndMs : System.currentTimeMillis();
        // Example: offset 60000, start 10000, end 25000 gives 75000 ms, so 75 s and "01:15"; 3725
        // s would give "1:02:05".
        long total = speedrunOffsetMs + (speedrunStartMs >= 0 ? endMs - speedrunStartMs : 0);
        total /= 1000L;
        long hours = total / 3600;
        long min   = (total % 3600) / 60;
        long sec   = total % 60;
        if (hours > 0) return String.format("%d:%02d:%02d", hours, min, sec);
        else           return String.format("%02d:%02d", min, sec);
    }

    public static void setTimer(int remainingSeconds) {
        // A negative value clears the timer; otherwise it stops any running timer and queues the
        // new one until the next frame without a screen.
        if (remainingSeconds < 0) {
            timerRemainingSeconds = -1;
            timerSyncMs           = -1;
            pendingTimerSeconds   = -1;
        } else {
            pendingTimerSeconds   = remainingSeconds;
            timerRemainingSeconds = -1;
            timerSyncMs           = -1;
        }
    }


    // Renvoie le temps restant formaté, ou null si pas de timer
    public static String getFinalTimeString() {
        // Example: 90 s remaining, synced 30500 ms ago, gives 90 - 30 = 60, so "1:00 restantes";
        // the result never goes below zero.
        if (timerRemainingSeconds < 0 || timerSyncMs < 0) return null;
        long elapsedMs  = System.currentTimeMillis() - timerSyncMs;
        int  current    = Math.max(0, timerRemainingSeconds - (int)(elapsedMs / 1000L));
        int  hours      = current / 3600;
        int  minutes    = (current % 3600) / 60;
        int  seconds    = current % 60;
        if (hours > 0) return String.format("%d:%02d:%02d restantes", hours, minutes, seconds);
        else           return String.format("%d:%02d restantes", minutes, seconds);
    }

    private static void render(class_332 ctx, class_9779 deltaTracker) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1690.field_1842) return;
        // Returning here also keeps a pending timer or stopwatch from starting while the list is
        // empty.
        if (challenges.isEmpty()) return;

        // Ne pas afficher pendant la roulette ou la configuration
        if (mc.field_1755 instanceof ChallengeRouletteScreen) return;
        if (mc.field_1755 instanceof ChallengeSetupScreen) return;

        // Timer et chrono en attente démarrent dès qu'aucun écran n'est ouvert
        if (mc.field_1755 == null) {
            boolean timerStarting = pendingTimerSeconds >= 0;
            if (timerStarting) {
                timerRemainingSeconds = pendingTimerSeconds;
                timerSyncMs           = System.currentTimeMillis();
                pendingTimerSeconds   = -1;
            }
            // A pending stopwatch starts together with a timer that starts on this frame; while a
            // timer started on an earlier frame is still running, it stays pending.
            if (speedrunPending && (timerStarting || timerRemainingSeconds < 0)) {
                speedrunStartMs = System.currentTimeMillis();
                speedrunPending = false;
            }
        }

        int x = 10, y = 10;

        for (Challenge c : challenges) {
            String icon  = c.completed ? "✔" : "✗";
            class_124 color = c.completed ? class_124.field_1060 : class_124.field_1061;

            String label = class_1074.method_4662(c.type.translationKey(), c.target);
            // Labels over 24 characters become their first 22 plus an ellipsis, 23 in all.
            if (label.length() > 24) label = label.substring(0, 22) + "…";

            String progress = "";
            // The count appears only for unfinished challenges with a target above 1, for example
            // " 3/10".
            if (!c.completed && c.target > 1) progress = " " + c.progress + "/" + c.target;

            ctx.method_27535(mc.field_1772,
                    class_2561.method_43470(icon + " ").method_27692(color)
                            .method_10852(class_2561.method_43470(label)
                                    .method_27692(c.completed ? class_124.field_1060 : class_124.field_1068))
                            .method_10852(class_2561.method_43470(progress).method_27692(class_124.field_1063)),
                    x, y, 0xFFFFFF);
            // Rows are 12 pixels apart, and the final y places the timer line just under the list.
            y += 12;
        }

        // A disabled stopwatch hides its time even if timing values remain.
        String srTime = speedrunEnabled ? getSpeedrunTimeString() : null;

        // ── Timer ──
        if (timerRemainingSeconds >= 0 && timerSyncMs >= 0) {
            long elapsedMs = System.currentTimeMillis() - timerSyncMs;
            // Minutes are not split into hours here, so 3725 s shows as "62:05", unlike
            // getFinalTimeString.
            int  current   = Math.max(0, timerRemainingSeconds - (int)(elapsedMs / 1000));
            int  minutes   = current / 60;
            int  seconds   = current % 60;
            String timeStr = String.format("⏱ %d:%02d", minutes, seconds);
            // Color thresholds: 60 s or less, then 300 s or less, then above 300 s.
            class_124 timerColor = current <= 60  ? class_124.field_1061
                    : current <= 300 ? class_124.field_1054
                    : class_124.field_1068;
            if (srTime != null) {
                // When both clocks exist they share one line, with the stopwatch after the timer.
                ctx.method_27535(mc.field_1772,
                        class_2561.method_43470(timeStr).method_27695(timerColor, class_124.field_1067)
                                .method_10852(class_2561.method_43470("  ⚡ " + srTime)
                                        .method_27692(class_124.field_1075)),
                        x, y + 4, 0xFFFFFF);
            } else {
                ctx.method_27535(mc.field_1772,
                        class_2561.method_43470(timeStr).method_27695(timerColor, class_124.field_1067),
                        x, y + 4, 0xFFFFFF);
            }
        } else if (srTime != null) {
            // ── Speedrun seul ──
            ctx.method_27535(mc.field_1772,
                    class_2561.method_43470("⚡ " + srTime).method_27692(class_124.field_1075),
                    x, y + 4, 0xFFFFFF);
        }

        // ── Message "Tu as tous les challenges, va tuer le dragon" ──
        if (allDone && allDoneStartMs >= 0) {
            long elapsed = System.currentTimeMillis() - allDoneStartMs;
            // After 5000 ms nothing is drawn, but allDone stays set until setChallenges clears it.
            if (elapsed < ALL_DONE_DURATION_MS) {
                int w = mc.method_22683().method_4486();
                int h = mc.method_22683().method_4502();

                float alpha;
                // Example: at 250 ms alpha is 0.5; at 4800 ms it is (5000 - 4800) / 500 = 0.4;
                // between the fades it is 1.
                if      (elapsed < FADE_MS)              alpha = (float) elapsed / FADE_MS;
                else if (elapsed > ALL_DONE_DURATION_MS - FADE_MS) alpha = (float)(ALL_DONE_DURATION_MS - elapsed) / FADE_MS;
                else                                      alpha = 1.0f;
                // Alpha goes into the top byte of the ARGB colors below; at 0 ms it is 0, so that
                // frame's text is fully transparent.
                int alphaBits = ((int)(alpha * 255)) << 24;

                float scale = 2.0f;
                // Pushes a matrix, moves the origin to 30 pixels above the screen center, then
                // doubles the scale, so the text offsets 0,-10 and 0,8 are relative to that point
                // and doubled.
                ctx.method_51448().method_22903();
                ctx.method_51448().method_46416(w / 2f, h / 2f - 30f, 0f);
                ctx.method_51448().method_22905(scale, scale, 1.0f);

                ctx.method_27534(mc.field_1772,
                        class_2561.method_43470("🏆 " + class_1074.method_4662("hud.chaos_randomizer.all_done") + " 🏆")
                                .method_27695(class_124.field_1065, class_124.field_1067),
                        0, -10, 0xFFD700 | alphaBits);

                ctx.method_27534(mc.field_1772,
                        class_2561.method_43471("hud.chaos_randomizer.go_dragon")
                                .method_27692(class_124.field_1060),
                        0, 8, 0xFFFFFF | alphaBits);

                // Pops the pushed matrix so later HUD drawing is not shifted or scaled.
                ctx.method_51448().method_22909();
            }
        }
    }
}
