package com.norrerel.mixin.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_442;
import net.minecraft.class_8020;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Replaces the vanilla logo with the CHAOS RANDOMIZER custom logo.
 */
@Mixin(class_442.class)
public class TitleScreenMixin {

    /**
     * Same texture and sizing as LogoDrawerMixin. Keep both in step, or the two paths draw
     * different logos.
     */
    private static final class_2960 CUSTOM_LOGO =
            class_2960.method_60655("chaos_randomizer", "textures/gui/title/logo.png");

    // Source image dimensions
    private static final int LOGO_SRC_W = 1002;
    private static final int LOGO_SRC_H = 280;

    /**
     * Intercept the vanilla logo draw call inside class_442.method_25394()
     * and draw the custom texture instead.
     */
    @Redirect(
        method = "method_25394",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/class_8020;method_48209(Lnet/minecraft/class_332;IF)V"
        )
    )
    private void replaceVanillaLogo(
            class_8020 drawer,
            class_332 context,
            int screenWidth,
            float alpha) {

        // Width is ~45% of screen, capped at 450px, aspect ratio preserved
        int displayW = Math.min(450, (int)(screenWidth * 0.45f));
        // For width 800, this gives 360 by 100. Width 1920 is capped to 450 by 125.
        int displayH = (int)(displayW * (double)LOGO_SRC_H / LOGO_SRC_W);

        // Center horizontally at y=20
        int x = (screenWidth / 2) - (displayW / 2);
        int y = 20;

        // Draw our custom logo with the same alpha fade
        RenderSystem.setShaderColor(1f, 1f, 1f, alpha);
        // This draw replaces the redirected call entirely, so the drawer passed in is never
        // invoked.
        context.method_25293(CUSTOM_LOGO,
                x, y,
                displayW, displayH,
                0f, 0f,
                LOGO_SRC_W, LOGO_SRC_H,
                LOGO_SRC_W, LOGO_SRC_H);
        // Restores opaque white so the rest of the screen is not drawn with the logo's alpha.
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
    }
}
