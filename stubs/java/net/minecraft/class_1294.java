/* Stand-in for Minecraft's StatusEffects (not part of the mod): the effects, under plain ids. */
package net.minecraft;

public final class class_1294 {
    /**
     * Only these effects are registered in this stub; the game has others too, such as glowing and
     * instant health.
     */
    public static final class_6880<class_1291> field_5904 = register("speed", true);
    public static final class_6880<class_1291> field_5909 = register("slowness", false);
    public static final class_6880<class_1291> field_5917 = register("haste", true);
    public static final class_6880<class_1291> field_5901 = register("mining_fatigue", false);
    public static final class_6880<class_1291> field_5910 = register("strength", true);
    public static final class_6880<class_1291> field_5913 = register("jump_boost", true);
    public static final class_6880<class_1291> field_5916 = register("nausea", false);
    public static final class_6880<class_1291> field_5924 = register("regeneration", true);
    public static final class_6880<class_1291> field_5907 = register("resistance", true);
    public static final class_6880<class_1291> field_5918 = register("fire_resistance", true);
    public static final class_6880<class_1291> field_5923 = register("water_breathing", true);
    public static final class_6880<class_1291> field_5905 = register("invisibility", true);
    public static final class_6880<class_1291> field_5919 = register("blindness", false);
    public static final class_6880<class_1291> field_5925 = register("night_vision", true);
    public static final class_6880<class_1291> field_5903 = register("hunger", false);
    public static final class_6880<class_1291> field_5911 = register("weakness", false);
    public static final class_6880<class_1291> field_5899 = register("poison", false);
    public static final class_6880<class_1291> field_5920 = register("wither", false);
    public static final class_6880<class_1291> field_5898 = register("absorption", true);
    public static final class_6880<class_1291> field_5922 = register("saturation", true);
    public static final class_6880<class_1291> field_5902 = register("levitation", false);
    public static final class_6880<class_1291> field_5926 = register("luck", true);
    public static final class_6880<class_1291> field_5908 = register("unluck", false);
    public static final class_6880<class_1291> field_38092 = register("darkness", false);

    private class_1294() {}

    static void bootstrap() {}

    /**
     * An effect here carries only whether it is beneficial, while the game's effects also have a
     * colour and a category that can be neutral.
     */
    private static class_6880<class_1291> register(String id, boolean beneficial) {
        class_1291 effect = class_2378.method_10230(class_7923.STATUS_EFFECT, class_2960.method_60655("minecraft", id), new class_1291(beneficial));
        return class_7923.STATUS_EFFECT.getEntry(effect);
    }
}
