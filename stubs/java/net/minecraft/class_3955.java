/* Stand-in for Minecraft's CraftingRecipe (not part of the mod): what a recipe gives. */
package net.minecraft;

public interface class_3955 {
    class_1799 craft(class_8566 input);
}
