/* Stand-in for Minecraft's LightningEntity (not part of the mod). */
package net.minecraft;

public class class_1538 extends class_1297 {
    private boolean cosmetic;
    private int age;

    public class_1538(class_1299<? extends class_1538> type, class_1937 world) { super(type, world); }

    public void method_29498(boolean cosmetic) { this.cosmetic = cosmetic; }

    public boolean isCosmetic() { return cosmetic; }

    /** A bolt lasts a few ticks. */
    @Override
    public void tick() {
        if (++age > 10) removed = true;
    }

    @Override protected String describe() { return super.describe() + (cosmetic ? " (cosmetic)" : ""); }
}
