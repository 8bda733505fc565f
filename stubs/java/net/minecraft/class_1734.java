/* Stand-in for Minecraft's CraftingResultSlot (not part of the mod): taking the result uses up the grid. */
package net.minecraft;

public class class_1734 extends class_1735 {
    private final class_8566 input;

    public class_1734(class_8566 input, class_1263 result) {
        super(result, 0);
        this.input = input;
    }

    @Override
    public void method_7667(class_1657 player, class_1799 stack) {
        for (int i = 0; i < input.method_5439(); i++)
            if (!input.method_5438(i).method_7960()) input.method_5438(i).method_7934(1);
        super.method_7667(player, stack);
    }
}
