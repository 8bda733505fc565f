/* Stand-in for Minecraft's ServerWorld (not part of the mod): a dimension of the integrated server. */
package net.minecraft;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 implements class_5425 {
    private final MinecraftServer server;
    private final class_26 persistentStateManager;
    public boolean raining, thundering;

    public class_3218(MinecraftServer server, class_5321<class_1937> key, class_26 persistentStateManager) {
        super(key, server.getRegistryManager());
        this.server = server;
        this.persistentStateManager = persistentStateManager;
    }

    @Override public boolean method_8608() { return false; }
    @Override public MinecraftServer method_8503() { return server; }
    public long method_8412() { return server.getSeed(); }
    public class_26 method_17983() { return persistentStateManager; }
    public void method_29199(long time) { timeOfDay = time; }
    public void setTime(long time) { timeOfDay = time; }

    public void method_27910(int clearDuration, int rainDuration, boolean raining, boolean thundering) {
        this.raining = raining;
        this.thundering = thundering;
        System.out.println("[world] weather: " + (thundering ? "thunder" : raining ? "rain" : "clear"));
    }

    public List<class_3222> getPlayers() {
        return entities.stream().filter(e -> e instanceof class_3222).map(e -> (class_3222) e).collect(Collectors.toList());
    }

    /** Chunks within 10 of a player's are loaded. */
    @Override
    public boolean method_8393(int chunkX, int chunkZ) {
        return getPlayers().stream().anyMatch(p -> Math.abs(((int) Math.floor(p.method_23317()) >> 4) - chunkX) <= 10
                && Math.abs(((int) Math.floor(p.method_23321()) >> 4) - chunkZ) <= 10);
    }

    /** Every player of this world hears it. */
    @Override
    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        for (class_3222 p : getPlayers())
            if (p != except) p.field_13987.method_14364(new class_2767(class_6880.method_40223(sound), category, x, y, z, volume, pitch, 0L));
    }
}
