/* Stand-in for Minecraft's StatusEffect (not part of the mod). */
package net.minecraft;

public final class class_1291 {
    private final boolean beneficial;

    public class_1291(boolean beneficial) { this.beneficial = beneficial; }

    public boolean method_5573() { return beneficial; }

    public class_2561 method_5560() { return class_2561.named("effect", class_7923.STATUS_EFFECT.method_10221(this)); }
}
