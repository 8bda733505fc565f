package com.norrerel.mixin;

import com.norrerel.RandomizerMod;

import java.util.List;
import java.util.Random;

import net.minecraft.class_1657;
import net.minecraft.class_1734;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1734.class)
public class CraftingRandomizerMixin {

    /**
     * No require = 0 here, unlike the preview mixin.
     */
    @Inject(method = "method_7667", at = @At("HEAD"))
    private void randomizeCraftResult(class_1657 player, class_1799 stack, CallbackInfo ci) {
        RandomizerMod mod = RandomizerMod.getInstance();
        if (mod == null) return;

        List<class_1792> items = mod.getItemCache();

        long recipeKey = class_7923.field_41178.method_10206(stack.method_7909());
        long worldSeed = 0;
        if (player instanceof class_3222 sp)
            worldSeed = sp.method_51469().method_8412();
        // Same seed recipe as the preview: the world seed XOR the item key, or 0 when the player
        // is not a class_3222.
        Random rand = new Random(worldSeed ^ recipeKey);

        // The item is drawn, then the count, then the book enchantment, in the preview's order, so
        // both pick the same result.
        class_1792 randomItem = items.get(rand.nextInt(items.size()));
        int   count      = chaosCount(rand);

        stack.method_7939(0);
        class_1799 randomStack = new class_1799(randomItem, count);
        if (player instanceof class_3222 sp)
            RandomizerMod.addEnchantmentIfBook(randomStack, sp.method_51469(), rand);

        if (!player.method_31548().method_7394(randomStack))
            player.method_7328(randomStack, false);

        RandomizerMod.LOGGER.debug("[Chaos] Craft → {} x{}", randomItem, count);
    }

    /**
     * Must stay identical to CraftingPreviewMixin.chaosCount. Counts span 1 to 1,000,000.
     */
    private int chaosCount(Random rand) {
        double roll = rand.nextDouble();
        if      (roll < 0.010) return 1001 + rand.nextInt(999_000);
        else if (roll < 0.040) return 21   + rand.nextInt(980);
        else                   return Math.max(1, (int)(Math.pow(rand.nextDouble(), 3) * 20) + 1);
    }
}
