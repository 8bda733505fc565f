package com.norrerel.mixin;

import com.norrerel.RandomizerMod;

import net.minecraft.class_1657;
import net.minecraft.class_1734;
import net.minecraft.class_1799;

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
        if (RandomizerMod.getInstance() == null) return;

        // The slot holds the preview that CraftingPreviewMixin drew from the vanilla result, so the
        // player gets that very stack; a second draw keyed on the preview's own item gave another.
        class_1799 randomStack = stack.method_7972();
        stack.method_7939(0);

        if (!player.method_31548().method_7394(randomStack))
            player.method_7328(randomStack, false);

        RandomizerMod.LOGGER.debug("[Chaos] Craft → {} x{}", randomStack.method_7909(), randomStack.method_7947());
    }
}
