/*
 * Shows a full-screen game-over panel whose only exit is a button that leaves the current world
 * and opens the title screen. A tick counter, advanced by the screen's tick callback, drives two
 * sine animations in the render method: a pulsing red frame and a gently swaying, enlarged title.
 * Escape is refused and the game pauses while the panel is open.
 */
package com.norrerel.client.screen;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_442;

public class GameOverScreen extends class_437 {

    /**
     * Counts screen ticks from zero, so both animations begin at their low point: frame alpha 40
     * and title scale 1.8.
     */
    private int tick = 0;

    public GameOverScreen() {
        super(class_2561.method_43470("Fin de partie"));
    }

    @Override
    protected void method_25426() {
        int cx = this.field_22789 / 2;
        int cy = this.field_22790 / 2;

        // Bouton unique : quitter le monde et retourner au menu principal
        this.method_37063(class_4185.method_46430(
                class_2561.method_43471("screen.chaos_randomizer.gameover.quit")
                        .method_27695(class_124.field_1061, class_124.field_1067),
                btn -> {
                    class_310 mc = class_310.method_1551();
                    // The world is torn down only when one is loaded, so the button still reaches
                    // the title screen when there is none.
                    if (mc.field_1687 != null) mc.field_1687.method_8525();
                    mc.method_18099();
                    mc.method_1507(new class_442());
                }
        ).method_46434(cx - 60, cy + 60, 120, 22).method_46431());
    }

    @Override
    public void method_25393() { tick++; }

    @Override
    public void method_25420(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Fond noir uni.
        guiGraphics.method_25294(0, 0, this.field_22789, this.field_22790, 0xFF000000);
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.method_25420(guiGraphics, mouseX, mouseY, partialTick);

        int cx = this.field_22789 / 2;
        int cy = this.field_22790 / 2;

        // Pulsation rouge des bordures.
        int alpha = (int)(Math.abs(Math.sin(tick * 0.04)) * 180) + 40;
        // Alpha swings between 40 and 220 over about 79 ticks (pi / 0.04); at alpha 220 the color
        // is 0xDCAA0000.
        int color = (alpha << 24) | 0xAA0000;
        int th = 6;
        // Four 6-pixel strips run along the top, bottom, left and right edges, and each corner is
        // filled twice.
        guiGraphics.method_25294(0, 0, this.field_22789, th, color);
        guiGraphics.method_25294(0, this.field_22790 - th, this.field_22789, this.field_22790, color);
        guiGraphics.method_25294(0, 0, th, this.field_22790, color);
        guiGraphics.method_25294(this.field_22789 - th, 0, this.field_22789, this.field_22790, color);

        // Titre GIANT (échelle x1.8 environ) avec léger balancement.
        float scale = 1.8f + (float) Math.sin(tick * 0.06) * 0.04f;
        // Pushing the matrix, translating to the title anchor and then scaling makes the text grow
        // around (cx, cy - 70) instead of drifting. The pop restores the matrix so the later lines
        // draw at normal size. The scale ranges from 1.76 to 1.84 over about 105 ticks.
        guiGraphics.method_51448().method_22903();
        guiGraphics.method_51448().method_46416(cx, cy - 70, 0.0f);
        guiGraphics.method_51448().method_22905(scale, scale, 1.0f);
        guiGraphics.method_27534(this.field_22793,
                class_2561.method_43470("☠ ")
                        .method_10852(class_2561.method_43471("screen.chaos_randomizer.gameover.title"))
                        .method_10852(class_2561.method_43470(" ☠"))
                        .method_27695(class_124.field_1079, class_124.field_1067),
                0, 0, 0xFFFFFF);
        guiGraphics.method_51448().method_22909();

        // Sous-titre
        guiGraphics.method_27534(this.field_22793,
                class_2561.method_43471("screen.chaos_randomizer.gameover.timeup")
                        .method_27692(class_124.field_1061),
                cx, cy - 20, 0xFFFFFF);

        guiGraphics.method_27534(this.field_22793,
                class_2561.method_43471("screen.chaos_randomizer.gameover.failed")
                        .method_27692(class_124.field_1080),
                cx, cy - 4, 0xFFFFFF);

        // Filet rouge avant le bouton
        guiGraphics.method_25294(cx - 120, cy + 14, cx + 120, cy + 15, 0x88AA0000);

        // Drawn last so the quit button sits above the background and the frame.
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override public boolean method_25422() { return false; }
    @Override public boolean method_25421()    { return true;  }
}
