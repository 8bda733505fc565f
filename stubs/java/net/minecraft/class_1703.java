/* Stand-in for Minecraft's ScreenHandler (not part of the mod). */
package net.minecraft;

public abstract class class_1703 {
}
