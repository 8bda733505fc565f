/*
 * Cancels the targeted class_1309 method before it runs for every non-player entity while a
 * RandomizerMod instance exists.
 */
package com.norrerel.mixin;

import com.norrerel.RandomizerMod;

import net.minecraft.class_1309;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Suppresses vanilla loot table drops for non-player entities when the Randomizer mod is active.
 */
@Mixin(class_1309.class)
public class LivingEntityLootMixin {

    @Inject(method = "method_16077", at = @At("HEAD"), cancellable = true, require = 0)
    private void suppressVanillaLoot(CallbackInfo ci) {
        // The cast to Object is needed to test this mixin instance's real type; class_1657
        // instances skip the cancel and run vanilla code.
        if ((Object) this instanceof class_1657) return;
        // A non-null instance is the only condition checked here; no flag is read.
        if (RandomizerMod.getInstance() != null) {
            ci.cancel();
        }
    }
}
