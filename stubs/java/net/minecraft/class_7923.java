/* Stand-in for Minecraft's Registries (not part of the mod): the static registries of the game. */
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_3414> field_41172 = new class_2370<>(class_7924.field_41225);
    public static final class_7922<class_1792> field_41178 = new class_2370<>(class_7924.ITEM);
    public static final class_2378<class_2248> BLOCK = new class_2370<>(class_7924.BLOCK);
    public static final class_2378<class_1299<?>> ENTITY_TYPE = new class_2370<>(class_7924.ENTITY_TYPE);
    public static final class_2378<class_1291> STATUS_EFFECT = new class_2370<>(class_7924.STATUS_EFFECT);

    static {
        // Bootstrap: the game's own entries are registered before anything reads the registries.
        class_1802.bootstrap();
        class_2246.bootstrap();
        class_1299.bootstrap();
        class_1294.bootstrap();
        class_3417.bootstrap();
    }

    private class_7923() {}
}
