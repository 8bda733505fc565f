/*
 * Stand-in for Minecraft's I18n (not part of the mod): translations from the en_us language files
 * of the game and of each mod on the class path.
 */
package net.minecraft;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.fabricmc.loader.impl.ModMetadata;

public final class class_1074 {
    private static Map<String, String> language;

    private class_1074() {}

    /** The translation of key, or null. */
    static synchronized String get(String key) {
        if (language == null) {
            language = new HashMap<>();
            String modId;
            try { modId = ModMetadata.read().id; } catch (Exception e) { modId = null; }
            // Only en_us is read here, while the game uses the chosen language over en_us. The
            // mod's file is read after the game's, so the mod's keys win.
            for (String ns : modId == null ? List.of("minecraft") : List.of("minecraft", modId)) {
                try (InputStream in = class_1074.class.getClassLoader().getResourceAsStream("assets/" + ns + "/lang/en_us.json")) {
                    if (in == null) continue;
                    Map<String, String> entries = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                            new TypeToken<Map<String, String>>() {}.getType());
                    language.putAll(entries);
                } catch (Exception e) {
                    throw new IllegalStateException("Bad language file of " + ns, e);
                }
            }
        }
        return language.get(key);
    }

    public static String method_4662(String key, Object... args) {
        String format = get(key);
        if (format == null) format = key;
        try {
            return String.format(format, args);
        } catch (java.util.IllegalFormatException e) {
            return "Format error: " + format;
        }
    }
}
