/* Stand-in for Minecraft's PlayerEntity (not part of the mod): inventory, hunger and experience levels. */
package net.minecraft;

public abstract class class_1657 extends class_1309 {
    public int field_7520;
    private final class_1661 inventory = new class_1661();
    private final class_1702 hungerManager = new class_1702();

    protected class_1657(class_1937 world) { super(class_1299.PLAYER, world); }

    public class_1661 method_31548() { return inventory; }
    public class_1702 method_7344() { return hungerManager; }

    public void method_7316(int levels) { field_7520 = Math.max(0, field_7520 + levels); }

    public abstract void method_7353(class_2561 message, boolean overlay);

    /** Throws the stack in front of the player. */
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960()) return null;
        // No throw velocity is given here, unlike Minecraft, which sends the dropped item forward
        // from the player.
        class_1542 item = new class_1542(method_37908(), method_23317(), method_23318() + 1.3, method_23321(), stack);
        item.method_6982(40);
        method_37908().method_8649(item);
        return item;
    }

    @Override
    public class_1799 method_6118(class_1304 slot) {
        return switch (slot) {
            case field_6173 -> inventory.getMainHandStack();
            case field_6171 -> inventory.offHand.get(0);
            default -> inventory.armor.get(slot.ordinal() - 2);
        };
    }

    @Override
    public void equipStack(class_1304 slot, class_1799 stack) {
        switch (slot) {
            case field_6173 -> inventory.field_7547.set(inventory.selectedSlot, stack);
            case field_6171 -> inventory.offHand.set(0, stack);
            default -> inventory.armor.set(slot.ordinal() - 2, stack);
        }
    }

    /** A player's own loot is what it carried. */
    @Override
    protected void method_16077(class_1282 source, boolean causedByPlayer) {
        // Every slot is dropped regardless of the keepInventory rule, which Minecraft's player
        // checks first.
        for (int i = 0; i < inventory.method_5439(); i++) method_7328(inventory.method_5441(i), false);
    }
}
