/* Stand-in for Minecraft's CraftingScreenHandler (not part of the mod): a crafting table's grid, result slot and recipes. */
package net.minecraft;

import java.util.List;
import java.util.Map;

public class class_1714 extends class_1703 {
    /** The recipes of the stand-in game: what goes into the grid, and what comes out. */
    private static final Map<class_1792, List<class_1792>> INGREDIENTS = Map.of(
            class_1802.CRAFTING_TABLE, List.of(class_1802.OAK_PLANKS, class_1802.OAK_PLANKS, class_1802.OAK_PLANKS, class_1802.OAK_PLANKS),
            class_1802.STICK, List.of(class_1802.OAK_PLANKS, class_1802.OAK_PLANKS));
    private static final Map<class_1792, Integer> OUTPUT_COUNT = Map.of(class_1802.CRAFTING_TABLE, 1, class_1802.STICK, 4);

    public final class_8566 input = new Grid();
    public final class_1731 result = new class_1731();
    public final class_1734 resultSlot = new class_1734(input, result);

    /** The recipe that makes an item, or null. */
    public static class_8786<class_3955> recipeFor(class_1792 output) {
        if (!INGREDIENTS.containsKey(output)) return null;
        class_3955 recipe = grid -> new class_1799(output, OUTPUT_COUNT.get(output));
        return new class_8786<>(class_7923.field_41178.method_10221(output), recipe);
    }

    /** Puts a recipe's ingredients into the grid. */
    public void place(class_1792 output) {
        List<class_1792> items = INGREDIENTS.get(output);
        for (int i = 0; i < items.size(); i++) input.method_5447(i, new class_1799(items.get(i), 1));
    }

    /** Puts the result of the recipe that matches the grid into the result slot. */
    protected static void method_17399(class_1703 handler, class_1937 world, class_1657 player, class_8566 input,
            class_1731 resultInventory, class_8786<class_3955> recipe) {
        if (world.method_8608()) return;
        resultInventory.method_5447(0, recipe == null ? class_1799.EMPTY : recipe.value().craft(input));
    }

    /** The grid changed: the result is worked out again. */
    public void onContentChanged(class_1937 world, class_1657 player, class_8786<class_3955> recipe) {
        method_17399(this, world, player, input, result, recipe);
    }

    private static final class Grid implements class_8566 {
        private final class_2371<class_1799> stacks = class_2371.ofSize(9, class_1799.EMPTY);

        @Override public int method_5439() { return 9; }
        @Override public class_1799 method_5438(int slot) { return stacks.get(slot); }
        @Override public class_1799 method_5441(int slot) { return stacks.set(slot, class_1799.EMPTY); }
        @Override public void method_5447(int slot, class_1799 stack) { stacks.set(slot, stack); }
        @Override public void method_5431() {}
    }
}
