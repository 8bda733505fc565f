/* Stand-in for Minecraft's ItemStack (not part of the mod): an item, a count, wear and data components. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_1799 {
    public static final class_1799 EMPTY = new class_1799(class_1802.field_8162, 0);

    private final class_1792 item;
    private int count;
    private int damage;
    private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }
    public int method_7914() { return item.method_7882(); }
    public int method_7947() { return method_7960() ? 0 : count; }
    public void method_7939(int count) { this.count = count; }
    public void method_7933(int amount) { count += amount; }
    public void method_7934(int amount) { count -= amount; }
    public boolean method_7960() { return item == class_1802.field_8162 || count <= 0; }
    public boolean method_7963() { return item.getMaxDamage() > 0; }
    public int getDamage() { return damage; }
    public void setDamage(int damage) { this.damage = damage; }
    public boolean method_31574(class_1792 item) { return method_7909() == item; }
    public class_2561 method_7964() { return item.method_7848(); }

    /** Wears the stack by amount; it breaks when its durability is used up. */
    public void method_7970(int amount, class_1309 entity, class_1304 slot) {
        if (!method_7963()) return;
        // The full amount is always added, unlike Minecraft, which reduces wear for Unbreaking and
        // skips it for creative players.
        damage += amount;
        if (damage >= item.getMaxDamage()) {
            method_7934(1);
            damage = 0;
        }
    }

    public class_1799 method_7971(int amount) {
        int taken = Math.min(amount, count);
        class_1799 part = copyWithCount(taken);
        method_7934(taken);
        return part;
    }

    public class_1799 method_7972() { return copyWithCount(count); }

    public class_1799 copyWithCount(int n) {
        class_1799 copy = new class_1799(item, n);
        copy.damage = damage;
        copy.components.putAll(components);
        return copy;
    }

    public static boolean method_7984(class_1799 a, class_1799 b) { return a.method_7909() == b.method_7909(); }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) { return (T) components.put(type, value); }

    @SuppressWarnings("unchecked")
    public <T> T get(class_9331<? extends T> type) { return (T) components.get(type); }

    @Override public String toString() {
        StringBuilder sb = new StringBuilder(method_7947() + " " + method_7909());
        if (damage > 0) sb.append(" (worn ").append(damage).append('/').append(item.getMaxDamage()).append(')');
        components.forEach((k, v) -> sb.append(" {").append(k).append(": ").append(v).append('}'));
        return sb.toString();
    }
}
