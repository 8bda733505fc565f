/* Stand-in for Minecraft's CraftingScreenHandler (not part of the mod): a crafting table's grid and result. */
package net.minecraft;

public class class_1714 extends class_1703 {
    /** Puts the result of the recipe that matches the grid into the result slot. */
    protected static void method_17399(class_1703 handler, class_1937 world, class_1657 player, class_8566 input,
            class_1731 resultInventory, class_8786<class_3955> recipe) {
        if (world.method_8608()) return;
        resultInventory.method_5447(0, recipe == null ? class_1799.EMPTY : recipe.value().craft(input));
    }

    /** The grid changed: the result is worked out again. */
    public void onContentChanged(class_1937 world, class_1657 player, class_8566 input, class_1731 result, class_8786<class_3955> recipe) {
        method_17399(this, world, player, input, result, recipe);
    }
}
