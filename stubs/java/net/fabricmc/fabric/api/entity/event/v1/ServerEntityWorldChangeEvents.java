/* Stand-in for Fabric API (not part of the mod): fired after a player moved to another world. */
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class ServerEntityWorldChangeEvents {
    public static final Event<AfterPlayerChange> AFTER_PLAYER_CHANGE_WORLD =
            new Event<>(ls -> (p, from, to) -> ls.forEach(l -> l.afterChangeWorld(p, from, to)));

    private ServerEntityWorldChangeEvents() {}

    public interface AfterPlayerChange {
        void afterChangeWorld(class_3222 player, class_3218 origin, class_3218 destination);
    }
}
