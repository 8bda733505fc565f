package com.norrerel.client.screen;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Shows a victory panel over a semi-transparent backdrop, with a swaying enlarged title, two
 * information lines, the final time when one was given, and a button that only closes the screen.
 * A tick counter drives the title's sine scaling in the same way as on the game-over panel. Escape
 * also closes this screen, and the game keeps running behind it.
 */
public class VictoryScreen extends class_437 {

    /** Temps final de la partie. */
    private final String finalTime;
    /**
     * Advanced once per screen tick; only the title scale reads it.
     */
    private int tick = 0;

    /**
     * finalTime is shown verbatim after the translated time label, and a null value hides that
     * whole line.
     */
    public VictoryScreen(String finalTime) {
        super(class_2561.method_43470("Victoire !")); // Titre de l'écran
        this.finalTime = finalTime;
    }

    @Override
    protected void method_25426() {
        // Bouton unique centré : ferme l'écran et retourne au jeu
        int cx = this.field_22789  / 2;
        int cy = this.field_22790 / 2;

        this.method_37063(class_4185.method_46430(
                class_2561.method_43471("screen.chaos_randomizer.victory.back")
                        .method_27692(class_124.field_1060),
                btn -> this.method_25419()
        ).method_46434(cx - 60, cy + 80, 120, 20).method_46431());
    }

    @Override
    public void method_25393() { tick++; }

    /**
     * An alpha of 0xEE (238 of 255) leaves the world faintly visible behind the panel.
     */
    @Override
    public void method_25420(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Fond sombre semi-transparent (le jeu reste visible derrière)
        guiGraphics.method_25294(0, 0, this.field_22789, this.field_22790, 0xEE000000);
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.method_25420(guiGraphics, mouseX, mouseY, partialTick);

        int cx = this.field_22789  / 2;
        int cy = this.field_22790 / 2;

        // Titre victoire GIANT (échelle x1.5 environ) avec léger balancement.
        float scale = 1.5f + (float) Math.sin(tick * 0.05) * 0.05f;
        // The scale runs from 1.45 to 1.55 over about 126 ticks (2 pi / 0.05). Translating before
        // scaling keeps the title centered on (cx, cy - 70), and the pop stops the scale from
        // reaching the lines below.
        guiGraphics.method_51448().method_22903();
        guiGraphics.method_51448().method_46416(cx, cy - 70, 0.0f);
        guiGraphics.method_51448().method_22905(scale, scale, 1.0f);
        guiGraphics.method_27534(this.field_22793,
                class_2561.method_43470("🏆 ")
                        .method_10852(class_2561.method_43471("screen.chaos_randomizer.victory.title"))
                        .method_10852(class_2561.method_43470(" 🏆"))
                        .method_27695(class_124.field_1065, class_124.field_1067),
                0, 0, 0xFFFFFF);
        guiGraphics.method_51448().method_22909();

        // Ligne d'information sous le titre.
        guiGraphics.method_27534(this.field_22793,
                class_2561.method_43471("screen.chaos_randomizer.victory.slain")
                        .method_27695(class_124.field_1068, class_124.field_1067),
                cx, cy - 30, 0xFFFFFF);

        guiGraphics.method_27534(this.field_22793,
                class_2561.method_43471("screen.chaos_randomizer.victory.subtitle")
                        .method_27692(class_124.field_1080),
                cx, cy - 14, 0xFFFFFF);

        // Temps complété par le joueur (affiché seulement si disponible).
        if (finalTime != null) {
            guiGraphics.method_27534(this.field_22793,
                    class_2561.method_43471("screen.chaos_randomizer.victory.time").method_27695(class_124.field_1075, class_124.field_1067)
                            .method_10852(class_2561.method_43470(finalTime).method_27695(class_124.field_1068, class_124.field_1067)),
                    cx, cy + 10, 0xFFFFFF);
        }

        // Filet doré avant le bouton (séparateur visuel)
        guiGraphics.method_25294(cx - 120, cy + 28, cx + 120, cy + 29, 0x88FFD700);

        // Called after the custom drawing so the back button is rendered on top.
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
    }

    /**
     * This screen does not pause the game and closes with Escape, the reverse of the game-over
     * screen.
     */
    @Override public boolean method_25421()    { return false; }  // Pas de pause
    @Override public boolean method_25422() { return true; }  // Fermer avec Échap
}
