/* Stand-in for Minecraft's Packet (not part of the mod): a vanilla packet, applied by the client that receives it. */
package net.minecraft;

public interface class_2596 {
    void apply(class_634 listener);
}
