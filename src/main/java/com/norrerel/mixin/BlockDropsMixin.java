/*
 * Cancels the targeted static class_2248 method before it runs whenever the shared
 * RandomizerMod.suppressingDrops flag is set.
 */
package com.norrerel.mixin;

import com.norrerel.RandomizerMod;

import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Suppresses vanilla block drops.
 * When RandomizerMod.suppressingDrops is true, vanilla drops are cancelled.
 */
@Mixin(class_2248.class)
public class BlockDropsMixin {

    /**
     * With require = 0, a missing target does not stop the game from loading. In that case this
     * handler is never applied and drops go through as normal.
     */
    @Inject(method = "method_9511", at = @At("HEAD"), cancellable = true, require = 0)
    private static void suppressBlockDrops(class_2680 state, class_1937 world, class_2338 pos,
            class_2586 blockEntity, class_1297 entity, class_1799 tool, CallbackInfo ci) {
        // The static flag is read on every call, so drops stay suppressed until whoever set it
        // clears it.
        if (RandomizerMod.suppressingDrops) ci.cancel();
    }
}
