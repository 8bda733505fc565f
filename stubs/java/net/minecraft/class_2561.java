/* Stand-in for Minecraft's Text (not part of the mod). */
package net.minecraft;

public interface class_2561 {
    String getString();

    class_5250 method_27661();

    static class_5250 method_43470(String literal) { return new class_5250(literal, null, new Object[0], null); }

    static class_5250 method_43471(String key) { return new class_5250(null, key, new Object[0], null); }

    static class_5250 method_43469(String key, Object... args) { return new class_5250(null, key, args, null); }

    /** A translatable text that shows fallback where no language file has its key. */
    static class_5250 translatableWithFallback(String key, String fallback) { return new class_5250(null, key, new Object[0], fallback); }
}
