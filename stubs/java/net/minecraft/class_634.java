/* Stand-in for Minecraft's ClientPlayNetworkHandler (not part of the mod): the client's end of the connection. */
package net.minecraft;

public class class_634 {
    public final class_310 client;
    /** The server's end; set when the player joins. */
    public class_3244 server;

    public class_634(class_310 client) { this.client = client; }
}
