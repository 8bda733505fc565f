/* Stand-in for Minecraft's RegistryKeys (not part of the mod): the keys of the registries. */
package net.minecraft;

public final class class_7924 {
    public static final class_5321<class_2378<class_3414>> field_41225 = of("sound_event");
    public static final class_5321<class_2378<class_1887>> field_41265 = of("enchantment");
    public static final class_5321<class_2378<class_1792>> ITEM = of("item");
    public static final class_5321<class_2378<class_2248>> BLOCK = of("block");
    public static final class_5321<class_2378<class_1299<?>>> ENTITY_TYPE = of("entity_type");
    public static final class_5321<class_2378<class_1291>> STATUS_EFFECT = of("mob_effect");

    private class_7924() {}

    private static <T> class_5321<class_2378<T>> of(String id) {
        return class_5321.ofRegistry(class_2960.method_60655("minecraft", id));
    }
}
