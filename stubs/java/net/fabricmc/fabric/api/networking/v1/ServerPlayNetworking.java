/* Stand-in for Fabric API (not part of the mod): payloads between the server and a player's client. */
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {}

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        class_3222 player();
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(id.id(), handler) == null;
    }

    /** Encodes the payload and hands the bytes to the player's client, if it has one. */
    public static void send(class_3222 player, class_8710 payload) {
        class_2540 buf = PayloadTypeRegistry.encode(PayloadTypeRegistry.playS2C(), payload);
        if (player.field_13987.client != null) ClientPlayNetworking.receive(player.field_13987.client, payload.method_56479().id(), buf);
    }

    /** A client's payload arrives on the server. */
    @SuppressWarnings("unchecked")
    public static void receive(class_3222 player, class_2960 id, class_2540 buf) {
        class_8710 payload = PayloadTypeRegistry.decode(PayloadTypeRegistry.playC2S(), id, buf);
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(id);
        if (handler == null) System.out.println("[server] no receiver for " + id);
        else handler.receive(payload, () -> player);
    }
}
