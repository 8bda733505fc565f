/* Stand-in for Minecraft's CraftingResultInventory (not part of the mod): the one result slot. */
package net.minecraft;

public class class_1731 implements class_1263 {
    private class_1799 stack = class_1799.EMPTY;

    @Override public int method_5439() { return 1; }
    @Override public class_1799 method_5438(int slot) { return stack; }
    @Override public class_1799 method_5441(int slot) {
        class_1799 old = stack;
        stack = class_1799.EMPTY;
        return old;
    }
    @Override public void method_5447(int slot, class_1799 stack) { this.stack = stack; }
    @Override public void method_5431() {}
}
