/*
 * Stand-in for Minecraft's MinecraftClient (not part of the mod): the open screen, the sound
 * manager and music tracker, the connection to the integrated server, the client tick (queued
 * tasks, the open screen, music) and the frame (HUD, then the open screen).
 */
package net.minecraft;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.server.MinecraftServer;

public class class_310 implements Executor {
    private static class_310 instance;

    public class_638 field_1687;
    public final class_315 field_1690 = new class_315();
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    public class_634 networkHandler;
    public MinecraftServer server;
    public final Random random = new Random();
    public final Path runDirectory;
    /** The action bar's message, shown for 3 seconds. */
    public class_2561 overlayMessage;
    private int overlayRemaining;
    private final class_1041 window = new class_1041();
    private final BufferedImage frame = new BufferedImage(window.width, window.height, BufferedImage.TYPE_INT_RGB);
    private final class_1144 soundManager = new class_1144();
    private final class_1142 musicTracker = new class_1142(this);
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public class_310(Path runDirectory) {
        instance = this;
        this.runDirectory = runDirectory;
        method_1507(new class_442());
    }

    public static class_310 method_1551() { return instance; }
    public class_1144 method_1483() { return soundManager; }
    public class_1041 method_22683() { return window; }

    @Override public void execute(Runnable task) { tasks.add(task); }

    /** Shows a message from the server: in the action bar, or in the chat. */
    public void showMessage(class_2561 message, boolean overlay) {
        System.out.println((overlay ? "[action bar] " : "[chat] ") + message.getString());
        if (!overlay) return;
        overlayMessage = message;
        overlayRemaining = 60;
    }

    /** Opens a screen; with none and no world, the title screen. */
    public void method_1507(class_437 screen) {
        if (screen == null && field_1687 == null) screen = new class_442();
        field_1755 = screen;
        if (screen != null) screen.init(this, window.method_4486(), window.method_4502());
    }

    /** Opens the world saved in the game folder (or a new one) on an integrated server, and joins it. */
    public class_3222 joinWorld() {
        if (networkHandler != null) throw new IllegalStateException("already in a world");
        server = new MinecraftServer(runDirectory.resolve("saves").resolve("world"));
        field_1687 = new class_638(this, class_1937.field_25179, server.getRegistryManager());
        networkHandler = new class_634(this);
        method_1507(null);
        class_3222 player = server.connect("Player", networkHandler);
        field_1687 = new class_638(this, player.method_37908().method_27983(), server.getRegistryManager());
        runTasks();
        return player;
    }

    /** Runs what the network and the game queued for the client. */
    private void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }

    /** Leaves the world: the connection closes, and the integrated server stops and saves. */
    public void method_18099() {
        class_634 handler = networkHandler;
        if (handler == null) return;
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(handler, this);
        networkHandler = null;
        field_1687 = null;
        if (server != null) {
            server.method_3760().remove(handler.server.field_14140);
            server.stop();
            server = null;
        }
        tasks.clear();
        method_1507(null);
    }

    /** One game tick: the server (unless a pausing screen is open), then the client, which draws a frame. */
    public void tick() {
        if (server != null && !(field_1755 != null && field_1755.method_25421())) server.tick();
        runTasks();
        if (field_1755 != null) field_1755.method_25393();
        if (overlayRemaining > 0 && --overlayRemaining == 0) overlayMessage = null;
        musicTracker.method_18669();
        soundManager.tick();
        render();
    }

    /** Draws a frame into the window's image: the world's backdrop, the action bar and the HUD when in a world, then the open screen. */
    public BufferedImage render() {
        class_332 context = new class_332(frame, window.scale);
        int w = window.method_4486(), h = window.method_4502();
        context.method_25294(0, 0, w, h, 0xFF000000);
        if (field_1687 != null) {
            context.method_25294(0, 0, w, h / 2, 0xFF78A7FF);
            context.method_25294(0, h / 2, w, h, 0xFF5D8C3A);
            if (overlayMessage != null) context.method_27534(field_1772, overlayMessage, w / 2, h - 68, 0xFFFFFF);
            HudRenderCallback.EVENT.invoker().onHudRender(context, new class_9779() {});
        }
        if (field_1755 != null) field_1755.method_25394(context, 0, 0, 0f);
        return frame;
    }
}
