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

    /** The name of a registered thing ("item", "entity", "effect"), its id in title case where no language file names it. */
    static class_5250 named(String kind, class_2960 id) {
        StringBuilder name = new StringBuilder();
        for (String word : id.method_12832().split("_"))
            name.append(name.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        return translatableWithFallback(kind + "." + id.getNamespace() + "." + id.method_12832(), name.toString());
    }
}
