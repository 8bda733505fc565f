/* Stand-in for Minecraft's ServerWorld (not part of the mod): a dimension of the integrated server. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 implements class_5425 {
    private final MinecraftServer server;
    private final class_26 persistentStateManager;
    public boolean raining, thundering;
    /** The players in bed, with the ticks they have slept. */
    private final Map<class_3222, Integer> sleeping = new LinkedHashMap<>();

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

    public void method_27910(int clearDuration, int rainDuration, boolean raining, boolean thundering) {
        this.raining = raining;
        this.thundering = thundering;
        System.out.println("[world] weather: " + (thundering ? "thunder" : raining ? "rain" : "clear"));
    }

    /** A player goes to bed, at night or in a thunderstorm; Fabric's START_SLEEPING fires. */
    public boolean sleep(class_3222 player) {
        if (method_8532() % 24000 < 12542 && !thundering) return false;
        sleeping.put(player, 0);
        EntitySleepEvents.START_SLEEPING.invoker().onStartSleeping(player, player.method_24515());
        return true;
    }

    /** A player leaves its bed; Fabric's STOP_SLEEPING fires. */
    public boolean wake(class_3222 player) {
        if (sleeping.remove(player) == null) return false;
        EntitySleepEvents.STOP_SLEEPING.invoker().onStopSleeping(player, player.method_24515());
        return true;
    }

    /** When every player of the world has slept 100 ticks, the night is skipped and they wake up. */
    @Override
    public void tick() {
        super.tick();
        sleeping.replaceAll((p, ticks) -> ticks + 1);
        if (sleeping.isEmpty() || !getPlayers().stream().allMatch(p -> sleeping.getOrDefault(p, 0) >= 100)) return;
        timeOfDay += 24000 - timeOfDay % 24000;
        System.out.println("[world] the night was slept through; time " + timeOfDay);
        for (class_3222 p : List.copyOf(sleeping.keySet())) wake(p);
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
