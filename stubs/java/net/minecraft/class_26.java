/*
 * Stand-in for Minecraft's PersistentStateManager (not part of the mod): the states of a world by
 * key, read from its save folder when there and written back when dirty.
 */
package net.minecraft;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_26 {
    private final Path directory;
    private final class_7225.class_7874 registries;
    private final Map<String, class_18> loaded = new LinkedHashMap<>();

    public class_26(Path directory, class_7225.class_7874 registries) {
        this.directory = directory;
        this.registries = registries;
    }

    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        @SuppressWarnings("unchecked")
        T state = (T) loaded.get(id);
        if (state == null) {
            class_2487 saved = class_2487.readCompressed(directory.resolve(id + ".dat"));
            state = saved != null ? type.deserializer().apply(saved.getCompound("data"), registries) : type.constructor().get();
            loaded.put(id, state);
        }
        return state;
    }

    public void save() {
        loaded.forEach((id, state) -> {
            if (!state.isDirty()) return;
            class_2487 root = new class_2487();
            root.method_10566("data", state.method_75(new class_2487(), registries));
            root.writeCompressed(directory.resolve(id + ".dat"));
            state.setDirty(false);
        });
    }
}
