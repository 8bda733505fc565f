/*
 * Finds the challenge state stored with the field_25179 world, builds random challenge lists, and
 * applies event progress to every challenge of a given type. generateRandom sorts ChallengeType
 * values into excluded, achievement, kill and other pools, shuffles them and takes from their
 * fronts. addProgress returns which indices its call completed so the caller can decide on
 * broadcasts.
 */
package com.norrerel.challenge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

public class ChallengeManager {
    private ChallengeManager() {}

    /** Returns the ChallengePersistentState for this server. */
    public static ChallengePersistentState getState(MinecraftServer server) {
        class_3218 overworld = server.method_3847(class_1937.field_25179);
        // Null when that world is not loaded; callers treat null as doing nothing.
        if (overworld == null) return null;
        return ChallengePersistentState.getOrCreate(overworld);
    }

    // Types that must never appear as generated challenges
    private static final Set<ChallengeType> EXCLUDED = Set.of(
        ChallengeType.FISH_ITEMS,
        ChallengeType.BREED_ANIMALS,
        ChallengeType.TAME_ANIMAL,
        ChallengeType.ENCHANT_ITEM,
        ChallengeType.TRADE_VILLAGER,
        ChallengeType.CRAFT_ENCHANTING,
        ChallengeType.CRAFT_BREWING,
        ChallengeType.VISIT_END,
        ChallengeType.KILL_ENDER_DRAGON
    );

    // Rare achievement-level challenges
    private static final Set<ChallengeType> ACHIEVEMENT_TYPES = Set.of(
        ChallengeType.KILL_WITHER,
        ChallengeType.HAVE_BEACON,
        ChallengeType.HAVE_FULL_NETHERITE
    );

    private static boolean isKillType(ChallengeType t) {
        // Kill types are found by name prefix, so any KILL_ constant joins the kill pool unless
        // listed in ACHIEVEMENT_TYPES; BURN_MOBS counts as a kill type too.
        return (t.name().startsWith("KILL_") || t == ChallengeType.BURN_MOBS) && !ACHIEVEMENT_TYPES.contains(t);
    }

    /**
     * Generates {@code count} challenges:
     *  - ~1/3 kill challenges
     *  - ~2/3 anything else
     *  - 15% chance of one achievement challenge (counts toward count)
     */
    public static List<Challenge> generateRandom(int count, Random rng) {
        List<ChallengeType> killPool       = new ArrayList<>();
        List<ChallengeType> otherPool      = new ArrayList<>();
        List<ChallengeType> achievementPool = new ArrayList<>();

        for (ChallengeType t : ChallengeType.values()) {
            // EXCLUDED is checked first, so a type in both sets is never chosen.
            if (EXCLUDED.contains(t)) continue;
            if (ACHIEVEMENT_TYPES.contains(t)) achievementPool.add(t);
            else if (isKillType(t)) killPool.add(t);
            else otherPool.add(t);
        }
        Collections.shuffle(killPool,        rng);
        Collections.shuffle(otherPool,       rng);
        Collections.shuffle(achievementPool, rng);

        List<Challenge> result = new ArrayList<>();

        // Maybe include one rare achievement
        if (!achievementPool.isEmpty() && rng.nextInt(100) < 15) {
            ChallengeType ach = achievementPool.get(0);
            result.add(new Challenge(ach, ach.randomTarget(rng)));
            count = Math.max(0, count - 1);
        }

        // E.g. count 9 with large pools: maxKill = (9+2)/3 = 3, fromOther = 6, fromKill = 3. If
        // otherPool held only 4 types, fromOther = 4 and fromKill = min(5, kill pool size), so
        // kill types fill the gap; with both pools short the result is smaller than requested.
        int maxKill   = Math.min((count + 2) / 3, killPool.size());
        int fromOther = Math.min(count - maxKill, otherPool.size());
        int fromKill  = Math.min(count - fromOther, killPool.size());

        // The pools were shuffled, so taking their first entries picks distinct random types with
        // no repeats.
        for (int i = 0; i < fromKill;  i++) result.add(new Challenge(killPool.get(i),  killPool.get(i).randomTarget(rng)));
        for (int i = 0; i < fromOther; i++) result.add(new Challenge(otherPool.get(i), otherPool.get(i).randomTarget(rng)));
        Collections.shuffle(result, rng);
        return result;
    }

    /** Adds progress for a challenge type on this server.
     *  Returns the list of challenge indices this call caused to complete. */
    public static List<Integer> addProgress(MinecraftServer server, ChallengeType type, int amount) {
        ChallengePersistentState state = getState(server);
        // An empty list when the state is missing or setup is not done.
        if (state == null || !state.isSetupDone()) return List.of();
        List<Integer> justCompleted = new ArrayList<>();
        List<Challenge> challenges = state.getChallenges();
        for (int i = 0; i < challenges.size(); i++) {
            // Every challenge of this type receives the amount; an index is recorded only when
            // state.addProgress reports that this call completed it.
            if (challenges.get(i).type == type && state.addProgress(i, amount))
                justCompleted.add(i);
        }
        return justCompleted;
    }
}
