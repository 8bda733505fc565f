/* Stand-in for Minecraft's ServerWorldAccess (not part of the mod). */
package net.minecraft;

public interface class_5425 {
}
