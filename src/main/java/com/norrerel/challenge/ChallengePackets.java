/*
 * Defines the custom network payloads for the challenge mode. Each is a record implementing
 * class_8710, with a static ID in the "chaos_randomizer" namespace and a static CODEC of type
 * class_9139 over class_2540. Records with no components build their codec through
 * class_9139.method_56431 around one shared instance. Records that carry data pair an encode and a
 * decode that must touch the buffer in exactly the same order, using matching methods.
 * ChallengesAssignedPayload.from turns a list of Challenge into parallel type and target lists,
 * and every record's method_56479 returns that record's own ID.
 */
package com.norrerel.challenge;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Packets custom pour les défis.
 */
public final class ChallengePackets {

    /**
     * The private constructor stops callers from creating instances, so the class only serves as a
     * namespace for the nested payload records.
     */
    private ChallengePackets() {}

    // =========================================================================
    // Demande de setup des défis
    // =========================================================================
    public record RequestSetupPayload() implements class_8710 {
        /**
         * The path differs for each payload in this class, so no two records share an identifier
         * even though all use the same namespace.
         */
        public static final class_8710.class_9154<RequestSetupPayload> ID =
                new class_8710.class_9154<>(class_2960.method_60655("chaos_randomizer", "challenge_request_setup"));

        /**
         * The record has no components, so every instance equals every other one by record
         * equality, and the single instance built here stands for any message of this kind.
         */
        public static final class_9139<class_2540, RequestSetupPayload> CODEC =
                class_9139.method_56431(new RequestSetupPayload());

        /**
         * Returns the static ID, so every instance of this record reports the same identifier as
         * the others.
         */
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    // =========================================================================
    // Défis assignés
    // =========================================================================
    public record ChallengesAssignedPayload(
            List<String> types,
            List<Integer> targets,
            boolean showRoulette
    ) implements class_8710 {
        public static final class_8710.class_9154<ChallengesAssignedPayload> ID =
                new class_8710.class_9154<>(class_2960.method_60655("chaos_randomizer", "challenges_assigned"));

        /**
         * The codec is written by hand because the record carries two lists and a flag. The wire
         * layout is a count, then that many (type, target) pairs, then the showRoulette flag.
         */
        public static final class_9139<class_2540, ChallengesAssignedPayload> CODEC =
                new class_9139<>() {
                    @Override
                    public ChallengesAssignedPayload decode(class_2540 buf) {
                        // The count written by encode is read first and bounds the loop. A count
                        // of 0 produces two empty lists and goes straight to reading the flag.
                        int count = buf.method_10816();
                        List<String> types = new ArrayList<>();
                        List<Integer> targets = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            // Each string and its target are read interleaved, in the order encode
                            // wrote them, so types.get(i) and targets.get(i) stay paired after
                            // decoding.
                            types.add(buf.method_19772());
                            targets.add(buf.method_10816());
                        }
                        // The flag is read last because encode writes it after all pairs; reading
                        // it any earlier would shift every value that follows.
                        boolean showRoulette = buf.readBoolean();
                        return new ChallengesAssignedPayload(types, targets, showRoulette);
                    }
                    @Override
                    public void encode(class_2540 buf, ChallengesAssignedPayload p) {
                        // Only types().size() is written as the count, so targets must hold at
                        // least as many entries as types, and any extra targets are not sent.
                        // Example: types [KILL_ZOMBIES, SLEEP_NIGHTS], targets [12, 4] and
                        // showRoulette true are written as 2, KILL_ZOMBIES, 12, SLEEP_NIGHTS, 4,
                        // true.
                        buf.method_10804(p.types().size());
                        for (int i = 0; i < p.types().size(); i++) {
                            buf.method_10814(p.types().get(i));
                            buf.method_10804(p.targets().get(i));
                        }
                        buf.method_52964(p.showRoulette());
                    }
                };

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }

        /** Crée depuis une liste de Challenge. */
        public static ChallengesAssignedPayload from(List<Challenge> challenges, boolean showRoulette) {
            // Builds two parallel lists in the order of the input, so position i in both lists
            // describes challenges.get(i). An empty input gives a payload whose encoded count is
            // 0.
            List<String> types = new ArrayList<>();
            List<Integer> targets = new ArrayList<>();
            for (Challenge c : challenges) {
                // The raw constant name is sent, not the formatted display text or the translation
                // key.
                types.add(c.type.name());
                targets.add(c.target);
            }
            return new ChallengesAssignedPayload(types, targets, showRoulette);
        }
    }

    // =========================================================================
    // Mise à jour de progression d'un défi
    // =========================================================================
    public record ChallengeUpdatePayload(
            int index,
            int progress,
            boolean completed
    ) implements class_8710 {
        public static final class_8710.class_9154<ChallengeUpdatePayload> ID =
                new class_8710.class_9154<>(class_2960.method_60655("chaos_randomizer", "challenge_update"));

        public static final class_9139<class_2540, ChallengeUpdatePayload> CODEC =
                new class_9139<>() {
                    @Override
                    public ChallengeUpdatePayload decode(class_2540 buf) {
                        // Java evaluates constructor arguments left to right, so index, progress
                        // and completed are read in the same order encode writes them. Reordering
                        // either side alone would mix the values up.
                        return new ChallengeUpdatePayload(
                                buf.method_10816(),
                                buf.method_10816(),
                                buf.readBoolean()
                        );
                    }
                    @Override
                    public void encode(class_2540 buf, ChallengeUpdatePayload p) {
                        buf.method_10804(p.index());
                        buf.method_10804(p.progress());
                        buf.method_52964(p.completed());
                    }
                };

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    // =========================================================================
    // Tous les défis accomplis
    // =========================================================================
    public record ChallengeAllDonePayload() implements class_8710 {
        public static final class_8710.class_9154<ChallengeAllDonePayload> ID =
                new class_8710.class_9154<>(class_2960.method_60655("chaos_randomizer", "challenge_all_done"));

        /**
         * Same pattern as RequestSetupPayload: with no components, the shared instance is the
         * whole message.
         */
        public static final class_9139<class_2540, ChallengeAllDonePayload> CODEC =
                class_9139.method_56431(new ChallengeAllDonePayload());

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    // =========================================================================
    // Roulette terminée
    // =========================================================================
    public record RouletteCompletePayload() implements class_8710 {
        public static final class_8710.class_9154<RouletteCompletePayload> ID =
                new class_8710.class_9154<>(class_2960.method_60655("chaos_randomizer", "roulette_complete"));

        public static final class_9139<class_2540, RouletteCompletePayload> CODEC =
                class_9139.method_56431(new RouletteCompletePayload());

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    // =========================================================================
    // Victoire
    // =========================================================================
    public record VictoryPayload() implements class_8710 {
        public static final class_8710.class_9154<VictoryPayload> ID =
                new class_8710.class_9154<>(class_2960.method_60655("chaos_randomizer", "victory"));

        public static final class_9139<class_2540, VictoryPayload> CODEC =
                class_9139.method_56431(new VictoryPayload());

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    // =========================================================================
    // Synchronisation du timer
    // =========================================================================
    public record TimerSyncPayload(
            int remainingSeconds,   // -1 si illimité
            int totalSeconds,       // -1 si illimité
            long speedrunOffsetMs   // ms écoulées (compteur speedrun)
    ) implements class_8710 {
        public static final class_8710.class_9154<TimerSyncPayload> ID =
                new class_8710.class_9154<>(class_2960.method_60655("chaos_randomizer", "timer_sync"));

        /**
         * Two second counts are followed by a long millisecond offset. The long uses method_52974
         * on write and readLong on read, while the ints use the same paired methods as the other
         * payloads, and the three values must stay in this order.
         */
        public static final class_9139<class_2540, TimerSyncPayload> CODEC =
                new class_9139<>() {
                    @Override
                    public TimerSyncPayload decode(class_2540 buf) {
                        // The arguments are again evaluated left to right, matching the write
                        // order in encode: remainingSeconds, totalSeconds, then speedrunOffsetMs.
                        return new TimerSyncPayload(
                                buf.method_10816(),
                                buf.method_10816(),
                                buf.readLong()
                        );
                    }
                    @Override
                    public void encode(class_2540 buf, TimerSyncPayload p) {
                        buf.method_10804(p.remainingSeconds());
                        buf.method_10804(p.totalSeconds());
                        buf.method_52974(p.speedrunOffsetMs());
                    }
                };

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    // =========================================================================
    // Demande de relance
    // =========================================================================
    public record RerollRequestPayload() implements class_8710 {
        public static final class_8710.class_9154<RerollRequestPayload> ID =
                new class_8710.class_9154<>(class_2960.method_60655("chaos_randomizer", "challenge_reroll"));

        public static final class_9139<class_2540, RerollRequestPayload> CODEC =
                class_9139.method_56431(new RerollRequestPayload());

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    // =========================================================================
    // Fin de partie — écran game over
    // =========================================================================
    public record GameOverPayload() implements class_8710 {
        public static final class_8710.class_9154<GameOverPayload> ID =
                new class_8710.class_9154<>(class_2960.method_60655("chaos_randomizer", "game_over"));

        /**
         * The game-over signal carries no data, so like the other empty records it relies on one
         * shared instance.
         */
        public static final class_9139<class_2540, GameOverPayload> CODEC =
                class_9139.method_56431(new GameOverPayload());

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    // =========================================================================
    // Confirmation du setup (nombre de défis, timer, intervalle)
    // =========================================================================
    public record SetupConfirmPayload(int count, int timerSeconds, int tickInterval) implements class_8710 {
        public static final class_8710.class_9154<SetupConfirmPayload> ID =
                new class_8710.class_9154<>(class_2960.method_60655("chaos_randomizer", "challenge_setup_confirm"));

        /**
         * Three ints travel in the order count, timerSeconds, tickInterval. Because decode passes
         * them straight as constructor arguments, a change to the record's component order must be
         * mirrored in encode.
         */
        public static final class_9139<class_2540, SetupConfirmPayload> CODEC =
                new class_9139<>() {
                    @Override public SetupConfirmPayload decode(class_2540 buf) {
                        return new SetupConfirmPayload(buf.method_10816(), buf.method_10816(), buf.method_10816());
                    }
                    @Override public void encode(class_2540 buf, SetupConfirmPayload p) {
                        buf.method_10804(p.count());
                        buf.method_10804(p.timerSeconds());
                        buf.method_10804(p.tickInterval());
                    }
                };

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }
}
