/* Stand-in for Minecraft's Blocks (not part of the mod): the blocks the mod names and those of the stand-in world. */
package net.minecraft;

public final class class_2246 {
    private static final class_2498 STONE = new class_2498(class_3417.STONE_BREAK);

    public static final class_2248 field_10124 = register("air", new class_2248(STONE, false));
    public static final class_2248 field_10442 = block("diamond_ore");
    public static final class_2248 field_29029 = block("deepslate_diamond_ore");
    public static final class_2248 field_22109 = block("ancient_debris");
    public static final class_2248 field_10540 = block("obsidian");
    public static final class_2248 field_22423 = block("crying_obsidian");
    public static final class_2248 STONE_BLOCK = block("stone");
    public static final class_2248 BEDROCK = block("bedrock");
    public static final class_2248 DIRT = register("dirt", new class_2248(new class_2498(class_3417.GRASS_BREAK), false));
    public static final class_2248 GRASS_BLOCK = register("grass_block", new class_2248(new class_2498(class_3417.GRASS_BREAK), false));
    public static final class_2248 NETHERRACK = block("netherrack");
    public static final class_2248 END_STONE = block("end_stone");
    public static final class_2248 OAK_PLANKS = register("oak_planks", new class_2248(new class_2498(class_3417.WOOD_BREAK), false));
    public static final class_2248 CRAFTING_TABLE = register("crafting_table", new class_2248(new class_2498(class_3417.WOOD_BREAK), false));
    public static final class_2248 TORCH = register("torch", new class_2248(new class_2498(class_3417.WOOD_BREAK), true));
    public static final class_2248 END_PORTAL = register("end_portal", new class_2334());

    private class_2246() {}

    static void bootstrap() {}

    /**
     * Every block made here gets stone's break sound, while in Minecraft deepslate diamond ore and
     * ancient debris have their own sound groups.
     */
    private static class_2248 block(String id) { return register(id, new class_2248(STONE, false)); }

    private static class_2248 register(String id, class_2248 block) {
        return class_2378.method_10230(class_7923.BLOCK, class_2960.method_60655("minecraft", id), block);
    }
}
