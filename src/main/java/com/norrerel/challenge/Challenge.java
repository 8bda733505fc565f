package com.norrerel.challenge;

import net.minecraft.class_2487;

public class Challenge {

    public final ChallengeType type;
    public final int target;
    public int progress;
    public boolean completed;

    public Challenge(ChallengeType type, int target) {
        this.type = type;
        this.target = target;
        this.progress = 0;
        this.completed = false;
    }

    /** Returns true when this call completes the challenge. */
    public boolean addProgress(int amount) {
        if (completed) return false;
        // Progress is clamped to target. For example, progress 8, amount 5 and target 10 gives 10.
        progress = Math.min(progress + amount, target);
        if (progress >= target) { completed = true; return true; }
        return false;
    }

    /** Directly sets progress. Returns true when this call completes the challenge. */
    public boolean setProgress(int newProgress) {
        if (completed) return false;
        progress = Math.min(newProgress, target);
        if (progress >= target) { completed = true; return true; }
        return false;
    }

    /**
     * Sets progress for revertable inventory challenges (diamonds, netherite, etc.):
     * can go up (gained) or down (lost/used).
     * Returns true if the stored value actually changed.
     */
    public boolean setProgressRevertable(int newProgress) {
        // A finished challenge stays locked unless its type is revertable. A revertable one can
        // drop below target and become incomplete again.
        if (completed && !type.revertable) return false;
        int clamped = Math.min(newProgress, target);
        boolean nowCompleted = clamped >= target;
        // Returns false when neither value moves, which lets callers skip broadcasting.
        if (clamped == progress && nowCompleted == completed) return false;
        progress = clamped;
        completed = nowCompleted;
        return true;
    }

    public String displayText() {
        return type.displayText(target);
    }

    public class_2487 toNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10582("type", type.name());
        nbt.method_10569("target", target);
        nbt.method_10569("progress", progress);
        nbt.method_10556("completed", completed);
        return nbt;
    }

    public static Challenge fromNbt(class_2487 nbt) {
        // valueOf throws IllegalArgumentException when the stored name is not an enum constant.
        ChallengeType type = ChallengeType.valueOf(nbt.method_10558("type"));
        Challenge c = new Challenge(type, nbt.method_10550("target"));
        // Stored values are restored as is, without clamping to target.
        c.progress  = nbt.method_10550("progress");
        c.completed = nbt.method_10577("completed");
        return c;
    }
}
