/*
 * Skips the targeted class_1142 method while CustomMusicState.suppressTicks is positive.
 */
package com.norrerel.mixin.client;

import com.norrerel.CustomMusicState;

import net.minecraft.class_1142;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1142.class)
public class MusicTrackerMixin {

    @Inject(method = "method_18669", at = @At("HEAD"), cancellable = true)
    private void suppressDuringModMusic(CallbackInfo ci) {
        if (CustomMusicState.suppressTicks > 0) {
            // Each skipped call lowers the counter by one, so a value of N skips the next N calls
            // before vanilla behaviour returns.
            CustomMusicState.suppressTicks--;
            ci.cancel();
        }
    }
}
