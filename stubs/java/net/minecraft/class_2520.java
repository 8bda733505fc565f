/* Stand-in for Minecraft's NbtElement (not part of the mod): a value of the NBT format. */
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public interface class_2520 {
    byte getType();

    void write(DataOutput out) throws IOException;
}
