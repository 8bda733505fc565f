/* Stand-in for Minecraft's SpawnReason (not part of the mod). */
package net.minecraft;

public enum class_3730 {
    field_16459
}
