/* Stand-in for Minecraft's Direction (not part of the mod): the horizontal directions. */
package net.minecraft;

public enum class_2350 {
    field_11043(0, -1), // NORTH
    field_11035(0, 1),  // SOUTH
    field_11039(-1, 0), // WEST
    field_11034(1, 0);  // EAST

    private final int offsetX, offsetZ;

    class_2350(int offsetX, int offsetZ) {
        this.offsetX = offsetX;
        this.offsetZ = offsetZ;
    }

    public int method_10148() { return offsetX; }
    public int method_10165() { return offsetZ; }
    public class_2350 method_10153() { return values()[ordinal() ^ 1]; }
}
