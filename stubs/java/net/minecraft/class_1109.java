/* Stand-in for Minecraft's PositionedSoundInstance (not part of the mod). */
package net.minecraft;

public class class_1109 implements class_1113 {
    private final class_2960 id;
    private final class_3419 category;
    private final boolean repeat;

    /**
     * Keeps only id, category and repeat; the game's class also keeps volume, pitch, delay,
     * attenuation and position.
     */
    public class_1109(class_2960 id, class_3419 category, float volume, float pitch, class_5819 random, boolean repeat,
            int repeatDelay, class_1113.class_1114 attenuationType, double x, double y, double z, boolean relative) {
        this.id = id;
        this.category = category;
        this.repeat = repeat;
    }

    public static class_1109 method_4758(class_3414 sound, float pitch) { return method_4757(sound, pitch, 0.25f); }

    public static class_1109 method_4757(class_3414 sound, float pitch, float volume) {
        return new class_1109(sound.method_14833(), class_3419.field_15250, volume, pitch, class_5819.method_43047(), false, 0,
                class_1113.class_1114.field_5478, 0, 0, 0, true);
    }

    @Override public class_2960 getId() { return id; }
    @Override public class_3419 getCategory() { return category; }
    @Override public boolean isRepeatable() { return repeat; }
}
