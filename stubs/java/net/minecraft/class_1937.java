/*
 * Stand-in for Minecraft's World (not part of the mod): blocks over a flat ground, entities, the
 * time of day, sounds and world events.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public abstract class class_1937 {
    private static final class_5321<class_2378<class_1937>> DIMENSION = class_5321.ofRegistry(class_2960.method_60655("minecraft", "dimension"));
    public static final class_5321<class_1937> field_25179 = key("overworld");
    public static final class_5321<class_1937> field_25180 = key("the_nether");
    public static final class_5321<class_1937> field_25181 = key("the_end");

    private final class_5321<class_1937> registryKey;
    private final class_5455 registryManager;
    private final class_8109 damageSources = new class_8109();
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    protected final List<class_1297> entities = new ArrayList<>();
    protected long timeOfDay;

    protected class_1937(class_5321<class_1937> registryKey, class_5455 registryManager) {
        this.registryKey = registryKey;
        this.registryManager = registryManager;
    }

    private static class_5321<class_1937> key(String id) { return class_5321.method_29179(DIMENSION, class_2960.method_60655("minecraft", id)); }

    public class_5321<class_1937> method_27983() { return registryKey; }
    public abstract boolean method_8608();
    public long method_8532() { return timeOfDay; }
    public void method_8525() {}
    public MinecraftServer method_8503() { return null; }
    public class_5455 method_30349() { return registryManager; }
    public class_8109 method_48963() { return damageSources; }
    public class_1266 method_8404(class_2338 pos) { return new class_1266(); }
    /**
     * The bottom is y -64 in every dimension here, whereas in Minecraft the Nether and the End
     * start at y 0.
     */
    public int method_31607() { return -64; }
    /**
     * Every chunk counts as loaded here.
     */
    public boolean method_8393(int chunkX, int chunkZ) { return true; }
    public List<class_1297> getEntities() { return entities; }

    /** The flat ground: bedrock at the bottom, then the dimension's stone, up to y 63; air above. */
    public class_2680 method_8320(class_2338 pos) {
        class_2680 set = blocks.get(pos);
        if (set != null) return set;
        int y = pos.method_10264();
        if (y > 63 || y < method_31607()) return class_2246.field_10124.method_9564();
        if (y == method_31607()) return class_2246.BEDROCK.method_9564();
        if (registryKey == field_25180) return class_2246.NETHERRACK.method_9564();
        if (registryKey == field_25181) return class_2246.END_STONE.method_9564();
        return (y == 63 ? class_2246.GRASS_BLOCK : y > 59 ? class_2246.DIRT : class_2246.STONE_BLOCK).method_9564();
    }

    /** Sets a block; a block standing on it that needs support breaks, as neighbour updates do. */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        // The flags are ignored: setting air always breaks a block above that needs support,
        // whatever flags are given.
        blocks.put(pos, state);
        class_2338 above = pos.up();
        if (state.method_26215() && method_8320(above).method_26204().needsSupport()) breakBlock(above, true);
        return true;
    }

    public boolean breakBlock(class_2338 pos, boolean drop) {
        class_2680 state = method_8320(pos);
        if (state.method_26215()) return false;
        method_8652(pos, class_2246.field_10124.method_9564(), 3);
        if (drop) class_2248.method_9511(state, this, pos, null, null, class_1799.EMPTY);
        return true;
    }

    /** The y above the highest block of a column. */
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        // The heightmap type is ignored, and each call scans the column from y 319 down.
        for (int y = 319; y >= method_31607(); y--)
            if (!method_8320(new class_2338(x, y, z)).method_26215()) return y + 1;
        return method_31607();
    }

    public boolean method_8649(class_1297 entity) {
        entities.add(entity);
        return true;
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {}

    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        method_43128(except, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch);
    }

    public void method_8444(class_1657 player, int eventId, class_2338 pos, int data) {
        // World events are only printed here, not sent to nearby players as a server world does.
        System.out.println("[world event] " + eventId + " at " + pos + " (" + data + ")");
    }

    public void tick() {
        timeOfDay++;
        for (class_1297 e : List.copyOf(entities)) if (!e.removed) e.tick();
        entities.removeIf(e -> e.removed);
    }
}
