/* Stand-in for Minecraft's Drawable (not part of the mod). */
package net.minecraft;

public interface class_4068 {
    void method_25394(class_332 context, int mouseX, int mouseY, float delta);
}
