/* Stand-in for Minecraft's SoundCategory (not part of the mod). */
package net.minecraft;

public enum class_3419 {
    field_15250, // MASTER
    field_15253, // MUSIC
    field_15245; // BLOCKS

    public String getName() { return new String[] {"master", "music", "blocks"}[ordinal()]; }
}
