/* Stand-in for Minecraft's MusicTracker (not part of the mod): starts a vanilla track when no music plays. */
package net.minecraft;

public class class_1142 {
    private final class_310 client;
    private int delay = 100;

    public class_1142(class_310 client) { this.client = client; }

    public void method_18669() {
        if (client.method_1483().isPlaying(class_3419.field_15253)) return;
        if (--delay > 0) return;
        delay = 600;
        class_6880<class_3414> track = class_3417.MUSIC.get(client.random.nextInt(class_3417.MUSIC.size()));
        client.method_1483().method_4873(new class_1109(track.comp_349().method_14833(), class_3419.field_15253, 1f, 1f,
                class_5819.method_43047(), false, 0, class_1113.class_1114.field_5478, 0, 0, 0, true));
    }
}
