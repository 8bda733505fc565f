/* Stand-in for Fabric API (not part of the mod): payloads between the client and the server. */
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {}

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        class_310 client();
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(id.id(), handler) == null;
    }

    /** Encodes the payload and hands the bytes to the server. */
    public static void send(class_8710 payload) {
        class_634 handler = class_310.method_1551().networkHandler;
        if (handler == null) throw new IllegalStateException("Cannot send packets when not in game!");
        class_2540 buf = PayloadTypeRegistry.encode(PayloadTypeRegistry.playC2S(), payload);
        // In this stub the server handles the payload at once, inside this call; Fabric API
        // instead sends it over the connection to be handled later.
        ServerPlayNetworking.receive(handler.server.field_14140, payload.method_56479().id(), buf);
    }

    /** A server's payload arrives at the client. */
    @SuppressWarnings("unchecked")
    public static void receive(class_634 handler, class_2960 id, class_2540 buf) {
        class_8710 payload = PayloadTypeRegistry.decode(PayloadTypeRegistry.playS2C(), id, buf);
        PlayPayloadHandler<class_8710> receiver = (PlayPayloadHandler<class_8710>) RECEIVERS.get(id);
        if (receiver == null) System.out.println("[client] no receiver for " + id);
        else receiver.receive(payload, () -> handler.client);
    }
}
