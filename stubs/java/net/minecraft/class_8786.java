/* Stand-in for Minecraft's RecipeEntry (not part of the mod). */
package net.minecraft;

public record class_8786<T>(class_2960 id, T value) {
}
