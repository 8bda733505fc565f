/*
 * Checks that broken blocks, killed mobs and crafting yield random items from RandomizerMod's item
 * cache instead of their usual loot. Draws are fixed either by seeding the mod's shared Random
 * before an action or, for crafting, by writing a world seed into level.dat before the game
 * starts. items() and inventory() read the dropped item entities and the main inventory slots.
 * craft() captures standard output to read the preview that the crafting step prints.
 */
package com.norrerel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.IntStream;

import net.minecraft.class_1308;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LootJobsTest {
    @TempDir Path gameDir;
    TestGame game;

    @AfterEach
    void quit() { game.run("quit"); }

    private List<class_1542> items() {
        // Removed entities are left out, so item entities already taken away do not count.
        return game.player().method_51469().getEntities().stream().filter(e -> e instanceof class_1542 && !e.removed)
                .map(e -> (class_1542) e).toList();
    }

    private List<class_1799> inventory() {
        return IntStream.range(0, 36).mapToObj(i -> game.player().method_31548().method_5438(i)).filter(s -> !s.method_7960()).toList();
    }

    @Test
    void brokenBlockTurnsToAirWithRandomDropsAndWearsTheTool() throws Exception {
        game = new TestGame(gameDir).chaosWorld().run("give diamond_pickaxe", "setblock 3 64 3 stone", "setblock 3 65 3 torch");
        class_3218 world = game.player().method_51469();
        // The draws before the break are a float, a roll of 3 or more, and a 1-in-200 draw other
        // than 0.
        RandomizerMod.getInstance().getRandom().setSeed(TestGame.seed(r -> r.nextFloat() >= 0 && r.nextInt(100) >= 3 && r.nextInt(200) != 0));
        game.run("break 3 64 3");
        // The torch above has to go along with the stone it stood on.
        assertTrue(world.method_8320(new class_2338(3, 64, 3)).method_26215());
        assertTrue(world.method_8320(new class_2338(3, 65, 3)).method_26215());
        List<class_1542> drops = items();
        // One to three random drops, none of them stone or torch, and the pickaxe takes exactly
        // one point of damage.
        assertTrue(drops.size() >= 1 && drops.size() <= 3);
        assertTrue(drops.stream().noneMatch(i -> i.getStack().method_31574(class_1802.STONE) || i.getStack().method_31574(class_1802.TORCH)));
        assertEquals(1, game.player().method_6047().getDamage());

        // A roll below 3 spawns a class_1308 mob instead of drops, so the item count must stay
        // where it was.
        RandomizerMod.getInstance().getRandom().setSeed(TestGame.seed(r -> r.nextFloat() >= 0 && r.nextInt(100) < 3));
        game.run("break 3 63 3");
        assertEquals(drops.size(), items().size());
        assertTrue(world.getEntities().stream().anyMatch(e -> e instanceof class_1308));
    }

    @Test
    void killedMobDropsOneRandomItemInsteadOfItsLoot() throws Exception {
        game = new TestGame(gameDir).chaosWorld();
        List<class_1792> pool = RandomizerMod.getInstance().getItemCache();
        // Reseeding with the same seed before each kill repeats the first pool pick, so the
        // burning kill adds exactly one item, and neither drop is field_8511.
        long seed = TestGame.seed(r -> pool.get(r.nextInt(pool.size())) != class_1802.field_8511);
        RandomizerMod.getInstance().getRandom().setSeed(seed);
        game.run("kill zombie");
        assertEquals(1, items().size());
        RandomizerMod.getInstance().getRandom().setSeed(seed);
        game.run("kill zombie fire");
        assertEquals(2, items().size());
        assertTrue(items().stream().noneMatch(i -> i.getStack().method_31574(class_1802.field_8511)));
    }

    /** Starts a game whose world has the first seed whose crafting draw for output passes the test. */
    private void worldWhereCrafting(class_1792 output, Predicate<Random> draw) throws Exception {
        // The item's raw registry id is XORed with the first long of the world's Random, so each
        // output gets its own fixed draw within a world.
        long key = class_7923.field_41178.method_10206(output);
        long seed = TestGame.seed(r -> draw.test(new Random(r.nextLong() ^ key)));
        class_2487 level = new class_2487();
        // Stores new Random(seed).nextLong() as the world seed, so the r.nextLong() in the
        // predicate equals the saved seed.
        level.method_10544("seed", new Random(seed).nextLong());
        level.writeCompressed(gameDir.resolve("saves/world/level.dat"));
        game = new TestGame(gameDir).run("join");
    }

    private String craft(String item) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The preview is only printed, so System.out is swapped for a buffer and restored in
        // finally even if the command throws.
        System.setOut(new PrintStream(printed, true));
        try {
            game.run("craft " + item);
        } finally {
            System.setOut(out);
        }
        String shown = printed.toString().lines().filter(l -> l.contains("the crafting table shows")).findFirst().orElseThrow();
        // Keeps the text after "shows ", a count and an item such as "3 stick".
        return shown.substring(shown.indexOf("shows ") + 6);
    }

    @Test
    void craftingGivesThePreviewedRandomItemSameForTheSameRecipe() throws Exception {
        List<class_1792> pool = RandomizerMod.getInstance().getItemCache();
        // The drawn item must stack to 64 so that two crafts merge into one stack, and a further
        // draw must be 0.04 or more.
        worldWhereCrafting(class_1802.CRAFTING_TABLE, r -> pool.get(r.nextInt(pool.size())).method_7882() == 64 && r.nextDouble() >= 0.04);
        String preview = craft("crafting_table");
        assertEquals(List.of(preview), inventory().stream().map(Object::toString).toList());
        assertTrue(!preview.endsWith(" crafting_table"));
        assertEquals(preview, craft("crafting_table"));
        int count = Integer.parseInt(preview.substring(0, preview.indexOf(' ')));
        // A second craft must repeat the preview and double the stack, e.g. "3 x" becomes "6 x";
        // the stick recipe must then preview something else.
        assertEquals(List.of((2 * count) + preview.substring(preview.indexOf(' '))), inventory().stream().map(Object::toString).toList());
        assertNotEquals(preview, craft("stick"));
    }

    @Test
    void dropsAreSuppressedOnlyWhileTheFlagIsSet() throws Exception {
        game = new TestGame(gameDir).chaosWorld();
        class_3218 world = game.player().method_51469();
        class_2338 pos = new class_2338(5, 64, 5);
        // The flag is static, so it is reset in finally to keep later drops unaffected; with it
        // set the drop call spawns nothing, and without it the same call drops field_8281.
        RandomizerMod.suppressingDrops = true;
        try {
            class_2248.method_9511(class_2246.field_10540.method_9564(), world, pos, null, null, class_1799.EMPTY);
        } finally {
            RandomizerMod.suppressingDrops = false;
        }
        assertEquals(0, items().size());
        class_2248.method_9511(class_2246.field_10540.method_9564(), world, pos, null, null, class_1799.EMPTY);
        assertTrue(items().get(0).getStack().method_31574(class_1802.field_8281));
    }

    @Test
    void playersKeepTheirLoot() throws Exception {
        // A player's own death drops the five field_8477 as one stack of 5, not random loot.
        game = new TestGame(gameDir).chaosWorld().run("give diamond 5", "hurt 100");
        assertTrue(items().stream().anyMatch(i -> i.getStack().method_31574(class_1802.field_8477) && i.getStack().method_7947() == 5));
    }

    @Test
    void craftedBookIsEnchanted() throws Exception {
        List<class_1792> pool = RandomizerMod.getInstance().getItemCache();
        worldWhereCrafting(class_1802.STICK, r -> pool.get(r.nextInt(pool.size())) == class_1802.field_8598);
        craft("stick");
        class_1799 book = inventory().get(0);
        assertTrue(book.method_31574(class_1802.field_8598));
        // The crafted field_8598 must carry exactly one enchantment.
        assertEquals(1, book.<class_9304>get(class_9334.field_49643).levels().size());
    }

    @Test
    void rareWeaponGetsAbusedEnchantments() throws Exception {
        game = new TestGame(gameDir).chaosWorld();
        int most = 0;
        // Over 200 seeds each sword must get 1 to 5 enchantments at levels 10 to 100, each one
        // applicable to the sword, and at least one seed must give two or more.
        for (long seed = 0; seed < 200; seed++) {
            class_1799 sword = new class_1799(class_1802.field_8802, 1);
            RandomizerMod.addChaosEnchantment(sword, game.player().method_51469(), new Random(seed), true);
            var levels = sword.<class_9304>get(class_9334.field_49633).levels();
            assertTrue(levels.size() >= 1 && levels.size() <= 5);
            for (int level : levels.values()) assertTrue(level >= 10 && level <= 100, "level " + level);
            for (class_6880<class_1887> e : levels.keySet()) assertTrue(e.comp_349().method_8192(sword));
            most = Math.max(most, levels.size());
        }
        assertTrue(most >= 2);
    }
}
