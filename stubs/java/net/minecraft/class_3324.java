/* Stand-in for Minecraft's PlayerManager (not part of the mod): the players online, joining and leaving. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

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

    /** A player leaves: Fabric's DISCONNECT fires while it is still counted, then it goes. */
    public void remove(class_3222 player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, server);
        players.remove(player);
        player.method_51469().getEntities().remove(player);
        System.out.println("[server] " + player.name + " left the game");
    }
}
