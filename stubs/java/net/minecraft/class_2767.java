/* Stand-in for Minecraft's PlaySoundS2CPacket (not part of the mod): the client plays the sound. */
package net.minecraft;

public class class_2767 implements class_2596 {
    private final class_6880<class_3414> sound;
    private final class_3419 category;
    private final double x, y, z;
    private final float volume, pitch;

    /**
     * The seed is dropped here, and the client plays with a new random instead of the sent seed.
     */
    public class_2767(class_6880<class_3414> sound, class_3419 category, double x, double y, double z, float volume, float pitch, long seed) {
        this.sound = sound;
        this.category = category;
        this.x = x;
        this.y = y;
        this.z = z;
        this.volume = volume;
        this.pitch = pitch;
    }

    @Override
    public void apply(class_634 listener) {
        listener.client.method_1483().method_4873(new class_1109(sound.comp_349().method_14833(), category, volume, pitch,
                class_5819.method_43047(), false, 0, class_1113.class_1114.field_5476, x, y, z, false));
    }
}
