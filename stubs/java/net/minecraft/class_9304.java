/* Stand-in for Minecraft's ItemEnchantmentsComponent (not part of the mod): enchantments and their levels. */
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class class_9304 {
    public static final class_9304 field_49385 = new class_9304(Map.of());

    private final Map<class_6880<class_1887>, Integer> levels;

    private class_9304(Map<class_6880<class_1887>, Integer> levels) { this.levels = Collections.unmodifiableMap(levels); }

    public Map<class_6880<class_1887>, Integer> levels() { return levels; }

    @Override public String toString() {
        StringBuilder sb = new StringBuilder();
        levels.forEach((e, l) -> sb.append(sb.length() > 0 ? ", " : "")
                .append(e.method_40230().map(k -> k.method_29177().method_12832()).orElse("?")).append(' ').append(l));
        return sb.toString();
    }

    /** Stand-in for ItemEnchantmentsComponent.Builder. */
    public static final class class_9305 {
        private final Map<class_6880<class_1887>, Integer> levels;

        public class_9305(class_9304 from) { levels = new LinkedHashMap<>(from.levels); }

        public void method_57550(class_6880<class_1887> enchantment, int level) {
            if (level > 0) levels.merge(enchantment, Math.min(level, 255), Integer::max);
        }

        public class_9304 method_57549() { return new class_9304(new LinkedHashMap<>(levels)); }
    }
}
