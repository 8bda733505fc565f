/* Stand-in for Minecraft's RecipeInputInventory (not part of the mod): the crafting grid. */
package net.minecraft;

public interface class_8566 extends class_1263 {
}
