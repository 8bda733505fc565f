package com.norrerel.client.screen;

import com.norrerel.CustomMusicManager;
import com.norrerel.RandomizerMod;
import com.norrerel.challenge.ChallengePackets;
import com.norrerel.client.hud.ChallengeHudRenderer;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1109;
import net.minecraft.class_1113;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4185;
import net.minecraft.class_4286;
import net.minecraft.class_437;
import net.minecraft.class_5321;
import net.minecraft.class_5819;
import net.minecraft.class_6880;

/**
 * Collects the challenge count, time limit, chaos speed and speedrun flag, then sends them to the
 * server in one payload on confirm. Each option array is paired by index with its label array:
 * TIMER_OPTIONS with TIMER_KEYS, and SPEED_OPTIONS with SPEED_LABELS. The buttons are built from
 * the label arrays, but confirm() reads the option arrays with the same index, so each pair must
 * keep the same length and order. SPEED_OPTIONS are ticks at 20 per second, so 100 matches the 5s
 * label.
 */
public class ChallengeSetupScreen extends class_437 {

    /* ── Options de timer (modifiable ici) ───────────────────────── */
    private static final int[]    TIMER_OPTIONS = { 900, 1800, 3600, 7200, -1 };
    /** Clés de traduction pour les labels des boutons de timer. */
    private static final String[] TIMER_KEYS = {
            "chaos_randomizer.timer.15min", "chaos_randomizer.timer.30min",
            "chaos_randomizer.timer.1h",    "chaos_randomizer.timer.2h",
            "chaos_randomizer.timer.unlimited"
    };

    /* ── Options de vitesse du chaos (modifiable ici) ────────────── */
    /** Intervalle en ticks envoyé au serveur pour la vitesse du chaos. */
    private static final int[]    SPEED_OPTIONS = { 20, 40, 100, 200, 400, 600 };
    /** Labels des boutons de vitesse (en secondes). */
    private static final String[] SPEED_LABELS  = { "1s", "2s", "5s", "10s", "20s", "30s" };

    /* ── État ─────────────────────────────────────────────────────── */
    private int     challengeCount   = 5;
    /**
     * These indices point into the paired arrays. 4 picks the last timer entry, -1, which is
     * paired with the unlimited key. 3 picks 200 ticks.
     */
    private int     timerIndex       = 4;       // Index par défaut : ∞
    private int     speedIndex       = 3;       // Index par défaut : 10s
    private boolean speedrunEnabled  = true;

    // ── Musique custom sur l'écran ──────────────────────────────
    /** Instance du son en cours de lecture — conservée pour pouvoir être arrêtée. */
    static class_1113 screenMusic = null;

    /**
     * Pool de sons vanilla longs servant de fallback
     * si aucun CD custom n'est chargé.
     */
    private static final class_3414[] LONG_VANILLA_TRACKS = {
            class_3417.field_35348.comp_349(),
            class_3417.field_44693.comp_349(),
            class_3417.field_42594.comp_349(),
            class_3417.field_35345.comp_349(),
            class_3417.field_35347.comp_349(),
            class_3417.field_37345.comp_349(),
            class_3417.field_14995.comp_349(),
            class_3417.field_14681.comp_349(),
    };

    /**
     * Démarre la musique du menu :
     *  - pioche un CD aléatoire parmi ceux chargés dans {@link CustomMusicManager} ;
     *  - si aucun CD custom n'est disponible, pioche un son long depuis le pool vanilla.
     * La musique loop indéfiniment jusqu'à l'appel à {@link #stopScreenMusic(class_310)}.
     */
    static void startScreenMusic(class_310 client) {
        // The screenMusic check keeps a single looping instance. This runs on every init of the
        // setup screen, including the rebuilds triggered by the option buttons, and without the
        // check each call would stack another looping track.
        if (client == null || screenMusic != null) return;

        // This stays null when the chosen custom entry yields no key, which sends it to the
        // vanilla fallback below.
        class_2960 soundId = null;

        // Essayer un CD custom
        CustomMusicManager customMgr = RandomizerMod.getCustomMusicManager();
        if (customMgr != null && customMgr.hasCustomMusic()) {
            List<class_6880<class_3414>> discs = customMgr.getEntries();
            // The bounds are 0 and the last index of the entry list.
            int idx = class_5819.method_43047().method_39332(0, discs.size() - 1);
            soundId = discs.get(idx).method_40230()
                    .map(class_5321::method_29177)
                    .orElse(null);
        }

        // Fallback : son long vanilla depuis le pool statique
        if (soundId == null) {
            int idx = class_5819.method_43047().method_39332(0, LONG_VANILLA_TRACKS.length - 1);
            soundId = LONG_VANILLA_TRACKS[idx].method_14833();
        }

        // Creer l'instance avec loop=true et repeatDelay=0 → la musique tourne en boucle
        // tant que le SoundInstance n'est pas arrete explicitement.
        screenMusic = new class_1109(
                soundId,
                class_3419.field_15250,  // categorie
                0.6f, 1.0f,
                class_5819.method_43047(),
                true,    // loop
                0,       // repeatDelay
                class_1113.class_1114.field_5478,  // attenuation
                0.0, 0.0, 0.0,
                true     // relative au listener (pas de spatialisation)
        );
        // screenMusic was assigned before this call, so stopScreenMusic can stop this exact
        // instance later.
        client.method_1483().method_4873(screenMusic);
    }

    /**
     * Arrête la musique de l'écran si elle est en cours de lecture.
     */
    public static void stopScreenMusic(class_310 client) {
        if (client != null && screenMusic != null) {
            client.method_1483().method_4870(screenMusic);
        }
        // This is cleared even when client is null, so a stale instance cannot block the next
        // startScreenMusic call.
        screenMusic = null;
    }

    public ChallengeSetupScreen() {
        super(class_2561.method_43470("Configuration des défis"));
    }

    @Override
    protected void method_25426() {
        startScreenMusic(this.field_22787); // no-op si déjà en cours
        int cx = this.field_22789  / 2;
        int cy = this.field_22790 / 2;

        // ── Compteur de défis (◀ valeur ▶) ──────────────────
        this.method_37063(class_4185.method_46430(class_2561.method_43470("◀"), btn -> {
            // The count stays within 1..15; clicks past either end are ignored.
            if (challengeCount > 1) challengeCount--;
        }).method_46434(cx - 80, cy - 30, 24, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("▶"), btn -> {
            if (challengeCount < 15) challengeCount++;
        }).method_46434(cx + 56, cy - 30, 24, 20).method_46431());

        // ── Boutons de temps (4 options + ∞, alignées sur 5 boutons de 50px avec 4px de gap) ──
        for (int i = 0; i < TIMER_KEYS.length; i++) {
            final int fi = i;
            // Timer buttons are 46 px wide on a 50 px step. The render frame uses the same cx -
            // 120 + i * 50 formula, so change both together.
            int bx = cx - 120 + i * 50;
            // Le bouton sélectionné est mis en surbrillance (couleur + gras)
            class_2561 label = (i == timerIndex)
                    ? class_2561.method_43471(TIMER_KEYS[i]).method_27695(class_124.field_1060, class_124.field_1067)
                    : class_2561.method_43471(TIMER_KEYS[i]);
            this.method_37063(class_4185.method_46430(label, btn -> {
                timerIndex = fi;
                // The highlighted label is chosen while the buttons are built, so they must be
                // rebuilt for a new selection to show.
                this.method_41843(); // Met à jour la surbrillance de sélection
            }).method_46434(bx, cy + 10, 46, 20).method_46431());
        }

        // ── Vitesse du chaos : boutons de 39px avec 4px de gap (6 options sur 254px) ──
        for (int i = 0; i < SPEED_LABELS.length; i++) {
            final int fi = i;
            // The step is 43 = 39 px button + 4 px gap. It must match the sbx formula in the
            // render method.
            int bx = cx - 126 + i * 43;  // 6 × 39 + 5 × 4 = 254, centré sur cx
            // La vitesse sélectionnée est en jaune/gras
            class_2561 label = (i == speedIndex)
                    ? class_2561.method_43470(SPEED_LABELS[i]).method_27695(class_124.field_1054, class_124.field_1067)
                    : class_2561.method_43470(SPEED_LABELS[i]);
            this.method_37063(class_4185.method_46430(label, btn -> {
                speedIndex = fi;
                this.method_41843(); // Met à jour la surbrillance de vitesse sélectionnée
            }).method_46434(bx, cy + 58, 39, 20).method_46431());
        }

        // ── Checkbox du mode Speedrun ─────────────────────────────
        // Case à cocher pour activer/désactiver le mode speedrun.
        this.method_37063(class_4286.method_54787(class_2561.method_43471("screen.chaos_randomizer.setup.speedrun").method_27692(class_124.field_1075), this.field_22793)
                .method_54789(cx + 140, cy + 12)  // Placée à droite des boutons de timer
                .method_54794(speedrunEnabled)  // Reflète l'état courant
                .method_54791((checkbox, checked) -> speedrunEnabled = checked)
                .method_54788());

        // ── Bouton de confirmation ───────
        this.method_37063(class_4185.method_46430(
                class_2561.method_43471("screen.chaos_randomizer.setup.start").method_27692(class_124.field_1060),
                btn -> confirm()
        ).method_46434(cx - 60, cy + 96, 120, 24).method_46431());
    }

    /**
     * The local state (the reroll counter and the HUD speedrun flag) is reset before the payload
     * is sent and the screen closes.
     */
    private void confirm() {
        // Réinitialise le compteur de relances pour la nouvelle partie
        ChallengeRouletteScreen.rerollsUsed = 0;

        // Applique le réglage du speedrun dans le HUD
        ChallengeHudRenderer.setSpeedrunEnabled(speedrunEnabled);

        // Calcule les valeurs sélectionnées et les envoie au serveur
        int timerSeconds = TIMER_OPTIONS[timerIndex];
        int tickInterval = SPEED_OPTIONS[speedIndex];
        // The payload order is count, timer seconds, tick interval. Timer seconds is -1 when the
        // last timer option is selected.
        ClientPlayNetworking.send(new ChallengePackets.SetupConfirmPayload(challengeCount, timerSeconds, tickInterval));
        this.method_25419(); // Ferme l'écran
    }

    @Override
    public void method_25420(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Fond opaque sombre
        guiGraphics.method_25294(0, 0, this.field_22789, this.field_22790, 0xFF0D1117);
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.method_25420(guiGraphics, mouseX, mouseY, partialTick);

        int cx = this.field_22789  / 2;
        int cy = this.field_22790 / 2;

        // Titre de l'écran de configuration (centré, décalé vers le haut)
        guiGraphics.method_27534(this.field_22793,
                class_2561.method_43470("🎲 ").method_10852(class_2561.method_43471("screen.chaos_randomizer.setup.title")).method_27695(class_124.field_1065, class_124.field_1067),
                cx, cy - 80, 0xFFFFFF);

        // Sous-titre
        guiGraphics.method_27534(this.field_22793,
                class_2561.method_43471("screen.chaos_randomizer.setup.subtitle").method_27692(class_124.field_1080),
                cx, cy - 65, 0xFFFFFF);

        // Label et valeur du compteur de défis
        guiGraphics.method_27534(this.field_22793,
                class_2561.method_43471("screen.chaos_randomizer.setup.count").method_27692(class_124.field_1068),
                cx, cy - 48, 0xFFFFFF);

        // Affiche le nombre actuel de défis entre ◀ et ▶
        guiGraphics.method_27534(this.field_22793,
                class_2561.method_43470(String.valueOf(challengeCount)).method_27695(class_124.field_1054, class_124.field_1067),
                cx, cy - 28, 0xFFFFFF);

        // Label de la contrainte de temps
        guiGraphics.method_27534(this.field_22793,
                class_2561.method_43471("screen.chaos_randomizer.setup.time_limit").method_27692(class_124.field_1068),
                cx, cy - 5, 0xFFFFFF);

        // Label de la vitesse du chaos
        guiGraphics.method_27534(this.field_22793,
                class_2561.method_43471("screen.chaos_randomizer.setup.chaos_speed").method_27692(class_124.field_1068),
                cx, cy + 44, 0xFFFFFF);

        // Buttons are drawn after the labels, and the selection frames after the buttons so they
        // appear on top of them.
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);

        // Encadre le bouton de timer sélectionné
        int bx = cx - 120 + timerIndex * 50;
        // The frame starts 2 px left of the 46 px button and is 50 px wide. That gives a 2 px
        // margin on each side, and 1 px above and below the 20 px button at cy + 10.
        guiGraphics.method_49601(bx - 2, cy + 9, 50, 22, 0xFF00DD55);    // cadre vert

        // Encadre le bouton de vitesse sélectionné
        int sbx = cx - 126 + speedIndex * 43;
        // A 43 px frame starting 2 px left of a 39 px button leaves 2 px on each side, and 1 px
        // vertically, as for the timer frame.
        guiGraphics.method_49601(sbx - 2, cy + 57, 43, 22, 0xFFDDBB00);
    }

    @Override
    public boolean method_25422() { return false; } // Impossible de fermer avec Échap tant que la partie n'est pas lancée

    @Override
    public boolean method_25421() { return true; }     // Mettre en pause
}
