/*
 * Stand-in for Minecraft's integrated server (not part of the mod): the overworld, the Nether and
 * the End, the players, the ticks, and the world's save (level.dat and each world's data folder).
 */
package net.minecraft.server;

import java.nio.file.Path;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1937;
import net.minecraft.class_2370;
import net.minecraft.class_2487;
import net.minecraft.class_26;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * Keeps three worlds keyed by dimension, a player manager and a tick counter. The constructor
 * reads the seed, the overworld time and player records from level.dat, and save() writes them
 * back. Players enter through connect and move between worlds through changeDimension.
 */
public class MinecraftServer {
    private final Path saveDir;
    private final long seed;
    private final class_5455 registryManager = new class_5455();
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324(this);
    private int ticks;
    /** The saved data of the players who have played in this world, by name. */
    private final class_2487 playerData;

    /** Starts the server of the world saved in saveDir, or of a new world there. */
    public MinecraftServer(Path saveDir) {
        this.saveDir = saveDir;
        class_2487 level = class_2487.readCompressed(saveDir.resolve("level.dat"));
        seed = level != null ? level.method_10537("seed") : new Random().nextLong();
        // In this stub the enchantment registry is a fixed list built in code, unlike the game,
        // which loads enchantments from data packs.
        registryManager.add(class_7924.field_41265, enchantments());
        worlds.put(class_1937.field_25179, new class_3218(this, class_1937.field_25179, new class_26(saveDir.resolve("data"), registryManager)));
        worlds.put(class_1937.field_25180, new class_3218(this, class_1937.field_25180, new class_26(saveDir.resolve("DIM-1/data"), registryManager)));
        worlds.put(class_1937.field_25181, new class_3218(this, class_1937.field_25181, new class_26(saveDir.resolve("DIM1/data"), registryManager)));
        if (level != null) worlds.get(class_1937.field_25179).method_29199(level.method_10537("time"));
        // Player records are kept by name inside level.dat in this stub, whereas the game stores
        // each player in its own file in the playerdata folder.
        playerData = level != null ? level.getCompound("players") : new class_2487();
        System.out.println("[server] " + (level != null ? "loaded" : "created") + " world " + saveDir.getFileName() + " (seed " + seed + ")");
    }

    /** The world's enchantments, as its data pack gives them. */
    private static class_2370<class_1887> enchantments() {
        class_2370<class_1887> r = new class_2370<>(class_7924.field_41265);
        enchantment(r, "sharpness", 5, "_sword", "_axe", "mace");
        enchantment(r, "efficiency", 5, "_pickaxe", "_axe");
        enchantment(r, "fortune", 3, "_pickaxe", "_axe");
        enchantment(r, "protection", 4, "_helmet", "_chestplate", "_leggings", "_boots");
        enchantment(r, "power", 5, "bow");
        enchantment(r, "loyalty", 3, "trident");
        enchantment(r, "unbreaking", 3, "_sword", "_axe", "_pickaxe", "_helmet", "_chestplate", "_leggings", "_boots", "bow",
                "crossbow", "trident", "mace", "shield", "elytra", "fishing_rod");
        enchantment(r, "mending", 1, "_sword", "_axe", "_pickaxe", "_helmet", "_chestplate", "_leggings", "_boots", "bow",
                "crossbow", "trident", "mace", "shield", "elytra", "fishing_rod");
        return r;
    }

    private static void enchantment(class_2370<class_1887> r, String id, int maxLevel, String... itemSuffixes) {
        r.add(class_2960.method_60655("minecraft", id), new class_1887(maxLevel, (class_1792 item) -> {
            String path = class_7923.field_41178.method_10221(item).method_12832();
            for (String s : itemSuffixes) if (path.endsWith(s)) return true;
            return item == class_1802.field_8598;
        }));
    }

    public long getSeed() { return seed; }
    public class_5455 getRegistryManager() { return registryManager; }
    public class_3324 method_3760() { return playerManager; }
    public int method_3780() { return ticks; }
    public class_3218 method_3847(class_5321<class_1937> key) { return worlds.get(key); }
    public Collection<class_3218> getWorlds() { return worlds.values(); }

    /** A player joins the overworld at its spawn point, with a client or without one. */
    public class_3222 connect(String name, class_634 client) {
        class_3218 overworld = method_3847(class_1937.field_25179);
        class_3222 player = new class_3222(overworld, name);
        player.method_5814(0.5, overworld.method_8624(null, 0, 0), 0.5);
        if (playerData.method_10545(name)) {
            class_2487 saved = playerData.getCompound(name);
            for (class_3218 world : worlds.values())
                if (world.method_27983().method_29177().toString().equals(saved.method_10558("dimension"))) player.setWorld(world);
            player.fromNbt(saved);
        }
        player.field_13987 = new class_3244(player, client);
        if (client != null) client.server = player.field_13987;
        playerManager.onPlayerConnect(player);
        return player;
    }

    /** Moves a player to another world's spawn point; Fabric's AFTER_PLAYER_CHANGE_WORLD fires. */
    public void changeDimension(class_3222 player, class_3218 destination) {
        class_3218 origin = player.method_51469();
        if (origin == destination) return;
        origin.getEntities().remove(player);
        player.setWorld(destination);
        player.method_5814(0.5, destination.method_8624(null, 0, 0), 0.5);
        destination.method_8649(player);
        player.field_13987.method_14364(l -> l.client.field_1687 = new class_638(l.client, destination.method_27983(), registryManager));
        System.out.println("[server] " + player.name + " went to " + destination.method_27983().method_29177().method_12832());
        ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.invoker().afterChangeWorld(player, origin, destination);
    }

    /**
     * In this stub each tick happens only when a caller invokes tick, unlike the game's server,
     * which runs its own tick loop.
     */
    public void tick() {
        ticks++;
        for (class_3218 world : worlds.values()) world.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    /** Stops the server: Fabric's SERVER_STOPPING fires, then the world is saved. */
    public void stop() {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
        save();
        System.out.println("[server] stopped and saved");
    }

    /** Keeps what the save holds of a player. */
    public void savePlayer(class_3222 player) { playerData.method_10566(player.name, player.toNbt()); }

    public void save() {
        for (class_3222 player : playerManager.method_14571()) savePlayer(player);
        for (class_3218 world : worlds.values()) world.method_17983().save();
        class_2487 level = new class_2487();
        level.method_10544("seed", seed);
        level.method_10544("time", method_3847(class_1937.field_25179).method_8532());
        level.method_10566("players", playerData);
        level.writeCompressed(saveDir.resolve("level.dat"));
    }
}
