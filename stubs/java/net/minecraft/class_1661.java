/* Stand-in for Minecraft's PlayerInventory (not part of the mod): 36 main slots, 4 armour slots and the offhand. */
package net.minecraft;

public class class_1661 implements class_1263 {
    public final class_2371<class_1799> field_7547 = class_2371.ofSize(36, class_1799.EMPTY);
    public final class_2371<class_1799> armor = class_2371.ofSize(4, class_1799.EMPTY);
    public final class_2371<class_1799> offHand = class_2371.ofSize(1, class_1799.EMPTY);
    public int selectedSlot;

    private class_2371<class_1799> list(int slot) { return slot < 36 ? field_7547 : slot < 40 ? armor : offHand; }
    private int index(int slot) { return slot < 36 ? slot : slot < 40 ? slot - 36 : 0; }

    @Override public int method_5439() { return 41; }
    @Override public class_1799 method_5438(int slot) { return list(slot).get(index(slot)); }
    @Override public class_1799 method_5441(int slot) {
        class_1799 old = method_5438(slot);
        method_5447(slot, class_1799.EMPTY);
        return old;
    }
    @Override public void method_5447(int slot, class_1799 stack) { list(slot).set(index(slot), stack); }
    @Override public void method_5431() {}

    public class_1799 getMainHandStack() { return field_7547.get(selectedSlot); }

    /** Merges stack into the main slots, then fills empty ones; true when all of it went in. */
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) return false;
        // Only the 36 main slots are tried, unlike Minecraft, which first merges into a matching
        // offhand stack.
        for (int i = 0; i < 36 && !stack.method_7960(); i++) {
            class_1799 s = field_7547.get(i);
            // Stacks merge on item alone here, while Minecraft also requires equal components.
            if (!s.method_7960() && class_1799.method_7984(s, stack) && !s.method_7963()) {
                int add = Math.min(s.method_7914() - s.method_7947(), stack.method_7947());
                if (add > 0) { s.method_7933(add); stack.method_7934(add); }
            }
        }
        for (int i = 0; i < 36 && !stack.method_7960(); i++)
            if (field_7547.get(i).method_7960()) field_7547.set(i, stack.method_7971(stack.method_7914()));
        return stack.method_7960();
    }
}
