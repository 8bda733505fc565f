/*
 * Sets up the client side of the challenge mode and, when custom music was loaded, packages it as
 * a resource pack. The HUD, the challenge packet receivers and the disconnect reset are registered
 * first, so they exist even without custom music. The pack step then reads the sanitized names and
 * .ogg paths from CustomMusicManager, rebuilds the zip in the resourcepacks folder only when it is
 * stale, and adds it to options.txt. Packet handlers run their work through the client's execute
 * queue and share pendingSpeedrunArm, which the assignment handler sets, the timer handler
 * consumes and the disconnect handler clears.
 */
package com.norrerel;

import com.norrerel.challenge.Challenge;
import com.norrerel.challenge.ChallengePackets;
import com.norrerel.challenge.ChallengeType;
import com.norrerel.client.hud.ChallengeHudRenderer;
import com.norrerel.client.screen.ChallengeRouletteScreen;
import com.norrerel.client.screen.ChallengeSetupScreen;
import com.norrerel.client.screen.GameOverScreen;
import com.norrerel.client.screen.VictoryScreen;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1109;
import net.minecraft.class_3417;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RandomizerModClient implements ClientModInitializer {

    private static final Logger LOGGER = LoggerFactory.getLogger("chaos_randomizer");

    /**
     * The same name is written to options.txt with a "file/" prefix, so the two must stay in step.
     */
    private static final String PACK_FILENAME = "chaos_randomizer_music.zip";
    /**
     * Written as-is into pack.mcmeta as the pack_format value.
     */
    private static final int PACK_FORMAT = 34;

    /** Vrai si le prochain SyncTimer doit démarrer le chrono speedrun (speedrun sans roulette). */
    private static boolean pendingSpeedrunArm = false;

    @Override
    public void onInitializeClient() {
        ChallengeHudRenderer.register();
        registerChallengePacketHandlers();
        // Réinitialise le HUD à la déconnexion
        registerDisconnectReset();

        CustomMusicManager manager = RandomizerMod.getCustomMusicManager();
        // A null manager or one with no loaded tracks skips both the zip and the options.txt edit.
        if (manager == null || !manager.hasCustomMusic()) return;

        // Génération du resource pack zip
        Path gameDir = FabricLoader.getInstance().getGameDir();
        Path packPath = gameDir.resolve("resourcepacks").resolve(PACK_FILENAME);

        try {
            // The resourcepacks folder may not exist yet, and opening the zip for writing would
            // fail without it.
            Files.createDirectories(packPath.getParent());
            if (needsRebuild(packPath, manager)) {
                buildResourcePackZip(packPath, manager);
                LOGGER.info("[ChaosRandomizer] Resource pack custom créé → {}", packPath.toAbsolutePath());
            } else {
                LOGGER.info("[ChaosRandomizer] Resource pack custom inchangé — réutilisation du cache.");
            }
            // Runs whether or not the zip was rebuilt, so a pack removed from options.txt gets
            // listed again; it writes nothing if the entry is already there.
            enableResourcePack(gameDir, "file/" + PACK_FILENAME);
        } catch (IOException e) {
            LOGGER.error("[ChaosRandomizer] Impossible de créer le resource pack custom : {}", e.getMessage());
        }
    }

    /** Retourne true si le zip a besoin d'être (re)généré. */
    private boolean needsRebuild(Path zipPath, CustomMusicManager manager) {
        // A missing zip or an unreadable zip timestamp forces a rebuild.
        if (!Files.exists(zipPath)) return true;
        long zipModified;
        try { zipModified = Files.getLastModifiedTime(zipPath).toMillis(); }
        catch (IOException e) { return true; }
        // Rebuild si un .ogg est plus récent que le zip
        for (Path ogg : manager.getOggPaths()) {
            try {
                // Any track file newer than the zip forces a rebuild; a track whose time cannot be
                // read is skipped rather than forcing one.
                if (Files.getLastModifiedTime(ogg).toMillis() > zipModified) return true;
            } catch (IOException ignored) {}
        }
        // Rebuild si le nombre d'entrées ogg dans le zip ne correspond pas
        int zipOggCount = 0;
        // The count check catches tracks added or removed without a newer timestamp: a zip holding
        // 3 .ogg entries while the manager lists 2 gives 3 != 2 and a rebuild. An unreadable or
        // corrupt zip also rebuilds.
        try (ZipFile zf = new ZipFile(zipPath.toFile())) {
            Enumeration<? extends ZipEntry> entries = zf.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.endsWith(".ogg")) zipOggCount++;
            }
        } catch (IOException e) { return true; }
        return zipOggCount != manager.getOggPaths().size();
    }

    private void buildResourcePackZip(Path dest, CustomMusicManager manager) throws IOException {
        // The two lists are parallel, so index i names and locates the same track in both loops
        // below.
        List<String> sanitizedNames = manager.getSanitizedNames();
        List<Path> oggPaths = manager.getOggPaths();

        // sounds.json généré dynamiquement avec stream: true pour chaque musique custom
        StringBuilder sb = new StringBuilder("{\n");
        // Builds one JSON key per track. For sanitized "my_song" the key is "music/custom/my_song"
        // and its sound name is "chaos_randomizer:music/custom/my_song". The manager limits
        // sanitized names to a-z, 0-9, "_" and "-", so plain concatenation needs no JSON escaping.
        for (int i = 0; i < sanitizedNames.size(); i++) {
            String sanitized = sanitizedNames.get(i);
            String key = "music/custom/" + sanitized;
            sb.append("  \"").append(key).append("\": {\n");
            sb.append("    \"sounds\": [{\n");
            sb.append("      \"name\": \"").append("chaos_randomizer").append(":").append(key).append("\",\n");
            sb.append("      \"stream\": true\n");
            sb.append("    }]\n");
            sb.append("  }");
            // A comma goes after every object but the last, since JSON rejects a trailing comma.
            if (i < sanitizedNames.size() - 1) sb.append(",");
            sb.append("\n");
        }
        sb.append("}");
        byte[] soundsJsonBytes = sb.toString().getBytes(StandardCharsets.UTF_8);

        String packMeta = "{\"pack\":{\"pack_format\":" + PACK_FORMAT
                + ",\"description\":\"Chaos Randomizer — Musiques custom\"}}";
        byte[] packMetaBytes = packMeta.getBytes(StandardCharsets.UTF_8);

        // Files.newOutputStream truncates an existing zip, and closing the stream at the end of
        // the try writes the zip's central directory; an exception part way leaves an incomplete
        // file that the next needsRebuild check should reject.
        try (ZipOutputStream zip = new ZipOutputStream(
                new BufferedOutputStream(Files.newOutputStream(dest)))) {

            writeEntry(zip, "pack.mcmeta", packMetaBytes);
            writeEntry(zip, "assets/chaos_randomizer/sounds.json", soundsJsonBytes);

            for (int i = 0; i < oggPaths.size(); i++) {
                // The entry path mirrors the sound name in sounds.json, so
                // "chaos_randomizer:music/custom/my_song" resolves to this file. Each track is
                // read fully into memory before being written.
                String entryPath = "assets/chaos_randomizer/sounds/music/custom/"
                        + sanitizedNames.get(i) + ".ogg";
                writeEntry(zip, entryPath, Files.readAllBytes(oggPaths.get(i)));
            }
        }
    }

    private void writeEntry(ZipOutputStream zip, String name, byte[] data) throws IOException {
        // closeEntry ends this entry's data before the next putNextEntry begins a new one.
        zip.putNextEntry(new ZipEntry(name));
        zip.write(data);
        zip.closeEntry();
    }

    /**
     * Ajoute le pack dans options.txt (resourcePacks:[...]) de façon chirurgicale :
     * ne modifie que la ligne resourcePacks, préserve le reste du fichier.
     */
    private void enableResourcePack(Path gameDir, String packEntry) throws IOException {
        Path optionsFile = gameDir.resolve("options.txt");
        if (!Files.exists(optionsFile)) {
            LOGGER.warn("[ChaosRandomizer] options.txt introuvable — active '{}' manuellement dans Options → Resource Packs.", PACK_FILENAME);
            return;
        }

        // The whole file is read and, if changed, rewritten line by line; only the resourcePacks
        // line is altered and every other line is kept in order.
        List<String> lines = Files.readAllLines(optionsFile, StandardCharsets.UTF_8);
        boolean modified = false;

        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            // Only the first resourcePacks line is handled, since every path through the loop body
            // that reaches it ends in break.
            if (!line.startsWith("resourcePacks:")) continue;

            // Matches the exact quoted entry, so an existing listing leaves modified false and the
            // file untouched.
            if (line.contains("\"" + packEntry + "\"")) {
                // Déjà présent, rien à faire
                break;
            }

            // Parse la liste JSON existante et insère notre entrée
            // Format attendu : resourcePacks:["vanilla","mon_pack"]
            String json = line.substring("resourcePacks:".length()).trim();
            // An empty list becomes a one-item list instead of getting a leading comma.
            if (json.equals("[]")) {
                json = "[\"" + packEntry + "\"]";
            } else {
                // json = ["a","b"] → retire le dernier ] et ajoute ,"nouveau"]
                int last = json.lastIndexOf(']');
                // The entry is appended after the last element, e.g. ["vanilla","x"] becomes
                // ["vanilla","x","file/chaos_randomizer_music.zip"].
                json = json.substring(0, last) + ",\"" + packEntry + "\"]";
            }
            lines.set(i, "resourcePacks:" + json);
            modified = true;
            LOGGER.info("[ChaosRandomizer] Resource pack '{}' ajouté à options.txt.", packEntry);
            break;
        }

        // Without a resourcePacks line nothing is changed and the file is not rewritten.
        if (modified) {
            Files.write(optionsFile, lines, StandardCharsets.UTF_8);
        }
    }

    // ── Challenge packet handlers ─────────────────────────────────────────────

    private void registerChallengePacketHandlers() {
        // Serveur demande l'ouverture de l'écran de setup
        ClientPlayNetworking.registerGlobalReceiver(
            ChallengePackets.RequestSetupPayload.ID,
            (payload, ctx) -> ctx.client().execute(() ->
                ctx.client().method_1507(new ChallengeSetupScreen()))
        );

        // Serveur envoie les challenges assignés (+ ouvre la roulette si demandé)
        ClientPlayNetworking.registerGlobalReceiver(
            ChallengePackets.ChallengesAssignedPayload.ID,
            (payload, ctx) -> ctx.client().execute(() -> {
                // Types and targets arrive as parallel lists; ChallengeType.valueOf throws on a
                // name the enum does not contain.
                List<Challenge> challenges = new ArrayList<>();
                for (int i = 0; i < payload.types().size(); i++) {
                    ChallengeType type = ChallengeType.valueOf(payload.types().get(i));
                    challenges.add(new Challenge(type, payload.targets().get(i)));
                }
                // The HUD gets its own copy, so it and the roulette screen do not share one list
                // object.
                ChallengeHudRenderer.setChallenges(new ArrayList<>(challenges));
                // With a roulette the timer is not armed here; without one the next TimerSync
                // starts the speedrun clock.
                if (payload.showRoulette()) {
                    ctx.client().method_1507(new ChallengeRouletteScreen(challenges));
                } else {
                    // Pas de roulette → on arme le timer pour le prochain SyncTimer
                    pendingSpeedrunArm = true;
                }
            })
        );

        // Mise à jour de progression d'un challenge
        ClientPlayNetworking.registerGlobalReceiver(
            ChallengePackets.ChallengeUpdatePayload.ID,
            (payload, ctx) -> ctx.client().execute(() -> {
                // Détecter si le challenge vient juste d'être complété
                boolean wasCompleted = payload.index() < ChallengeHudRenderer.getChallenges().size()
                    && ChallengeHudRenderer.getChallenges().get(payload.index()).completed;
                // wasCompleted is read before this update so the sound plays only on the
                // transition to completed, not on repeated updates; an index past the HUD list
                // counts as not yet completed.
                ChallengeHudRenderer.updateChallenge(payload.index(), payload.progress(), payload.completed());
                if (payload.completed() && !wasCompleted) {
                    ctx.client().method_1483()
                        .method_4873(class_1109.method_4758(class_3417.field_14709, 1.0f));
                }
            })
        );

        // Tous les challenges terminés
        ClientPlayNetworking.registerGlobalReceiver(
            ChallengePackets.ChallengeAllDonePayload.ID,
            (payload, ctx) -> ctx.client().execute(() -> {
                ChallengeHudRenderer.setAllDone();
                ctx.client().method_1483()
                    .method_4873(class_1109.method_4758(class_3417.field_15195, 1.0f));
            })
        );

        // Synchronisation du timer ; démarre le chrono speedrun s'il a été armé
        ClientPlayNetworking.registerGlobalReceiver(
            ChallengePackets.TimerSyncPayload.ID,
            (payload, ctx) -> ctx.client().execute(() -> {
                // The arm flag is one-shot: it is cleared before starting, so later syncs only
                // update the countdown.
                ChallengeHudRenderer.setTimer(payload.remainingSeconds());
                if (pendingSpeedrunArm) {
                    pendingSpeedrunArm = false;
                    // The offset is set before the clock starts so the first displayed time
                    // already includes it.
                    ChallengeHudRenderer.setSpeedrunOffset(payload.speedrunOffsetMs());
                    ChallengeHudRenderer.startSpeedrun();
                }
            })
        );

        // Fin de partie
        ClientPlayNetworking.registerGlobalReceiver(
            ChallengePackets.GameOverPayload.ID,
            (payload, ctx) -> ctx.client().execute(() -> {
                ChallengeHudRenderer.stopSpeedrun(); // capture le temps final
                ChallengeHudRenderer.setTimer(-1);
                // Setup-screen music is stopped before the game-over sound plays and the
                // GameOverScreen opens.
                ChallengeSetupScreen.stopScreenMusic(ctx.client());
                ctx.client().method_1483()
                    .method_4873(class_1109.method_4758(class_3417.field_14792, 0.8f));
                ctx.client().method_1507(new GameOverScreen());
            })
        );

        // Victoire
        ClientPlayNetworking.registerGlobalReceiver(
            ChallengePackets.VictoryPayload.ID,
            (payload, ctx) -> ctx.client().execute(() -> {
                ChallengeHudRenderer.stopSpeedrun(); // stoppe le chrono, capture le temps final
                // Read after stopSpeedrun so the victory screen shows the final frozen time.
                String speedrunTime = ChallengeHudRenderer.getSpeedrunTimeString();
                ChallengeHudRenderer.setTimer(-1);
                ctx.client().method_1507(new VictoryScreen(speedrunTime));
                ctx.client().method_1483().method_4873(
                    class_1109.method_4757(class_3417.field_15195, 1.0f, 0.8f));
            })
        );
    }

    /**
     * Remet à zéro tous les états client-side du mod lors de la déconnexion.
     */
    private void registerDisconnectReset() {
        // Clearing the arm flag here stops a pending arm from one session starting the clock on
        // the first timer sync of the next.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            // Cancel le flag de speedrun en attente
            pendingSpeedrunArm = false;
            // Reset le HUD (timer, chrono speedrun, challenges assignés)
            ChallengeHudRenderer.setTimer(-1);
            ChallengeHudRenderer.resetSpeedrun();
            ChallengeHudRenderer.setChallenges(new ArrayList<>());
            // Coupe la musique de l'écran de setup si elle jouait encore
            ChallengeSetupScreen.stopScreenMusic(client);
        });
    }
}
