/*
 * Draws a fixed texture in place of the targeted class_8020 method and cancels the original call.
 * The size is about 45% of the screen width, capped at 450, with the height taken from the source
 * aspect ratio. The image is centred at y = 20 and faded with the given alpha.
 */
package com.norrerel.mixin.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_8020;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the vanilla logo with the CHAOS RANDOMIZER custom logo.
 */
@Mixin(class_8020.class)
public class LogoDrawerMixin {

    private static final class_2960 CUSTOM_LOGO = class_2960.method_60655(
            "chaos_randomizer", "textures/gui/title/logo.png");

    /**
     * Both the UV region and the full texture size in the draw call use these values, so they must
     * match the image's real pixel size.
     */
    private static final int LOGO_SRC_W = 1002;
    private static final int LOGO_SRC_H = 280;

    @Inject(method = "method_48209", at = @At("HEAD"), cancellable = true)
    private void replaceWithCustomLogo(
            class_332 context, int screenWidth, float alpha, CallbackInfo ci) {

        // Use ~45% of screen width, capped at 450px, keeping the source aspect ratio
        int displayW = Math.min(450, (int) (screenWidth * 0.45f));
        // For a width of 854: 854 × 0.45 = 384.3, so displayW = 384 and displayH = 384 × 280 /
        // 1002 ≈ 107. At 1200 the width caps at 450, giving a height of 125.
        int displayH = (int) (displayW * (double) LOGO_SRC_H / LOGO_SRC_W);

        // Center horizontally at y=20
        int x = (screenWidth / 2) - (displayW / 2);
        int y = 20;

        RenderSystem.setShaderColor(1f, 1f, 1f, alpha);
        context.method_25293(CUSTOM_LOGO, x, y, displayW, displayH,
                0f, 0f, LOGO_SRC_W, LOGO_SRC_H, LOGO_SRC_W, LOGO_SRC_H);
        // Resets the shader colour so that later draws are not faded by this alpha.
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);

        // Cancels at the head, so the vanilla drawing code never runs.
        ci.cancel();
    }
}
