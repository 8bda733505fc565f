/* Stand-in for Minecraft's Item (not part of the mod): stack size, durability and enchantability. */
package net.minecraft;

/**
 * Item whose stack size, durability and enchantability are fixed when built.
 */
public class class_1792 {
    private final int maxCount;
    private final int maxDamage;
    private final int enchantability;

    public class_1792(int maxCount, int maxDamage, int enchantability) {
        this.maxCount = maxCount;
        this.maxDamage = maxDamage;
        this.enchantability = enchantability;
    }

    public int method_7882() { return maxCount; }
    public int getMaxDamage() { return maxDamage; }
    public int method_7837() { return enchantability; }

    public class_2561 method_7848() { return class_2561.named("item", class_7923.field_41178.method_10221(this)); }

    @Override public String toString() { return class_7923.field_41178.method_10221(this).method_12832(); }
}
