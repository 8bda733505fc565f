/* Stand-in for Minecraft's PlayerManager (not part of the mod): the players online, joining and leaving. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();

    public class_3324(MinecraftServer server) { this.server = server; }

    public List<class_3222> method_14571() { return players; }
    public int method_14574() { return players.size(); }

    /** A player joins: it stands in its world, is online, and Fabric's JOIN fires. */
    public void onPlayerConnect(class_3222 player) {
        player.method_51469().method_8649(player);
        players.add(player);
        System.out.println("[server] " + player.name + " joined the game");
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, payload -> ServerPlayNetworking.send(player, payload), server);
    }

    /** A dead player comes back at the world spawn as a new player entity; Fabric's AFTER_RESPAWN fires. */
    public class_3222 respawnPlayer(class_3222 old) {
        old.method_51469().getEntities().remove(old);
        class_3218 overworld = server.method_3847(class_1937.field_25179);
        class_3222 player = new class_3222(overworld, old.name);
        player.setUuid(old.method_5667());
        player.method_5814(0.5, overworld.method_8624(null, 0, 0), 0.5);
        player.field_13987 = old.field_13987;
        player.field_13987.field_14140 = player;
        players.set(players.indexOf(old), player);
        overworld.method_8649(player);
        System.out.println("[server] " + player.name + " respawned");
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(old, player, false);
        return player;
    }

    /** A player leaves: Fabric's DISCONNECT fires while it is still counted, then it goes. */
    public void remove(class_3222 player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, server);
        server.savePlayer(player);
        players.remove(player);
        player.method_51469().getEntities().remove(player);
        System.out.println("[server] " + player.name + " left the game");
    }
}
