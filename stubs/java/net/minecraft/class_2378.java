/* Stand-in for Minecraft's Registry (not part of the mod): ids, raw ids and entries of one kind. */
package net.minecraft;

import java.util.Optional;
import java.util.stream.Stream;

public interface class_2378<T> extends Iterable<T> {
    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        ((class_2370<V>) registry).add(id, value);
        return value;
    }

    Stream<T> method_10220();

    class_2960 method_10221(T value);

    int method_10206(T value);

    Optional<class_6880.class_6883<T>> method_40264(class_5321<T> key);

    Stream<class_6880.class_6883<T>> method_40270();

    /** The entry under id, or null. */
    T get(class_2960 id);

    /** The registered entry of a value. */
    class_6880.class_6883<T> getEntry(T value);
}
