/*
 * Stand-in for Minecraft's ServerPlayNetworkHandler (not part of the mod): the server's end of a
 * player's connection; what it sends reaches the player's client, if the player has one.
 */
package net.minecraft;

public class class_3244 {
    public class_3222 field_14140;
    /** The client's end, or null for a player without a client. */
    public final class_634 client;

    public class_3244(class_3222 player, class_634 client) {
        this.field_14140 = player;
        this.client = client;
    }

    public void method_14364(class_2596 packet) {
        if (client != null) client.client.execute(() -> packet.apply(client));
    }

    public void method_14363(double x, double y, double z, float yaw, float pitch) {
        field_14140.method_5814(x, y, z);
        field_14140.setRotation(yaw, pitch);
        System.out.printf("[server] %s teleported to (%.1f, %.1f, %.1f)%n", field_14140.name, x, y, z);
    }
}
