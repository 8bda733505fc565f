/* Stand-in for Minecraft's RegistryEntry (not part of the mod): a value, with its key when registered. */
package net.minecraft;

import java.util.Optional;

public interface class_6880<T> {
    T comp_349();

    boolean method_40227();

    Optional<class_5321<T>> method_40230();

    static <T> class_6880<T> method_40223(T value) { return new Direct<>(value); }

    /** An entry that holds a value outside any registry. */
    record Direct<T>(T comp_349) implements class_6880<T> {
        @Override public boolean method_40227() { return true; }
        @Override public Optional<class_5321<T>> method_40230() { return Optional.empty(); }
    }

    /** A registered entry. */
    final class class_6883<T> implements class_6880<T> {
        private final class_5321<T> key;
        private final T value;

        public class_6883(class_5321<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        @Override public T comp_349() { return value; }
        @Override public boolean method_40227() { return true; }
        @Override public Optional<class_5321<T>> method_40230() { return Optional.of(key); }
        @Override public String toString() { return "Reference{" + key + "}"; }
    }
}
