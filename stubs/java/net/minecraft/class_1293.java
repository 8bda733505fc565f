/* Stand-in for Minecraft's StatusEffectInstance (not part of the mod): an effect, its level and what is left of it. */
package net.minecraft;

public final class class_1293 {
    private final class_6880<class_1291> effect;
    private int duration;
    private final int amplifier;

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true, true);
    }

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public class_6880<class_1291> getEffectType() { return effect; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }

    /** Counts one tick down; false once the effect has run out. */
    boolean tick() { return --duration > 0; }

    @Override public String toString() {
        return effect.comp_349().method_5560().getString() + " " + (amplifier + 1) + " (" + (duration / 20) + "s)";
    }
}
