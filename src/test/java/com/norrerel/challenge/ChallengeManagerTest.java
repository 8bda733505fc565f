/*
 * Checks ChallengeManager.generateRandom over 300 seeds and every count from 1 to 15, which is
 * 4500 draws. Every draw must return exactly the requested number of distinct types and none of
 * the excluded types. It may hold at most one achievement type, and its kill share is fixed. Every
 * target must lie in its type's min..max range and start uncompleted.
 */
package com.norrerel.challenge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.EnumSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.junit.jupiter.api.Test;

class ChallengeManagerTest {
    /**
     * Types that a draw must never return.
     */
    private static final Set<ChallengeType> EXCLUDED = EnumSet.of(ChallengeType.FISH_ITEMS, ChallengeType.BREED_ANIMALS,
            ChallengeType.TAME_ANIMAL, ChallengeType.ENCHANT_ITEM, ChallengeType.TRADE_VILLAGER, ChallengeType.CRAFT_ENCHANTING,
            ChallengeType.CRAFT_BREWING, ChallengeType.VISIT_END, ChallengeType.KILL_ENDER_DRAGON);
    /**
     * Achievement types; at most one of them may appear in any single draw.
     */
    private static final Set<ChallengeType> ACHIEVEMENTS = EnumSet.of(ChallengeType.KILL_WITHER, ChallengeType.HAVE_BEACON,
            ChallengeType.HAVE_FULL_NETHERITE);

    @Test
    void drawGivesCountDistinctAllowedTypesWithAThirdOfKillsAndAtMostOneAchievement() {
        boolean sawAchievement = false, sawNone = false;
        for (long seed = 0; seed < 300; seed++) {
            for (int count = 1; count <= 15; count++) {
                List<Challenge> drawn = ChallengeManager.generateRandom(count, new Random(seed));
                assertEquals(count, drawn.size());
                assertEquals(count, drawn.stream().map(c -> c.type).distinct().count());
                assertTrue(drawn.stream().noneMatch(c -> EXCLUDED.contains(c.type)));
                long achievements = drawn.stream().filter(c -> ACHIEVEMENTS.contains(c.type)).count();
                assertTrue(achievements <= 1);
                if (achievements == 1) sawAchievement = true; else sawNone = true;
                int rest = count - (int) achievements;
                // BURN_MOBS counts as a kill, alongside every KILL_ type that is not an
                // achievement.
                long kills = drawn.stream().filter(c -> !ACHIEVEMENTS.contains(c.type)
                        && (c.type.name().startsWith("KILL_") || c.type == ChallengeType.BURN_MOBS)).count();
                // The kill share is the non-achievement count divided by three, rounded up. For
                // example, count 8 with one achievement leaves rest 7, and (7 + 2) / 3 = 3 kills.
                assertEquals((rest + 2) / 3, kills);
                for (Challenge c : drawn) {
                    assertTrue(c.target >= c.type.min && c.target <= c.type.max);
                    assertFalse(c.completed);
                }
            }
        }
        // Across all draws, both cases must occur: one achievement and none.
        assertTrue(sawAchievement && sawNone);
    }
}
