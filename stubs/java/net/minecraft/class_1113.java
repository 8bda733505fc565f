/* Stand-in for Minecraft's SoundInstance (not part of the mod). */
package net.minecraft;

public interface class_1113 {
    class_2960 getId();

    class_3419 getCategory();

    boolean isRepeatable();

    /** Stand-in for SoundInstance.AttenuationType. */
    enum class_1114 {
        field_5478, // NONE
        field_5476  // LINEAR
    }
}
