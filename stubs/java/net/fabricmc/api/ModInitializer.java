/* Stand-in for Fabric Loader (not part of the mod): the `main` entrypoint type. */
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
