/* Stand-in for Minecraft's ItemEntity (not part of the mod): a stack lying in the world. */
package net.minecraft;

public class class_1542 extends class_1297 {
    private final class_1799 stack;
    private int pickupDelay;

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(class_1299.ITEM, world);
        this.stack = stack;
        method_5814(x, y, z);
    }

    public class_1799 getStack() { return stack; }

    public void method_6982(int pickupDelay) { this.pickupDelay = pickupDelay; }

    @Override public void tick() {
        super.tick();
        if (pickupDelay > 0) pickupDelay--;
    }

    @Override protected String describe() { return "item " + stack; }
}
