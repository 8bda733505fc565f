/* Stand-in for Minecraft's LocalDifficulty (not part of the mod). */
package net.minecraft;

public class class_1266 {
}
