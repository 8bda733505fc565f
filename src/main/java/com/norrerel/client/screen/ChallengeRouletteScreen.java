/*
 * Reveals a given list of challenges one slot at a time as a tick-driven slot-machine animation,
 * then shows the full list with accept and reroll buttons. Each slot cycles labels from every
 * ChallengeType for 60 ticks, then holds the real challenge for 55 ticks before moving on. After
 * the last slot the tick copies the list into the HUD, sends a RouletteCompletePayload to the
 * server once and reinitializes the screen so the buttons appear. Accepting starts a fresh
 * speedrun and sends the payload again. Rerolling spends one of three rerolls from a static
 * counter and asks the server for a new draw.
 */
package com.norrerel.client.screen;

import com.norrerel.challenge.Challenge;
import com.norrerel.challenge.ChallengePackets;
import com.norrerel.challenge.ChallengeType;
import com.norrerel.client.hud.ChallengeHudRenderer;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1074;
import net.minecraft.class_1109;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class ChallengeRouletteScreen extends class_437 {

    /**
     * A private copy, so later changes to the caller's list do not affect the roulette.
     */
    private final List<Challenge> challenges;
    /**
     * Challenges whose slot has finished, listed at the top left during the spin.
     */
    private final List<Challenge> revealed  = new ArrayList<>();
    /**
     * Index of the slot being spun; it equals the list size once all are revealed.
     */
    private int   currentSlot = 0;
    private int   spinTick    = 0;
    private boolean slotDone  = false;
    private int   pauseTick   = 0;
    private boolean allDone   = false;
    /**
     * Counts 0 to 30 after the reveal and drives the fade of the closing message.
     */
    private int   closeTick   = 0;
    /**
     * Keeps the tick from sending the completion payload more than once.
     */
    private boolean rouletteSent = false;

    /** Nombre de rerolls consommés. */
    public static int rerollsUsed = 0;
    /**
     * rerollsUsed is static, so its count carries over between roulette screens; nothing in this
     * class resets it.
     */
    private static final int MAX_REROLLS  = 3;

    // Passe à vrai une fois la roulette terminée, pour afficher les boutons
    private boolean showingChoice = false;

    /**
     * Index into POOL of the label shown while a slot spins.
     */
    private int cycleIdx = 0;

    private static final ChallengeType[] POOL = ChallengeType.values();

    public ChallengeRouletteScreen(List<Challenge> challenges) {
        super(class_2561.method_43470("Tirage des défis"));
        this.challenges = new ArrayList<>(challenges);
    }

    @Override
    protected void method_25426() {
        // Music is started on each init, including the reinit that adds the buttons.
        ChallengeSetupScreen.startScreenMusic(this.field_22787);
        // Ne montre les boutons qu'après que la roulette soit finie
        if (!showingChoice) return;

        int cx         = this.field_22789 / 2;
        int cy         = this.field_22790 / 2;
        // Places buttons below the final list; example: cy 200 and 3 challenges give 3 * 15 / 2 =
        // 22, so y = 252.
        int bottomY    = cy + challenges.size() * 15 / 2 + 30;

        method_37063(class_4185.method_46430(
                        class_2561.method_43471("screen.chaos_randomizer.roulette.accept")
                                .method_27695(class_124.field_1060, class_124.field_1067),
                        btn -> accept())
                .method_46434(cx - 110, bottomY, 100, 22)
                .method_46431());

        // Example: one reroll used leaves 2 of 3.
        int remaining       = MAX_REROLLS - rerollsUsed;
        boolean canReroll   = remaining > 0;

        class_2561 rerollLabel = canReroll
                ? class_2561.method_43470(class_1074.method_4662("screen.chaos_randomizer.roulette.reroll",
                        remaining, MAX_REROLLS))
                .method_27695(class_124.field_1054, class_124.field_1067)
                : class_2561.method_43470(class_1074.method_4662("screen.chaos_randomizer.roulette.reroll_empty",
                        MAX_REROLLS))
                .method_27692(class_124.field_1063);

        // Bouton avec label statique — jamais reconstruit par tick
        var rerollBtn = class_4185.method_46430(rerollLabel, btn -> reroll())
                .method_46434(cx + 10, bottomY, 100, 22)
                .method_46431();
        // With no rerolls left the button is drawn but cannot be clicked.
        rerollBtn.field_22763 = canReroll;
        method_37063(rerollBtn);
    }

    @Override
    public void method_25393() {
        // Si tout est révélé, afficher les boutons une seule fois
        if (allDone) {
            if (!showingChoice) {
                showingChoice = true;
                method_41843();  // reconstruit l'écran avec Accepter + Reroll
            }
            // Stops at 30, where renderFinalList switches to full opacity.
            if (closeTick < 30) closeTick++; // fondu du texte de fin
            return;
        }

        spinTick++;
        // The index advances on every tick, even during the pause, but the spin label is drawn
        // only before the slot locks.
        cycleIdx = (cycleIdx + 1) % POOL.length;

        if (!slotDone) {
            if (spinTick < 60) {
                // A click sounds every third tick with rising pitch: tick 3 gives 1.83, and from
                // tick 21 on the value passes 2.0 and playTick clamps it.
                if (spinTick % 3 == 0) playTick(1.8f + (spinTick * 0.01f));
            } else {
                // At tick 60 the slot locks and a lock sound plays once.
                slotDone  = true;
                pauseTick = 0;
                if (field_22787 != null)
                    field_22787.method_1483().method_4873(class_1109.method_4757(class_3417.field_14709, 1.0f, 0.6f));
            }
        } else {
            pauseTick++;
            // After 55 paused ticks the slot's challenge joins the revealed list, so each slot
            // takes about 115 ticks.
            if (pauseTick >= 55) {
                revealed.add(challenges.get(currentSlot));
                currentSlot++;
                if (currentSlot >= challenges.size()) {
                    allDone = true;
                    // Prepare l'HUD
                    ChallengeHudRenderer.setChallenges(new ArrayList<>(challenges));
                    // allDone déclenchera la reconstruction → bouton reroll créé une seule fois
                    if (!rouletteSent) {
                        rouletteSent = true;
                        ClientPlayNetworking.send(new ChallengePackets.RouletteCompletePayload());
                    }
                } else {
                    // Resets the spin counters for the next slot.
                    slotDone  = false;
                    spinTick  = 0;
                    cycleIdx  = 0;
                }
            }
        }
    }

    private void playTick(float pitch) {
        if (field_22787 == null) return;
        // Pitch is clamped to 0.5 to 2.0.
        field_22787.method_1483().method_4873(
                class_1109.method_4757(class_3417.field_14611, Math.max(0.5f, Math.min(2.0f, pitch)), 0.35f));
    }

    @Override
    public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {
        // Translucent black fill over the whole screen.
        ctx.method_25294(0, 0, this.field_22789, this.field_22790, 0xCC000000);
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        method_25420(ctx, mouseX, mouseY, delta);

        int cx = this.field_22789 / 2;
        int cy = this.field_22790 / 2;

        // ── Titre ──
        ctx.method_27534(field_22793,
                class_2561.method_43471("screen.chaos_randomizer.roulette.title")
                        .method_27695(class_124.field_1065, class_124.field_1067),
                cx, 30, 0xFFFFFF);

        // Once all slots are revealed, only the final list and the buttons are drawn.
        if (allDone) {
            renderFinalList(ctx, cx, cy);
            super.method_25394(ctx, mouseX, mouseY, delta);
            return;
        }

        // ── Défis déjà tirés ──
        for (int i = 0; i < revealed.size(); i++) {
            Challenge rv = revealed.get(i);
            String rvLabel = class_1074.method_4662(rv.type.translationKey(), rv.target);
            ctx.method_27535(field_22793,
                    class_2561.method_43470("✔ " + trunc(rvLabel, 28)).method_27692(class_124.field_1060),
                    10, 10 + i * 12, 0xFFFFFF);
        }

        // ── Slot principal ──
        ctx.method_27534(field_22793,
                class_2561.method_43470(class_1074.method_4662("screen.chaos_randomizer.roulette.slot",
                        currentSlot + 1, challenges.size()))
                        .method_27692(class_124.field_1080),
                cx, cy - 38, 0xFFFFFF);

        // Cadre doré
        int bw = 340, bh = 28, bx = cx - bw / 2, by = cy - bh / 2;
        ctx.method_25294(bx, by, bx + bw, by + bh, 0xBB111111);
        ctx.method_49601(bx, by, bw, bh, 0xFFFFD700);

        // Texte
        if (!slotDone) {
            // Formats with target 0, then replaces every run of digits with "?" so the spin shows
            // no numbers.
            String spinLabel = class_1074.method_4662(POOL[cycleIdx].translationKey(), 0).replaceAll("\\d+", "?");
            ctx.method_27534(field_22793,
                    class_2561.method_43470(spinLabel).method_27695(class_124.field_1051, class_124.field_1065),
                    cx, cy - 4, 0xFFFFFF);
        } else {
            // The revealed label switches color every 4 ticks: pauseTick 0 to 3 uses one color, 4
            // to 7 the other.
            boolean flash = (pauseTick / 4) % 2 == 0;
            String revealLabel = class_1074.method_4662(challenges.get(currentSlot).type.translationKey(),
                    challenges.get(currentSlot).target);
            ctx.method_27534(field_22793,
                    class_2561.method_43470("✔ " + revealLabel)
                            .method_27695(flash ? class_124.field_1060 : class_124.field_1068, class_124.field_1067),
                    cx, cy - 4, 0xFFFFFF);
        }

        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    private void renderFinalList(class_332 ctx, int cx, int cy) {
        // Centers the list vertically; example: cy 200 and 4 challenges give 200 - 30 - 10 = 160.
        int startY = cy - challenges.size() * 15 / 2 - 10;
        ctx.method_27534(field_22793,
                class_2561.method_43471("screen.chaos_randomizer.roulette.your_challenges")
                        .method_27695(class_124.field_1065, class_124.field_1067),
                cx, startY - 20, 0xFFFFFF);

        for (int i = 0; i < challenges.size(); i++) {
            Challenge ch = challenges.get(i);
            String chLabel = class_1074.method_4662(ch.type.translationKey(), ch.target);
            ctx.method_27534(field_22793,
                    class_2561.method_43470("• " + chLabel).method_27692(class_124.field_1054),
                    cx, startY + i * 15, 0xFFFFFF);
        }

        // Fades in by 8 per tick: tick 29 gives 232, then 255.
        int alpha = closeTick < 30 ? closeTick * 8 : 255;
        ctx.method_27534(field_22793,
                class_2561.method_43471("screen.chaos_randomizer.roulette.good_luck")
                        .method_27692(class_124.field_1075),
                cx, startY + challenges.size() * 15 + 16, (alpha << 24) | 0xFFFFFF);
    }

    private static String trunc(String s, int max) {
        // Keeps max - 1 characters plus an ellipsis, so a 30-character string with max 28 becomes
        // 27 characters and "…".
        return s.length() > max ? s.substring(0, max - 1) + "…" : s;
    }

    private void accept() {
        ChallengeSetupScreen.stopScreenMusic(this.field_22787);
        if (field_22787 != null)
            field_22787.method_1483().method_4873(class_1109.method_4757(class_3417.field_15136, 0.9f, 0.4f));
        // Reset du chrono uniquement maintenant
        ChallengeHudRenderer.startSpeedrunFresh();
        // The tick already sent one RouletteCompletePayload, so accepting sends a second.
        ClientPlayNetworking.send(new ChallengePackets.RouletteCompletePayload());
        // Calling the superclass close skips this class's override, so the HUD list is not
        // reassigned here; the tick already set it when the reveal finished.
        super.method_25419();
    }

    private void reroll() {
        // Counts the reroll before the request is sent; the screen then closes through the
        // superclass, skipping the override's HUD update.
        rerollsUsed++;
        ClientPlayNetworking.send(new ChallengePackets.RerollRequestPayload());
        super.method_25419();
    }

    @Override
    public boolean method_25422() { return false; }

    @Override
    public boolean method_25421() { return true; }

    @Override
    public void method_25419() {
        // Closing by any path that reaches this override pushes a copy of the drawn challenges
        // into the HUD.
        super.method_25419();
        ChallengeHudRenderer.setChallenges(new ArrayList<>(challenges));
    }

}
