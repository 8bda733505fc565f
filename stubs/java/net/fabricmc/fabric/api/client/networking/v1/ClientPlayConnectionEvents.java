/* Stand-in for Fabric API (not part of the mod): fired when the client leaves a world. */
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;
import net.minecraft.class_634;

public final class ClientPlayConnectionEvents {
    public static final Event<Disconnect> DISCONNECT = new Event<>(ls -> (h, client) -> ls.forEach(l -> l.onPlayDisconnect(h, client)));

    private ClientPlayConnectionEvents() {}

    public interface Disconnect {
        void onPlayDisconnect(class_634 handler, class_310 client);
    }
}
