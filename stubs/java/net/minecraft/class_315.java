/* Stand-in for Minecraft's GameOptions (not part of the mod). */
package net.minecraft;

public class class_315 {
    public boolean field_1842;
}
