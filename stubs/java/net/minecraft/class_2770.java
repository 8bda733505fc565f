/* Stand-in for Minecraft's StopSoundS2CPacket (not part of the mod): the client stops sounds by id and category. */
package net.minecraft;

public class class_2770 implements class_2596 {
    private final class_2960 id;
    private final class_3419 category;

    public class_2770(class_2960 id, class_3419 category) {
        this.id = id;
        this.category = category;
    }

    @Override
    public void apply(class_634 listener) { listener.client.method_1483().stopSounds(id, category); }
}
