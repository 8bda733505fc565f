package com.norrerel.challenge;

import com.norrerel.RandomizerMod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_26;
import net.minecraft.class_3218;
import net.minecraft.class_7225;

/**
 * Stocke l'état des défis et le timer dans les fichiers de la sauvegarde.
 * Le timer se base sur le temps réel (System.currentTimeMillis).
 */
public class ChallengePersistentState extends class_18 {

    /**
     * Passed with TYPE in getOrCreate, and saved data is found under it, so renaming it leaves
     * existing worlds' challenge state behind.
     */
    private static final String KEY = "chaos_challenges";

    private boolean setupDone = false;
    private boolean chaosReady = false;
    private boolean endUnlocked = false;  // persiste une fois True — un reroll ne le remet pas à False

    private final List<Challenge> challenges = new ArrayList<>();

    // Timer : -1 = illimité
    private int timerSeconds = -1;          // durée totale choisie
    /**
     * While running, remaining = remainingAtPause minus whole seconds since resumedAtMs. While
     * paused, resumedAtMs is -1 and this field alone is the value.
     */
    private int remainingAtPause = -1;      // secondes restantes figées (utilisé quand en pause)
    /**
     * This is a wall-clock instant and is saved as one. If the world is saved while the timer
     * runs, the time spent unloaded counts as elapsed on reload. The same holds for
     * speedrunResumedAtMs.
     */
    private long resumedAtMs = -1;          // System.currentTimeMillis() au dernier resume (-1 = en pause)

    // Slot chaos : intervalle en ticks entre deux slots (200 = 10s, 1200 = 1min, 12000 = 10min)
    private int tickInterval = RandomizerMod.DEFAULT_TICK_INTERVAL;

    // Compteur speedrun
    private long speedrunOffsetMs = 0; // ms accumulées lors d'une pause
    private long speedrunResumedAtMs = -1; // System.currentTimeMillis() du dernier resume (-1 = gelé)

    // =========================================================================
    // Getters
    // =========================================================================
    public boolean isSetupDone()    { return setupDone; }
    public boolean isChaosReady()   { return chaosReady; }
    /**
     * A read-only view of the live list: it reflects later rerolls, and the Challenge objects in
     * it are the mutable originals.
     */
    public List<Challenge> getChallenges() { return Collections.unmodifiableList(challenges); }
    public int getTimerSeconds()    { return timerSeconds; }

    /** Temps accumulé en ms (compteur speedrun) jusqu'à la dernière pause. */
    public long getSpeedrunOffsetMs() { return speedrunOffsetMs; }

    /** Démarre le compteur speedrun si pas encore lancé. */
    public void startSpeedrun() {
        if (speedrunResumedAtMs >= 0) return; // déjà en cours
        speedrunResumedAtMs = System.currentTimeMillis();
        method_80();
    }

    /** Gèle le compteur speedrun. */
    public void pauseSpeedrun() {
        if (speedrunResumedAtMs < 0) return; // déjà gelé ou jamais démarré
        speedrunOffsetMs += System.currentTimeMillis() - speedrunResumedAtMs;
        speedrunResumedAtMs = -1;
        method_80();
    }

    /** Remet le compteur speedrun à zéro. */
    public void resetSpeedrun() {
        // This also stops the counter; it stays at 0 until startSpeedrun.
        speedrunOffsetMs = 0;
        speedrunResumedAtMs = -1;
        method_80();
    }

    /**
     * Secondes restantes, calculées en temps réel.
     * Retourne -1 si timer illimité, et la valeur figée si en pause.
     */
    public int computeRemainingSeconds() {
        // A finite timer whose remainingAtPause is -1, such as one loaded from a save without
        // remaining_at_pause, also reports -1.
        if (timerSeconds < 0 || remainingAtPause < 0) return -1;
        if (resumedAtMs < 0) return remainingAtPause; // en pause → retourne la valeur figée
        // Elapsed time is truncated to whole seconds and the result is clamped at 0. With 300 left
        // and a resume 12,500 ms ago, this gives 288.
        long elapsed = (System.currentTimeMillis() - resumedAtMs) / 1000L;
        return Math.max(0, remainingAtPause - (int) elapsed);
    }

    /**
     * Démarre ou reprend le timer à partir de remainingAtPause.
     * Sans effet si le timer est illimité ou déjà en cours.
     */
    public void resumeTimer() {
        if (timerSeconds < 0) return;         // illimité
        if (resumedAtMs >= 0) return;         // déjà en cours
        resumedAtMs = System.currentTimeMillis();
        method_80();
    }

    /**
     * Met le timer en pause : fige le temps restant et réinitialise resumedAtMs.
     * Sans effet si le timer est illimité ou déjà en pause.
     */
    public void pauseTimer() {
        if (timerSeconds < 0 || resumedAtMs < 0) return;
        // Each pause drops the sub-second part, so 12,500 ms of running removes 12 s, not 12.5.
        long elapsed = (System.currentTimeMillis() - resumedAtMs) / 1000L;
        remainingAtPause = Math.max(0, remainingAtPause - (int) elapsed);
        resumedAtMs = -1;
        method_80();
    }

    /**
     * A stored value of 0 or below falls back to 200.
     */
    public int getTickInterval() { return tickInterval > 0 ? tickInterval : RandomizerMod.DEFAULT_TICK_INTERVAL; }

    public boolean isUnlimited() { return timerSeconds < 0; }

    // =========================================================================
    // Mutations
    // =========================================================================
    public void setChaosReady() {
        if (!chaosReady) { chaosReady = true; method_80(); }
    }

    /**
     * Réinitialise le décompte à la durée totale et le démarre immédiatement.
     */
    public void resetStartTime() {
        // There is no unlimited check. With timerSeconds at -1 this stores -1, so
        // computeRemainingSeconds still reports -1.
        remainingAtPause = timerSeconds;
        resumedAtMs      = System.currentTimeMillis(); // démarre immédiatement
        method_80();
    }

    /** Retourne true si l'End a été débloqué (tous les défis accomplis au moins une fois). */
    public boolean isEndUnlocked() {
        return endUnlocked;
    }

    /**
     * Retourne true si tous les défis sont accomplis, ou si l'End a déjà été débloqué.
     */
    public boolean allComplete() {
        // Setup not done or an empty list never counts as complete. endUnlocked latches only when
        // this runs while every challenge is done, so completing and then rerolling with no call
        // in between never sets it.
        boolean done = setupDone && !challenges.isEmpty()
                && challenges.stream().allMatch(c -> c.completed);
        // Mémorise définitivement : un reroll ne doit pas re-verrouiller la porte
        if (done && !endUnlocked) { endUnlocked = true; method_80(); }
        return done || endUnlocked;
    }

    // =========================================================================
    // API publique
    // =========================================================================

    /** Initialise les défis et le timer lors du premier setup. */
    public void initChallenges(List<Challenge> list, int timerSeconds, int tickInterval, long currentTick) {
        // Copies the element references, so later changes to the caller's list do not reach this
        // state.
        this.challenges.clear();
        this.challenges.addAll(list);
        this.timerSeconds = timerSeconds;
        this.tickInterval = tickInterval;
        this.remainingAtPause = timerSeconds; // valeur initiale figée
        this.resumedAtMs = -1;                // en pause jusqu'au premier resumeTimer()
        this.setupDone = true;
        method_80();
    }

    /**
     * Remplace tous les défis lors d'un reroll (setupDone reste true, timer inchangé).
     */
    public void rerollChallenges(List<Challenge> newChallenges) {
        challenges.clear();
        challenges.addAll(newChallenges);
        // Timer, setupDone and endUnlocked are left as they are; only chaosReady goes back to
        // false.
        chaosReady = false;
        // endUnlocked n'est pas remis à false : la porte doit rester ouverte.
        method_80();
    }

    /**
     * Incrémente la progression du défi à l'index donné.
     * @return true si le défi vient d'être accompli
     */
    public boolean addProgress(int index, int amount) {
        // An out-of-range index changes nothing and reports false.
        if (index < 0 || index >= challenges.size()) return false;
        boolean done = challenges.get(index).addProgress(amount);
        // method_80 runs on each gain, partial or not, so the next save writes it.
        method_80();
        return done;
    }

    /**
     * Force la progression à une valeur absolue.
     */
    public boolean setProgress(int index, int newProgress) {
        if (index < 0 || index >= challenges.size()) return false;
        // Unlike addProgress, method_80 runs here even when nothing changed.
        boolean done = challenges.get(index).setProgress(newProgress);
        method_80();
        return done;
    }

    /**
     * Comme setProgress mais peut dé-compléter le défi si la progression réelle
     * tombe sous la cible. Réservé aux ressources revertables.
     */
    public boolean setProgressRevertable(int index, int newProgress) {
        if (index < 0 || index >= challenges.size()) return false;
        boolean changed = challenges.get(index).setProgressRevertable(newProgress);
        if (changed) method_80();
        return changed;
    }

    // =========================================================================
    // NBT
    // =========================================================================
    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries) {
        nbt.method_10556("setup_done", setupDone);
        nbt.method_10556("chaos_ready", chaosReady);
        nbt.method_10556("end_unlocked", endUnlocked);
        nbt.method_10569("timer_seconds", timerSeconds);
        nbt.method_10569("tick_interval", tickInterval);
        nbt.method_10569("remaining_at_pause", remainingAtPause);
        nbt.method_10544("resumed_at_ms", resumedAtMs);
        nbt.method_10544("speedrun_offset_ms", speedrunOffsetMs);
        nbt.method_10544("speedrun_resumed_at_ms", speedrunResumedAtMs);

        class_2499 list = new class_2499();
        for (Challenge c : challenges) list.add(c.toNbt());
        nbt.method_10566("challenges", list);
        return nbt;
    }

    private static ChallengePersistentState readNbt(class_2487 nbt, class_7225.class_7874 reg) {
        ChallengePersistentState s = new ChallengePersistentState();
        // Keys must match method_75. The first four are read without a presence check. The rest
        // fall back when absent: tick_interval to 200, remaining_at_pause and both resumed-at
        // values to -1, and speedrun_offset_ms to 0.
        s.setupDone       = nbt.method_10577("setup_done");
        s.chaosReady      = nbt.method_10577("chaos_ready");
        s.endUnlocked     = nbt.method_10577("end_unlocked");
        s.timerSeconds    = nbt.method_10550("timer_seconds");
        s.tickInterval    = nbt.method_10545("tick_interval") ? nbt.method_10550("tick_interval") : RandomizerMod.DEFAULT_TICK_INTERVAL;
        s.remainingAtPause = nbt.method_10545("remaining_at_pause") ? nbt.method_10550("remaining_at_pause") : -1;
        s.resumedAtMs     = nbt.method_10545("resumed_at_ms") ? nbt.method_10537("resumed_at_ms") : -1;
        s.speedrunOffsetMs      = nbt.method_10545("speedrun_offset_ms")     ? nbt.method_10537("speedrun_offset_ms")     : 0;
        s.speedrunResumedAtMs   = nbt.method_10545("speedrun_resumed_at_ms") ? nbt.method_10537("speedrun_resumed_at_ms") : -1;

        // 10 = type compound
        class_2499 list = nbt.method_10554("challenges", 10);
        for (int i = 0; i < list.size(); i++) {
            s.challenges.add(Challenge.fromNbt(list.method_10602(i)));
        }
        return s;
    }

    private static final class_18.class_8645<ChallengePersistentState> TYPE =
            new class_18.class_8645<>(ChallengePersistentState::new, ChallengePersistentState::readNbt, null);

    public static ChallengePersistentState getOrCreate(class_3218 world) {
        class_26 mgr = world.method_17983();
        return mgr.method_17924(TYPE, KEY);
    }
}
