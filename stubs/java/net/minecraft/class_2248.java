/* Stand-in for Minecraft's Block (not part of the mod): its state, sound and drops. */
package net.minecraft;

public class class_2248 extends class_4970 {
    private final class_2680 defaultState = new class_2680(this);
    private final class_2498 soundGroup;
    /** A block such as a torch, which breaks when the block it stands on goes. */
    private final boolean needsSupport;

    public class_2248(class_2498 soundGroup, boolean needsSupport) {
        this.soundGroup = soundGroup;
        this.needsSupport = needsSupport;
    }

    public class_2680 method_9564() { return defaultState; }
    public class_2498 getSoundGroup() { return soundGroup; }
    public boolean needsSupport() { return needsSupport; }

    public static int method_9507(class_2680 state) { return class_7923.BLOCK.method_10206(state.method_26204()); }

    /** Throws the block's own item where it stood. */
    public static void method_9511(class_2680 state, class_1937 world, class_2338 pos, class_2586 blockEntity, class_1297 entity, class_1799 tool) {
        if (world.method_8608()) return;
        class_1792 item = class_7923.field_41178.get(class_7923.BLOCK.method_10221(state.method_26204()));
        if (item != null && item != class_1802.field_8162)
            world.method_8649(new class_1542(world, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, new class_1799(item, 1)));
    }
}
