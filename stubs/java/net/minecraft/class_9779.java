/* Stand-in for Minecraft's RenderTickCounter (not part of the mod). */
package net.minecraft;

public interface class_9779 {
}
