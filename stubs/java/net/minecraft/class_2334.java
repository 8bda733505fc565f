/* Stand-in for Minecraft's EndPortalBlock (not part of the mod): a player that touches it goes to the End. */
package net.minecraft;

public class class_2334 extends class_2248 {
    public class_2334() { super(new class_2498(class_3417.STONE_BREAK), false); }

    @Override
    public void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity) {
        if (!world.method_8608() && entity instanceof class_3222 player) {
            class_3218 end = world.method_8503().method_3847(class_1937.field_25181);
            world.method_8503().changeDimension(player, world.method_27983() == class_1937.field_25181
                    ? world.method_8503().method_3847(class_1937.field_25179) : end);
        }
    }
}
