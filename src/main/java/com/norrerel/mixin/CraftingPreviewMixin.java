/*
 * Replaces the crafting result with a random stack once the targeted method has returned.
 * showRandomPreview reads the stack in slot 0 of resultInv and seeds a Random with the world seed
 * XOR that item's registry id. From that Random it picks an item from RandomizerMod's cache and a
 * count from chaosCount, lets addEnchantmentIfBook adjust the stack, and writes it back to slot 0.
 * The same item in the same world therefore repeats the same draw.
 */
package com.norrerel.mixin;

import com.norrerel.RandomizerMod;

import java.util.List;
import java.util.Random;

import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1714;
import net.minecraft.class_1731;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3955;
import net.minecraft.class_7923;
import net.minecraft.class_8566;
import net.minecraft.class_8786;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1714.class)
public class CraftingPreviewMixin {

    @Inject(method = "method_17399", at = @At("RETURN"), require = 0)
    private static void showRandomPreview(
            class_1703 handler, class_1937 world, class_1657 player,
            class_8566 input, class_1731 resultInv,
            class_8786<class_3955> recipeEntry, CallbackInfo ci) {

        class_1799 vanillaResult = resultInv.method_5438(0);
        if (vanillaResult.method_7960()) return;

        RandomizerMod mod = RandomizerMod.getInstance();
        if (mod == null) return;

        List<class_1792> items = mod.getItemCache();
        if (items.isEmpty()) return;

        long recipeKey = class_7923.field_41178.method_10206(vanillaResult.method_7909());
        // Only a class_3218 world supplies a seed; any other world uses 0, so the seed is just the
        // registry id (for example, id 5 gives new Random(5)).
        long worldSeed = (world instanceof class_3218 sw)
                ? sw.method_8412() : 0L;
        Random rand = new Random(worldSeed ^ recipeKey);

        // CraftingRandomizerMixin gives the player this very stack when it is taken.
        class_1792 randomItem = items.get(rand.nextInt(items.size()));
        int   count      = chaosCount(rand);
        class_1799 previewStack = new class_1799(randomItem, count);

        RandomizerMod.addEnchantmentIfBook(previewStack, world, rand);

        resultInv.method_5447(0, previewStack);
    }

    /**
     * A 1% roll gives 1001 to 1,000,000 and a 3% roll
     * gives 21 to 1000. Otherwise the count is 1 to 20, skewed low: 0.5 cubed is 0.125, times 20
     * is 2.5, so 3.
     */
    private static int chaosCount(Random rand) {
        // These draws come from the same Random, after the item pick. Reordering any draw here or
        // in showRandomPreview changes every preview for a given seed.
        double roll = rand.nextDouble();
        // The remaining 96% of rolls reach the last branch. nextInt's bound is exclusive, so 21 +
        // nextInt(980) spans 21 to 1000.
        if      (roll < 0.010) return 1001 + rand.nextInt(999_000);
        else if (roll < 0.040) return 21   + rand.nextInt(980);
        else                   return Math.max(1, (int)(Math.pow(rand.nextDouble(), 3) * 20) + 1);
    }
}
