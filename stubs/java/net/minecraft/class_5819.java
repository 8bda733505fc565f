/* Stand-in for Minecraft's Random (not part of the mod). */
package net.minecraft;

import java.util.Random;

public final class class_5819 {
    private final Random random = new Random();

    public static class_5819 method_43047() { return new class_5819(); }

    /** Between min and max, both included. */
    public int method_39332(int min, int max) { return min + random.nextInt(max - min + 1); }
}
