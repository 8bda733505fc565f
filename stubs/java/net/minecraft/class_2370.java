/* Stand-in for Minecraft's SimpleRegistry (not part of the mod): entries kept in registration order. */
package net.minecraft;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

public class class_2370<T> implements class_7922<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();
    private final List<T> byRawId = new ArrayList<>();

    public class_2370(class_5321<? extends class_2378<T>> key) { this.key = key; }

    /**
     * Registration stays open at any time here, whereas Minecraft's registries reject new entries
     * once frozen after bootstrap.
     */
    public void add(class_2960 id, T value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id);
        byId.put(id, new class_6880.class_6883<>(class_5321.method_29179(key, id), value));
        ids.put(value, id);
        byRawId.add(value);
    }

    @Override public Stream<T> method_10220() { return byRawId.stream(); }
    @Override public class_2960 method_10221(T value) { return ids.get(value); }
    @Override public int method_10206(T value) { return byRawId.indexOf(value); }
    @Override public Optional<class_6880.class_6883<T>> method_40264(class_5321<T> k) {
        return Optional.ofNullable(byId.get(k.method_29177())).filter(e -> e.method_40230().get().equals(k));
    }
    @Override public Stream<class_6880.class_6883<T>> method_40270() { return byId.values().stream(); }
    @Override public T get(class_2960 id) {
        class_6880.class_6883<T> e = byId.get(id);
        return e == null ? null : e.comp_349();
    }
    @Override public class_6880.class_6883<T> getEntry(T value) { return byId.get(ids.get(value)); }
    @Override public Iterator<T> iterator() { return byRawId.iterator(); }
}
