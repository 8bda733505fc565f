/*
 * Stand-in for Fabric Loader (not part of the mod): the Java agent that applies the mixin configs
 * named in fabric.mod.json with the served Mixin, before any game class loads.
 */
package net.fabricmc.loader.impl;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent implements ClassFileTransformer {
    /** The first failure of Mixin; Launch refuses to start the game while one is recorded. */
    public static volatile Throwable failure;
    private final IMixinTransformer transformer;

    private MixinAgent(IMixinTransformer transformer) { this.transformer = transformer; }

    public static void premain(String args, Instrumentation inst) throws Exception {
        // Mixin's verbose log says which mixin it applies to which class; one line a record.
        System.setProperty("mixin.debug.verbose", "true");
        System.setProperty("java.util.logging.SimpleFormatter.format", "[Mixin] %5$s%6$s%n");
        MixinBootstrap.init();
        for (String config : ModMetadata.read().mixins) Mixins.addConfiguration(config);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        inst.addTransformer(new MixinAgent(MixinService.factory.createTransformer()));
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (loader == null || !(name.startsWith("net/minecraft/") || name.startsWith("com/norrerel/")
                || name.startsWith("com/mojang/"))) return null;
        try {
            String dotted = name.replace('/', '.');
            return transformer.transformClassBytes(dotted, dotted, bytes);
        } catch (Throwable t) {
            if (failure == null) failure = t;
            t.printStackTrace();
            return null;
        }
    }
}
