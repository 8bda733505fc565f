/* Stand-in for Minecraft's RegistryWrapper (not part of the mod). */
package net.minecraft;

public interface class_7225 {
    /** Stand-in for RegistryWrapper.WrapperLookup: what reads and writes of saved data are given. */
    interface class_7874 {
    }
}
