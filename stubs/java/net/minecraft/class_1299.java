/* Stand-in for Minecraft's EntityType (not part of the mod): the kinds of entity, under plain ids. */
package net.minecraft;

public final class class_1299<T extends class_1297> {
    /** Creates an entity of a type in a world. */
    public interface Factory<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    /**
     * Only the lightning bolt, item, player and the mobs below are registered here; the game's
     * other types, such as arrows and boats, have no entry.
     */
    public static final class_1299<class_1538> field_6112 = register("lightning_bolt", class_1538::new, null);
    public static final class_1299<class_1542> ITEM = register("item", null, null);
    public static final class_1299<class_1657> PLAYER = register("player", null, null);
    public static final class_1299<class_1308> field_6051 = mob("zombie", class_1802.field_8511);
    public static final class_1299<class_1308> field_6054 = mob("zombie_villager", class_1802.field_8511);
    public static final class_1299<class_1308> field_6123 = mob("drowned", class_1802.field_8511);
    public static final class_1299<class_1308> field_6071 = mob("husk", class_1802.field_8511);
    public static final class_1299<class_1308> field_6137 = mob("skeleton", class_1802.field_8606);
    public static final class_1299<class_1308> field_6098 = mob("stray", class_1802.field_8606);
    public static final class_1299<class_1308> field_6046 = mob("creeper", class_1802.field_8054);
    public static final class_1299<class_1308> field_6079 = mob("spider", class_1802.STRING);
    public static final class_1299<class_1308> field_6084 = mob("cave_spider", class_1802.STRING);
    public static final class_1299<class_1308> field_6091 = mob("enderman", class_1802.field_8634);
    public static final class_1299<class_1308> field_6145 = mob("witch", class_1802.field_8469);
    public static final class_1299<class_1308> field_6069 = mob("slime", null);
    public static final class_1299<class_1308> field_6102 = mob("magma_cube", null);
    public static final class_1299<class_1308> field_6099 = mob("blaze", class_1802.field_8894);
    public static final class_1299<class_1308> field_6125 = mob("silverfish", null);
    public static final class_1299<class_1308> field_6076 = mob("wither_skeleton", class_1802.field_8606);
    public static final class_1299<class_1308> field_6118 = mob("guardian", null);
    public static final class_1299<class_1308> field_6086 = mob("elder_guardian", class_1802.field_8535);
    public static final class_1299<class_1308> field_6109 = mob("shulker", null);
    public static final class_1299<class_1308> field_6078 = mob("phantom", class_1802.field_8614);
    public static final class_1299<class_1308> field_6105 = mob("pillager", class_1802.field_8399);
    public static final class_1299<class_1308> field_6117 = mob("vindicator", class_1802.field_8687);
    public static final class_1299<class_1308> field_6134 = mob("ravager", null);
    public static final class_1299<class_1308> field_6090 = mob("evoker", class_1802.field_8288);
    public static final class_1299<class_1308> field_6059 = mob("vex", null);
    public static final class_1299<class_1308> field_6065 = mob("illusioner", class_1802.field_8102);
    public static final class_1299<class_1308> field_6128 = mob("endermite", null);
    public static final class_1299<class_1308> field_6095 = mob("zombified_piglin", class_1802.field_8511);
    public static final class_1299<class_1308> field_6048 = mob("skeleton_horse", class_1802.field_8606);
    public static final class_1299<class_1308> field_6075 = mob("giant", null);
    public static final class_1299<class_1308> field_23696 = mob("zoglin", class_1802.field_8511);
    public static final class_1299<class_1308> field_21973 = mob("hoglin", null);
    public static final class_1299<class_1308> field_22281 = mob("piglin", null);
    public static final class_1299<class_1308> field_25751 = mob("piglin_brute", null);
    public static final class_1299<class_1308> field_23214 = mob("strider", class_1802.STRING);
    public static final class_1299<class_1308> field_6093 = mob("pig", null);
    public static final class_1299<class_1308> field_6085 = mob("cow", null);
    public static final class_1299<class_1308> field_6115 = mob("sheep", null);
    public static final class_1299<class_1308> field_6132 = mob("chicken", null);
    public static final class_1299<class_1308> field_6139 = mob("horse", null);
    public static final class_1299<class_1308> field_6067 = mob("donkey", null);
    public static final class_1299<class_1308> field_6057 = mob("mule", null);
    public static final class_1299<class_1308> field_6140 = mob("rabbit", null);
    public static final class_1299<class_1308> field_17943 = mob("fox", null);
    public static final class_1299<class_1308> field_6055 = mob("wolf", null);
    public static final class_1299<class_1308> field_16281 = mob("cat", class_1802.STRING);
    public static final class_1299<class_1308> field_6042 = mob("panda", null);
    public static final class_1299<class_1308> field_20346 = mob("bee", null);
    public static final class_1299<class_1308> field_6147 = mob("ocelot", null);
    public static final class_1299<class_1308> field_6047 = mob("llama", null);
    public static final class_1299<class_1308> field_38384 = mob("frog", null);
    public static final class_1299<class_1308> field_37419 = mob("allay", null);
    public static final class_1299<class_1308> field_40116 = mob("camel", null);
    public static final class_1299<class_1308> field_30052 = mob("goat", null);
    public static final class_1299<class_1308> field_6146 = mob("polar_bear", null);
    public static final class_1299<class_1308> field_6081 = mob("parrot", null);
    public static final class_1299<class_1308> field_6104 = mob("turtle", null);
    public static final class_1299<class_1308> field_6074 = mob("trader_llama", null);
    public static final class_1299<class_1308> field_17714 = mob("wandering_trader", null);
    public static final class_1299<class_1308> field_6143 = mob("mooshroom", null);
    public static final class_1299<class_1308> field_42622 = mob("sniffer", null);
    public static final class_1299<class_1308> field_28315 = mob("axolotl", null);
    public static final class_1299<class_1308> field_6087 = mob("dolphin", null);
    public static final class_1299<class_1308> field_6114 = mob("squid", null);
    public static final class_1299<class_1308> field_28402 = mob("glow_squid", null);
    public static final class_1299<class_1308> field_6070 = mob("cod", class_1802.field_8606);
    public static final class_1299<class_1308> field_6073 = mob("salmon", class_1802.field_8606);
    public static final class_1299<class_1308> field_6062 = mob("pufferfish", null);
    public static final class_1299<class_1308> field_6111 = mob("tropical_fish", class_1802.field_8606);
    public static final class_1299<class_1308> field_6113 = mob("bat", null);
    public static final class_1299<class_1308> field_6119 = mob("wither", class_1802.field_8137);
    public static final class_1299<class_1308> field_38095 = mob("warden", null);
    public static final class_1299<class_1308> field_6116 = mob("ender_dragon", class_1802.field_8840);
    public static final class_1299<class_1308> field_6107 = mob("ghast", class_1802.field_8070);

    private final Factory<T> factory;
    /**
     * Loot is one item or null in this stub, whereas the game's entity types name a loot table,
     * which can drop several items or none.
     */
    private final class_1792 loot;

    private class_1299(Factory<T> factory, class_1792 loot) {
        this.factory = factory;
        this.loot = loot;
    }

    static void bootstrap() {}

    /**
     * Every mob type here builds a plain class_1308, whatever its id, whereas the game gives each
     * type its own entity class.
     */
    private static class_1299<class_1308> mob(String id, class_1792 loot) { return register(id, class_1308::new, loot); }

    private static <T extends class_1297> class_1299<T> register(String id, Factory<T> factory, class_1792 loot) {
        return class_2378.method_10230(class_7923.ENTITY_TYPE, class_2960.method_60655("minecraft", id), new class_1299<>(factory, loot));
    }

    /**
     * A type with no factory gives null here, and so do the item and player types. The game also
     * gives null for players but builds an item entity for the item type.
     */
    public T method_5883(class_1937 world) { return factory == null ? null : factory.create(this, world); }

    public class_2960 getId() { return class_7923.ENTITY_TYPE.method_10221(this); }

    /** What a mob of this type drops as its vanilla loot, or null. */
    public class_1792 getLoot() { return loot; }

    public class_2561 method_5897() { return class_2561.named("entity", getId()); }
}
