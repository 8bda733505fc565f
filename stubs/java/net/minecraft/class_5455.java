/* Stand-in for Minecraft's DynamicRegistryManager (not part of the mod): a world's data-driven registries. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class class_5455 implements class_7225.class_7874 {
    private final Map<class_5321<?>, class_2378<?>> registries = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <E> Optional<class_2378<E>> method_33310(class_5321<? extends class_2378<? extends E>> key) {
        return Optional.ofNullable((class_2378<E>) registries.get(key));
    }

    public <E> void add(class_5321<? extends class_2378<E>> key, class_2378<E> registry) { registries.put(key, registry); }
}
