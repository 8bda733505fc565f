/* Stand-in for Minecraft's EntityData (not part of the mod). */
package net.minecraft;

public interface class_1315 {
}
