/* Stand-in for Minecraft's Slot (not part of the mod). */
package net.minecraft;

public class class_1735 {
    protected final class_1263 inventory;
    private final int index;

    public class_1735(class_1263 inventory, int index) {
        this.inventory = inventory;
        this.index = index;
    }

    public class_1799 getStack() { return inventory.method_5438(index); }

    /** Takes the stack out of the slot. */
    public class_1799 takeStack() { return inventory.method_5441(index); }

    public void method_7667(class_1657 player, class_1799 stack) { inventory.method_5431(); }
}
