/* Stand-in for Minecraft's ServerPlayerEntity (not part of the mod): a player on the server, with its connection. */
package net.minecraft;

public class class_3222 extends class_1657 {
    public class_3244 field_13987;
    public final String name;

    public class_3222(class_3218 world, String name) {
        super(world);
        this.name = name;
    }

    public class_3218 method_51469() { return (class_3218) world; }

    public void setWorld(class_3218 world) { this.world = world; }

    /** Sent to the player's client, which shows it in the action bar (overlay) or the chat. */
    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        field_13987.method_14364(listener -> listener.client.showMessage(message, overlay));
    }

    @Override
    protected void onDeath(class_1282 source) {
        super.onDeath(source);
        method_7353(class_2561.method_43470(name + " died (" + source.getName() + ")"), false);
    }
}
