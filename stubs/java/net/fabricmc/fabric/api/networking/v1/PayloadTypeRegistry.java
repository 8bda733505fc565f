/*
 * Stand-in for Fabric API (not part of the mod): the codecs of the payloads of each direction; a
 * payload travels as the bytes its codec writes.
 */
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import io.netty.buffer.Unpooled;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry<B> {
    /**
     * This stub has only the play-phase registries; Fabric API also offers configurationS2C and
     * configurationC2S.
     */
    private static final PayloadTypeRegistry<class_2540> PLAY_S2C = new PayloadTypeRegistry<>("play s2c");
    private static final PayloadTypeRegistry<class_2540> PLAY_C2S = new PayloadTypeRegistry<>("play c2s");

    private final String name;
    private final Map<class_2960, class_9139<? super B, ? extends class_8710>> codecs = new HashMap<>();

    private PayloadTypeRegistry(String name) { this.name = name; }

    public static PayloadTypeRegistry<class_2540> playS2C() { return PLAY_S2C; }
    public static PayloadTypeRegistry<class_2540> playC2S() { return PLAY_C2S; }

    public <T extends class_8710> class_8710.class_9154<T> register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        if (codecs.putIfAbsent(id.id(), codec) != null) throw new IllegalArgumentException("Packet type " + id + " is already registered!");
        return id;
    }

    @SuppressWarnings("unchecked")
    private <T extends class_8710> class_9139<B, T> codec(class_2960 id) {
        class_9139<? super B, ? extends class_8710> codec = codecs.get(id);
        if (codec == null) throw new IllegalArgumentException("Payload " + id + " is not registered for " + name);
        return (class_9139<B, T>) codec;
    }

    public static class_2540 encode(PayloadTypeRegistry<class_2540> registry, class_8710 payload) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        registry.codec(payload.method_56479().id()).encode(buf, payload);
        return buf;
    }

    public static class_8710 decode(PayloadTypeRegistry<class_2540> registry, class_2960 id, class_2540 buf) {
        class_8710 payload = registry.codec(id).decode(buf);
        if (buf.readableBytes() > 0) throw new IllegalStateException("Payload " + id + " left " + buf.readableBytes() + " bytes unread");
        return payload;
    }
}
