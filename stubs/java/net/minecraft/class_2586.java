/* Stand-in for Minecraft's BlockEntity (not part of the mod). */
package net.minecraft;

public class class_2586 {
}
