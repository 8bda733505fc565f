/* Stand-in for Minecraft's ClientWorld (not part of the mod): the world as the client sees it. */
package net.minecraft;

public class class_638 extends class_1937 {
    private final class_310 client;

    public class_638(class_310 client, class_5321<class_1937> key, class_5455 registryManager) {
        super(key, registryManager);
        this.client = client;
    }

    @Override public boolean method_8608() { return true; }

    /** Closes the connection to the server. */
    @Override
    public void method_8525() {
        if (client.networkHandler != null) System.out.println("[client] connection closed");
    }
}
