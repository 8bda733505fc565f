package com.norrerel.mixin;

import com.norrerel.challenge.ChallengeManager;
import com.norrerel.challenge.ChallengePersistentState;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2334;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2334.class)
public class EndPortalBlockMixin {

    /**
     * Blocks the End portal if not all challenges are complete.
     *
     * We inject at HEAD and cancel before any teleport logic runs.
     */
    @Inject(
        method = "method_9548",  // onEntityCollision
        at = @At("HEAD"),
        cancellable = true
    )
    private void blockIfChallengesIncomplete(class_2680 state, class_1937 world,
                                              class_2338 pos, class_1297 entity,
                                              CallbackInfo ci) {
        if (world.method_8608()) return;

        // Only class_3222 entities are checked. Every other entity passes through unblocked.
        if (!(entity instanceof class_3222 player)) return;

        ChallengePersistentState challengeState = ChallengeManager.getState(player.method_5682());
        // With no state, or setup unfinished, the portal is never blocked.
        if (challengeState == null || !challengeState.isSetupDone()) return;

        // Portal stays open once the End is unlocked or every challenge is complete
        if (challengeState.isEndUnlocked() || challengeState.allComplete()) return;

        // Block the portal
        ci.cancel();

        // Show action bar message
        long remaining = challengeState.getChallenges().stream().filter(c -> !c.completed).count();
        // The count covers challenges whose completed flag is false. The message and push still
        // run after cancel, because cancel only stops the vanilla body. They repeat on every
        // collision call while the player is blocked.
        player.method_7353(
            class_2561.method_43470("⛔ Portail bloqué — ")
                .method_27695(class_124.field_1061, class_124.field_1067)
                .method_10852(class_2561.method_43470(remaining + " défi(s) restant(s) !")
                    .method_27692(class_124.field_1054)),
            true // action bar
        );

        // Push player away from portal
        class_2350 facing = player.method_5755().method_10153();
        // The push is 0.3 times facing's x and z offsets, plus a fixed 0.1 upward.
        player.method_5762(
            facing.method_10148() * 0.3,
            0.1,
            facing.method_10165() * 0.3
        );
    }
}
