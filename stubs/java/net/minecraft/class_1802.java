/* Stand-in for Minecraft's Items (not part of the mod): the items that the mod names, and a few the game needs. */
package net.minecraft;

/**
 * Registers under the minecraft namespace only the items this program uses, with stack size,
 * durability and enchantability given here instead of item settings. Plain items stack to 64 with
 * no durability. Tools and armour stack to 1 with the durability and enchantability listed.
 */
public final class class_1802 {
    public static final class_1792 field_8162 = item("air");
    public static final class_1792 field_8054 = item("gunpowder");
    public static final class_1792 field_8070 = item("ghast_tear");
    public static final class_1792 field_8137 = item("nether_star");
    public static final class_1792 field_8281 = item("obsidian");
    public static final class_1792 field_8287 = item("experience_bottle");
    public static final class_1792 field_8288 = register("totem_of_undying", new class_1792(1, 0, 0));
    public static final class_1792 field_8328 = item("netherrack");
    public static final class_1792 field_8469 = item("glass_bottle");
    public static final class_1792 field_8477 = item("diamond");
    public static final class_1792 field_8511 = item("rotten_flesh");
    public static final class_1792 field_8535 = item("sponge");
    public static final class_1792 field_8547 = tool("trident", 250, 1);
    public static final class_1792 field_8598 = register("enchanted_book", new class_1792(1, 0, 0));
    public static final class_1792 field_8606 = item("bone");
    public static final class_1792 field_8614 = item("phantom_membrane");
    public static final class_1792 field_8634 = register("ender_pearl", new class_1792(16, 0, 0));
    public static final class_1792 field_8657 = item("enchanting_table");
    public static final class_1792 field_8668 = item("beacon");
    public static final class_1792 field_8680 = item("spider_eye");
    public static final class_1792 field_8687 = item("emerald");
    public static final class_1792 field_8740 = item("brewing_stand");
    public static final class_1792 field_8787 = item("diamond_ore");
    public static final class_1792 field_8789 = register("red_bed", new class_1792(1, 0, 0));
    public static final class_1792 field_8791 = item("wither_skeleton_skull");
    public static final class_1792 field_8814 = item("fire_charge");
    public static final class_1792 field_8833 = tool("elytra", 432, 0);
    public static final class_1792 field_8840 = item("dragon_egg");
    public static final class_1792 field_8861 = item("wheat");
    public static final class_1792 field_8894 = item("blaze_rod");
    public static final class_1792 field_20399 = item("end_stone");
    public static final class_1792 field_22019 = item("ancient_debris");
    public static final class_1792 field_22020 = item("netherite_ingot");
    // Weapons, tools and armour
    public static final class_1792 field_8102 = tool("bow", 384, 1);
    public static final class_1792 field_8399 = tool("crossbow", 465, 1);
    public static final class_1792 field_8255 = tool("shield", 336, 0);
    public static final class_1792 field_8378 = tool("fishing_rod", 64, 1);
    public static final class_1792 field_49814 = tool("mace", 500, 15);
    public static final class_1792 field_8845 = tool("golden_sword", 32, 22);
    public static final class_1792 field_8371 = tool("iron_sword", 250, 14);
    public static final class_1792 field_8475 = tool("iron_axe", 250, 14);
    public static final class_1792 IRON_PICKAXE = tool("iron_pickaxe", 250, 14);
    public static final class_1792 field_8802 = tool("diamond_sword", 1561, 10);
    public static final class_1792 field_8556 = tool("diamond_axe", 1561, 10);
    public static final class_1792 field_8377 = tool("diamond_pickaxe", 1561, 10);
    public static final class_1792 field_22022 = tool("netherite_sword", 2031, 15);
    public static final class_1792 field_22025 = tool("netherite_axe", 2031, 15);
    public static final class_1792 field_22024 = tool("netherite_pickaxe", 2031, 15);
    public static final class_1792 field_8743 = tool("iron_helmet", 165, 9);
    public static final class_1792 field_8523 = tool("iron_chestplate", 240, 9);
    public static final class_1792 field_8396 = tool("iron_leggings", 225, 9);
    public static final class_1792 field_8660 = tool("iron_boots", 195, 9);
    public static final class_1792 field_8805 = tool("diamond_helmet", 363, 10);
    public static final class_1792 field_8058 = tool("diamond_chestplate", 528, 10);
    public static final class_1792 field_8348 = tool("diamond_leggings", 495, 10);
    public static final class_1792 field_8285 = tool("diamond_boots", 429, 10);
    public static final class_1792 field_22027 = tool("netherite_helmet", 407, 15);
    public static final class_1792 field_22028 = tool("netherite_chestplate", 592, 15);
    public static final class_1792 field_22029 = tool("netherite_leggings", 555, 15);
    public static final class_1792 field_22030 = tool("netherite_boots", 481, 15);
    // Block items and materials of the game's own world, recipes and loot
    public static final class_1792 STONE = item("stone");
    public static final class_1792 DIRT = item("dirt");
    public static final class_1792 GRASS_BLOCK = item("grass_block");
    public static final class_1792 OAK_PLANKS = item("oak_planks");
    public static final class_1792 CRAFTING_TABLE = item("crafting_table");
    public static final class_1792 TORCH = item("torch");
    public static final class_1792 STICK = item("stick");
    public static final class_1792 STRING = item("string");
    public static final class_1792 CRYING_OBSIDIAN = item("crying_obsidian");
    public static final class_1792 DEEPSLATE_DIAMOND_ORE = item("deepslate_diamond_ore");
    // Items of the game that the mod's item pool leaves out by id
    public static final class_1792 COMMAND_BLOCK = item("command_block");
    public static final class_1792 STRUCTURE_BLOCK = item("structure_block");
    public static final class_1792 STRUCTURE_VOID = item("structure_void");
    public static final class_1792 BARRIER = item("barrier");
    public static final class_1792 DEBUG_STICK = register("debug_stick", new class_1792(1, 0, 0));
    public static final class_1792 LIGHT = item("light");
    public static final class_1792 KNOWLEDGE_BOOK = register("knowledge_book", new class_1792(1, 0, 0));
    public static final class_1792 BUNDLE = register("bundle", new class_1792(1, 0, 0));

    private class_1802() {}

    /**
     * The body is empty, but calling it still runs this class's static initialisers, which
     * register every item above.
     */
    static void bootstrap() {}

    private static class_1792 item(String id) { return register(id, new class_1792(64, 0, 0)); }

    private static class_1792 tool(String id, int durability, int enchantability) {
        return register(id, new class_1792(1, durability, enchantability));
    }

    private static class_1792 register(String id, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", id), item);
    }
}
