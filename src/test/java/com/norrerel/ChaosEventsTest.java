/*
 * Forces each kind of chaos event in a fresh chaos world, then checks its effect on the player or
 * the world and the text it puts in the action bar. Each test gets a seed from TestGame.seed
 * through a predicate that replays the mod's random draws in the mod's own order, then ticks with
 * that seed until the expected effect shows. A change to the order or the bounds of those draws in
 * RandomizerMod means the predicates here must change with it. The last tests call private
 * RandomizerMod methods by reflection and inspect the item pool directly.
 */
package com.norrerel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.List;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.IntStream;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1308;
import net.minecraft.class_1538;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_7923;
import net.minecraft.class_9334;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChaosEventsTest {
    @TempDir Path gameDir;
    TestGame game;
    /**
     * Cached once per test; the respawn test fetches the player again because a respawn replaces
     * it.
     */
    class_3222 player;

    @BeforeEach
    void start() throws Exception {
        game = new TestGame(gameDir).chaosWorld();
        player = game.player();
    }

    @AfterEach
    void quit() { game.run("quit"); }

    /** The draws of a player event: the event roll, the ping's pitch, the mob roll and the effect roll. */
    private static Predicate<Random> playerEvent(int from, int to) {
        // from and to bound the effect roll inclusively, e.g. playerEvent(60, 67) picks the heal
        // event; nextFloat() >= 0 always holds but still uses up the pitch draw so that the later
        // draws line up.
        return r -> r.nextInt(100) < 42 && r.nextFloat() >= 0 && r.nextInt(100) >= 5 && inRange(r.nextInt(100), from, to);
    }

    private static boolean inRange(int v, int from, int to) { return v >= from && v <= to; }

    /**
     * Sums the counts over main slots 0 to 35 only, e.g. 5 in slot 3 and 2 in slot 10 give 7.
     */
    private int count(class_1792 item) {
        return IntStream.range(0, 36).mapToObj(i -> player.method_31548().method_5438(i))
                .filter(s -> s.method_31574(item)).mapToInt(class_1799::method_7947).sum();
    }

    @Test
    void giveEventFillsTheInventoryWithWhatTheActionBarSays() {
        List<class_1792> pool = RandomizerMod.getInstance().getItemCache();
        // Two more draws follow the player event: a 1-in-200 draw that must not be 0, and the pool
        // pick, which must not be field_8598 because books take the capped path tested below.
        long seed = TestGame.seed(playerEvent(0, 39).and(r -> r.nextInt(200) != 0)
                .and(r -> pool.get(r.nextInt(pool.size())) != class_1802.field_8598));
        game.tickUntil(seed, () -> game.actionBar().endsWith("reçu(s) !"));
        String[] words = game.actionBar().split(" ");
        class_1792 item = player.method_31548().method_5438(0).method_7909();
        // The first word minus its leading sign is the amount, e.g. "+12" gives 12.
        int given = Integer.parseInt(words[0].substring(1));
        // The amount can exceed what fits, so the expected count is capped at 36 slots times the
        // item's max stack, e.g. 5000 of a 64-stack item leaves 2304.
        assertEquals(Math.min(given, 36 * item.method_7882()), count(item));
    }

    @Test
    void takeEventRemovesOneItem() {
        player.method_31548().method_5447(3, new class_1799(class_1802.field_8477, 5));
        game.tickUntil(TestGame.seed(playerEvent(40, 59)), () -> count(class_1802.field_8477) == 4);
        assertEquals("-1 Diamond perdu(s) !", game.actionBar());
    }

    @Test
    void heartsEventsHealAndHurtButNeverTakeTheLastPoint() {
        long heal = TestGame.seed(playerEvent(60, 67));
        // Health starts at 10 so that a heal shows as rising above it.
        player.setHealth(10);
        game.tickUntil(heal, () -> player.method_6032() > 10);
        assertTrue(game.actionBar().endsWith("cœur(s) gagné(s) !"));

        // An extra draw below 0.10 follows the effect roll; whatever loss it selects must stop at
        // exactly one health point.
        long hurt = TestGame.seed(playerEvent(68, 75).and(r -> r.nextDouble() < 0.10));
        game.tickUntil(hurt, () -> player.method_6032() < 20);
        assertEquals(1f, player.method_6032());
        assertTrue(game.actionBar().endsWith("cœur(s) perdu(s) !"));
    }

    @Test
    void foodEventsStayBetweenZeroAndTwenty() {
        // Food at 19 plus any gain must clamp to 20, and food at 1 minus any loss must clamp to 0.
        player.method_7344().method_7580(19);
        game.tickUntil(TestGame.seed(playerEvent(76, 82)), () -> game.actionBar().endsWith("nourriture gagnée !"));
        assertEquals(20, player.method_7344().method_7586());
        player.method_7344().method_7580(1);
        game.tickUntil(TestGame.seed(playerEvent(83, 89)), () -> game.actionBar().endsWith("nourriture perdue !"));
        assertEquals(0, player.method_7344().method_7586());
    }

    @Test
    void xpEventsAddLevelsAndRemoveNoMoreThanThePlayerHas() {
        game.tickUntil(TestGame.seed(playerEvent(90, 92)), () -> player.field_7520 > 0);
        // With three levels set, the loss must stop at zero and report -3, the amount actually
        // removed.
        player.field_7520 = 3;
        game.tickUntil(TestGame.seed(playerEvent(93, 95).and(r -> r.nextDouble() < 0.10)), () -> player.field_7520 == 0);
        assertTrue(game.actionBar().startsWith("-3 "));
    }

    @Test
    void lightningEventStrikesAndLeavesOneHealthPoint() {
        // The strike must leave exactly one health point and a cosmetic class_1538 entity.
        game.tickUntil(TestGame.seed(playerEvent(96, 99)), () -> player.method_6032() == 1f);
        assertTrue(player.method_51469().getEntities().stream().anyMatch(e -> e instanceof class_1538 l && l.isCosmetic()));
        assertEquals("⚡ Foudroyé !", game.actionBar());
    }

    @Test
    void mobEventSpawnsTheCountItAnnounces() {
        // A mob roll below 5 picks the mob event instead of an effect roll, so the predicate ends
        // there. The count treats every class_1308 entity in the world as coming from this event
        // and must match the announced ×n.
        long seed = TestGame.seed(r -> r.nextInt(100) < 42 && r.nextFloat() >= 0 && r.nextInt(100) < 5);
        class_3218 world = player.method_51469();
        game.tickUntil(seed, () -> world.getEntities().stream().anyMatch(e -> e instanceof class_1308));
        long mobs = world.getEntities().stream().filter(e -> e instanceof class_1308).count();
        assertTrue(mobs >= 1 && mobs <= 20);
        assertTrue(game.actionBar().endsWith(" ×" + mobs + " apparu(s) !"), game.actionBar());
    }

    @Test
    void soundEventPlaysARandomSound() {
        // A first roll of 42 or more falls outside the player events; 42 to 49 is the sound event,
        // whose action bar is one of two fixed texts.
        game.tickUntil(TestGame.seed(r -> inRange(r.nextInt(100), 42, 49)), () -> game.actionBar().matches("🔊 \\.\\.\\.|🎵 \\?\\?"));
        assertTrue(game.client.method_1483().getPlaying().keySet().stream()
                .anyMatch(s -> s.getId().method_12832().startsWith("entity.") || s.getId().method_12832().startsWith("ambient.")));
    }

    @Test
    void musicEventReplacesTheMusicAndHoldsVanillaMusicBack() {
        game.tickUntil(TestGame.seed(r -> inRange(r.nextInt(100), 50, 64)), () -> game.actionBar().startsWith("🎶 "));
        assertEquals(1, game.client.method_1483().getPlaying().keySet().stream()
                .filter(s -> s.getCategory() == class_3419.field_15253).count());
        // After the music track is stopped by hand, 1200 ticks of time events, which never pick
        // music, must bring back no field_15253 sound while CustomMusicState.suppressTicks is
        // still above zero.
        game.client.method_1483().stopSounds(null, class_3419.field_15253);
        long timeEvents = TestGame.seed(r -> inRange(r.nextInt(100), 65, 82));
        for (int i = 0; i < 1200; i++) game.tickSeeded(timeEvents);
        assertFalse(game.client.method_1483().isPlaying(class_3419.field_15253));
        assertTrue(CustomMusicState.suppressTicks > 0);
    }

    @Test
    void timeEventSetsTheTimeOfDay() {
        long seed = TestGame.seed(r -> inRange(r.nextInt(100), 65, 82));
        // Replays the seed: the first draw is the event roll and the second, below 24000, is the
        // new time of day, so the expected time is known before ticking.
        Random r = new Random(seed);
        r.nextInt(100);
        long time = r.nextInt(24000);
        class_3218 overworld = game.client.server.method_3847(class_1937.field_25179);
        game.tickUntil(seed, () -> overworld.method_8532() == time);
        assertTrue(game.actionBar().startsWith("⏰ L'heure change : "));
    }

    @Test
    void weatherEventMakesItRain() {
        class_3218 overworld = game.client.server.method_3847(class_1937.field_25179);
        // After a roll from 83 to 90, a true nextBoolean must start rain; the action bar names
        // either rain or a storm.
        game.tickUntil(TestGame.seed(r -> inRange(r.nextInt(100), 83, 90) && r.nextBoolean()), () -> overworld.raining);
        assertTrue(game.actionBar().matches("🌧 Pluie|⛈ Orage"));
    }

    @Test
    void effectEventsGiveAStatusEffect() {
        // Rolls from 91 to 98 with a nextInt(4) of 0 give an ordinary effect; a roll of exactly 99
        // gives the abused one, whose duration must still stay within 20 seconds, or 400 ticks.
        game.tickUntil(TestGame.seed(r -> inRange(r.nextInt(100), 91, 98) && r.nextInt(4) == 0),
                () -> !player.getStatusEffects().isEmpty());
        assertTrue(game.actionBar().startsWith("✨ "));
        // Clearing the first effect makes the second loop wait for a new one.
        player.getStatusEffects().clear();
        game.tickUntil(TestGame.seed(r -> r.nextInt(100) == 99), () -> !player.getStatusEffects().isEmpty());
        class_1293 abused = player.getStatusEffects().values().iterator().next();
        assertTrue(abused.getDuration() <= 20 * 20);
    }

    @Test
    void respawnGivesFiveSecondsOfProtection() {
        // hurt 100 kills the player. After the respawn, protection is an amplifier-4 field_5907
        // effect plus field_5918, so another hurt 100 leaves health at 20, and after 100 ticks
        // (five seconds) both effects are gone.
        game.run("hurt 100", "respawn", "tick 1");
        class_3222 respawned = game.player();
        assertEquals(4, respawned.getStatusEffects().get(class_1294.field_5907).getAmplifier());
        assertTrue(respawned.getStatusEffects().containsKey(class_1294.field_5918));
        assertEquals("🛡 Invincible pendant 5 secondes !", game.actionBar());
        game.run("hurt 100");
        assertEquals(20f, respawned.method_6032());
        game.run("tick 100");
        assertTrue(respawned.getStatusEffects().isEmpty());
    }

    @Test
    void booksAreCappedAtEightAndAlwaysEnchanted() {
        List<class_1792> pool = RandomizerMod.getInstance().getItemCache();
        // Uses the same draws as the give event, but the pool pick must be field_8598 and a
        // further draw below 0.10 follows; the result must still be exactly eight books, each with
        // a field_49643 component.
        long seed = TestGame.seed(playerEvent(0, 39).and(r -> r.nextInt(200) != 0)
                .and(r -> pool.get(r.nextInt(pool.size())) == class_1802.field_8598).and(r -> r.nextDouble() < 0.10));
        game.tickUntil(seed, () -> count(class_1802.field_8598) > 0);
        assertEquals(8, count(class_1802.field_8598));
        for (int i = 0; i < 8; i++)
            assertTrue(player.method_31548().method_5438(i).get(class_9334.field_49643) != null);
    }

    @Test
    void itemPoolLeavesOutAirAndTechnicalItems() {
        List<class_1792> pool = RandomizerMod.getInstance().getItemCache();
        assertTrue(pool.contains(class_1802.field_8477));
        for (class_1792 item : pool) {
            String id = class_7923.field_41178.method_10221(item).method_12832();
            // The pattern matches substrings, so any id that contains one of these words fails, as
            // does field_8162 itself.
            assertTrue(item != class_1802.field_8162 && !id.matches(".*(air|command_block|structure_block|structure_void|barrier|debug_stick|light|knowledge_book|bundle).*"), id);
        }
        assertEquals(pool.size(), pool.stream().distinct().count());
    }

    @Test
    void amountDrawsStayInTheirBands() throws Exception {
        RandomizerMod mod = RandomizerMod.getInstance();
        // getDeclaredMethod with setAccessible reaches the private draws; seeding the mod's Random
        // with 1 makes the 20,000 rounds repeatable.
        Method chaosAmount = RandomizerMod.class.getDeclaredMethod("chaosAmount", int.class);
        Method mobCount = RandomizerMod.class.getDeclaredMethod("mobCount");
        Method amplifier = RandomizerMod.class.getDeclaredMethod("randomEffectAmplifier");
        chaosAmount.setAccessible(true);
        mobCount.setAccessible(true);
        amplifier.setAccessible(true);
        mod.getRandom().setSeed(1);
        boolean[] amountBands = new boolean[3], amplifierBands = new boolean[5];
        for (int i = 0; i < 20_000; i++) {
            int a = (int) chaosAmount.invoke(mod, 10_000);
            assertTrue(a >= 1 && a <= 10_000, "amount " + a);
            // Amounts split into bands of up to 20, 21 to 100 and above 100, and amplifiers split
            // at 5, 50, 500 and 2000; every band must be hit at least once over the run.
            amountBands[a <= 20 ? 0 : a <= 100 ? 1 : 2] = true;
            int m = (int) mobCount.invoke(mod);
            assertTrue(m >= 1 && m <= 20, "mobs " + m);
            int amp = (int) amplifier.invoke(mod);
            assertTrue(amp >= 0 && amp <= 9999, "amplifier " + amp);
            amplifierBands[amp < 5 ? 0 : amp < 50 ? 1 : amp < 500 ? 2 : amp < 2000 ? 3 : 4] = true;
        }
        assertTrue(amountBands[0] && amountBands[1] && amountBands[2]);
        for (boolean band : amplifierBands) assertTrue(band);
    }
}
