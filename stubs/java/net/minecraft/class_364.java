/* Stand-in for Minecraft's Element (not part of the mod): a part of a screen that takes clicks. */
package net.minecraft;

public interface class_364 {
    default boolean mouseClicked(double mouseX, double mouseY, int button) { return false; }
}
