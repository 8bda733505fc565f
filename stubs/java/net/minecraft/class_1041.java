/* Stand-in for Minecraft's Window (not part of the mod): 854 x 480 at GUI scale 2. */
package net.minecraft;

public class class_1041 {
    public final int width = 854;
    public final int height = 480;
    public final int scale = 2;

    public int method_4486() { return width / scale; }
    public int method_4502() { return height / scale; }
}
