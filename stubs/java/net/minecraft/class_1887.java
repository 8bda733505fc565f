/* Stand-in for Minecraft's Enchantment (not part of the mod): a maximum level and the items it accepts. */
package net.minecraft;

import java.util.function.Predicate;

public final class class_1887 {
    private final int maxLevel;
    private final Predicate<class_1792> accepts;

    public class_1887(int maxLevel, Predicate<class_1792> accepts) {
        this.maxLevel = maxLevel;
        this.accepts = accepts;
    }

    public int method_8183() { return maxLevel; }

    public boolean method_8192(class_1799 stack) { return accepts.test(stack.method_7909()); }
}
