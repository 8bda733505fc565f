/*
 * Stand-in for Fabric Loader (not part of the mod): reads the mod's fabric.mod.json from the class
 * path.
 */
package net.fabricmc.loader.impl;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

public final class ModMetadata {
    public String id;
    public Map<String, List<String>> entrypoints = Map.of();
    public List<String> mixins = new ArrayList<>();

    public static ModMetadata read() throws Exception {
        try (Reader r = new InputStreamReader(ModMetadata.class.getClassLoader()
                .getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(r, ModMetadata.class);
        }
    }
}
