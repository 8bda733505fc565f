package com.norrerel;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Scans the config music folder and registers every .ogg that checks as Vorbis, either directly or
 * after conversion. The four lists below are parallel: index i in each describes the same track.
 */
public class CustomMusicManager {

    private static final Logger LOGGER = LoggerFactory.getLogger("chaos_randomizer");

    private final Path musicDir;
    /**
     * entries, names, sanitizedNames and oggPaths are only ever appended together in load(), so
     * they keep the same length and order.
     */
    private final List<class_6880<class_3414>> entries = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private final List<String> sanitizedNames = new ArrayList<>();
    private final List<Path> oggPaths = new ArrayList<>();

    public CustomMusicManager(Path configDir) {
        this.musicDir = configDir.resolve("chaos_randomizer").resolve("music");
    }

    /**
     * If the folder cannot be created or scanned, this returns with the lists empty. A file that
     * cannot be made Vorbis is skipped, and the remaining files still load.
     */
    public void load() {
        try {
            Files.createDirectories(musicDir);
            LOGGER.info("[ChaosRandomizer] Dossier musique custom : {}", musicDir.toAbsolutePath());
        } catch (IOException e) {
            LOGGER.error("[ChaosRandomizer] Impossible de créer le dossier musique : {}", e.getMessage());
            return;
        }

        // Avertir pour mp3/wav
        try (DirectoryStream<Path> stream = Files.newDirectoryStream(musicDir)) {
            for (Path f : stream) {
                // The name is lowercased, so the suggested ffmpeg output name in the warning is
                // lowercase as well.
                String n = f.getFileName().toString().toLowerCase();
                if (n.endsWith(".mp3") || n.endsWith(".wav")) {
                    LOGGER.warn("[ChaosRandomizer] '{}' n'est pas supporté nativement par Minecraft ! " +
                            "Convertis-le en .ogg avec : ffmpeg -i \"{}\" \"{}.ogg\"",
                            f.getFileName(), f.getFileName(), n.substring(0, n.lastIndexOf('.')));
                }
            }
        } catch (IOException ignored) {}

        // Collecter tous les .ogg
        List<Path> oggs = new ArrayList<>();
        try (DirectoryStream<Path> stream = Files.newDirectoryStream(musicDir, "*.ogg")) {
            for (Path f : stream) oggs.add(f);
        } catch (IOException e) {
            LOGGER.error("[ChaosRandomizer] Erreur scan dossier musique : {}", e.getMessage());
            return;
        }

        if (oggs.isEmpty()) {
            LOGGER.info("[ChaosRandomizer] Aucun fichier .ogg dans {} — ajoutet-en pour de la musique custom !",
                    musicDir.toAbsolutePath());
            return;
        }

        // Tri alphabétique déterministe (insensible à la casse)
        oggs.sort(Comparator.comparing(p -> p.getFileName().toString().toLowerCase()));

        final Path convertedDir = musicDir.resolve("converted");
        final Set<String> usedIds = new HashSet<>();

        for (Path originalPath : oggs) {
            Path file = originalPath;
            String filename = file.getFileName().toString();
            // The "*.ogg" glob guarantees the suffix, so cutting 4 characters is exact: "Boss
            // Theme.ogg" becomes "Boss Theme".
            String baseName = filename.substring(0, filename.length() - 4); // sans .ogg

            // Détecter le codec. Opus → tenter conversion via ffmpeg
            if (!isOggVorbis(file)) {
                Path converted = tryConvertToVorbis(file, baseName, convertedDir);
                if (converted != null) {
                    LOGGER.info("[ChaosRandomizer] '{}' converti en Vorbis avec succès.", filename);
                    // From here on, the converted copy is the file that gets registered and
                    // packed. baseName still comes from the original file, so the display name and
                    // id do not change.
                    file = converted;
                    filename = converted.getFileName().toString();
                } else {
                    LOGGER.error("[ChaosRandomizer] '{}' est du Ogg Opus — Minecraft ne le supporte pas. " +
                            "Installe ffmpeg pour la conversion automatique, ou convertis manuellement : " +
                            "ffmpeg -i \"{}\" -c:a libvorbis -q:a 6 \"{}_converti.ogg\"", filename, filename, baseName);
                    continue;
                }
            }

            // Nettoyage du nom pour les IDs Minecraft
            String raw = baseName.toLowerCase().replaceAll("[^a-z0-9_-]", "_");
            if (raw.length() > 48) raw = raw.substring(0, 48);
            raw = raw.replaceAll("_+$", "");
            String sanitized = raw;
            int suffix = 2;
            while (usedIds.contains(sanitized)) sanitized = raw + "_" + suffix++;
            usedIds.add(sanitized);

            // Enregistrement dans le registre des sons
            class_2960 id = class_2960.method_60655("chaos_randomizer", "music/custom/" + sanitized);
            class_3414 event = class_3414.method_47908(id);
            class_2378.method_10230(class_7923.field_41172, id, event);

            // Récupérer l'entrée depuis le registre plutôt qu'une entrée directe
            class_5321<class_3414> key = class_5321.method_29179(class_7924.field_41225, id);
            // Both branches append to all four lists, so the lists stay parallel whichever way the
            // lookup goes.
            Optional<class_6880.class_6883<class_3414>> opt = class_7923.field_41172.method_40264(key);
            if (opt.isPresent()) {
                entries.add(opt.get());
                names.add(baseName);
                sanitizedNames.add(sanitized);
                oggPaths.add(file);
                LOGGER.info("[ChaosRandomizer] Musique custom : '{}' → id '{}'", filename, sanitized);
            } else {
                entries.add(class_6880.method_40223(event));
                names.add(baseName);
                sanitizedNames.add(sanitized);
                oggPaths.add(file);
                LOGGER.warn("[ChaosRandomizer] Fallback pour '{}' (id '{}').", filename, sanitized);
            }
        }

        LOGGER.info("[ChaosRandomizer] {} musique(s) custom chargée(s).", entries.size());
    }

    public Path getMusicDir() { return musicDir; }
    /**
     * The getters return read-only views over the live lists, not copies.
     */
    public List<class_6880<class_3414>> getEntries() { return Collections.unmodifiableList(entries); }
    public List<String> getNames() { return Collections.unmodifiableList(names); }
    public List<String> getSanitizedNames() { return Collections.unmodifiableList(sanitizedNames); }
    public List<Path> getOggPaths() { return Collections.unmodifiableList(oggPaths); }
    public boolean hasCustomMusic() { return !entries.isEmpty(); }

    // ── Conversion Opus → Vorbis via ffmpeg ──────────────────────────────────

    /**
     * Tente de convertir un .ogg Opus en .ogg Vorbis avec ffmpeg.
     * Retourne le Path du fichier converti, ou null si ffmpeg est absent / échec.
     * Le fichier converti est mis en cache dans un sous-dossier 'converted/'.
     */
    private static Path tryConvertToVorbis(Path source, String baseName, Path convertedDir) {
        // The copy keeps its source's file name, which no other file in the music folder has, so two
        // sources never share one cache file.
        Path output = convertedDir.resolve(source.getFileName());

        // Cache : re-utiliser si déjà converti, plus récent que la source et toujours un Vorbis valide
        if (Files.exists(output) && isNewer(output, source) && isOggVorbis(output)) {
            LOGGER.info("[ChaosRandomizer] Utilisation du cache converti pour '{}'.", baseName);
            return output;
        }

        // Chercher ffmpeg
        try { Files.createDirectories(convertedDir); } catch (IOException e) { return null; }
        String ffmpeg = findFfmpeg();
        if (ffmpeg == null) return null;

        try {
            // Arguments are passed as a list with no shell, so paths with spaces need no quoting.
            // -y overwrites an old output, and -vn drops video streams such as cover art.
            ProcessBuilder pb = new ProcessBuilder(
                    ffmpeg, "-y",
                    "-i", source.toAbsolutePath().toString(),
                    "-c:a", "libvorbis",
                    "-q:a", "6",
                    "-vn",
                    output.toAbsolutePath().toString()
            );
            // Merging stderr into stdout and draining it keeps the child from blocking on a full
            // pipe before waitFor returns.
            pb.redirectErrorStream(true);
            Process proc = pb.start();
            proc.getInputStream().transferTo(OutputStream.nullOutputStream()); // drainer stdout/stderr
            int exitCode = proc.waitFor();
            // A zero exit code alone does not prove a usable file, so the output is checked again.
            if (exitCode != 0 || !Files.exists(output) || !isOggVorbis(output)) {
                return null;
            }
            return output;
        } catch (Exception e) {
            LOGGER.debug("[ChaosRandomizer] Erreur ffmpeg : {}", e.getMessage());
            return null;
        }
    }

    /** Cherche ffmpeg dans le PATH puis dans des emplacements courants Windows. */
    private static String findFfmpeg() {
        // Dans le PATH
        if (isExecutable("ffmpeg")) return "ffmpeg";
        // Emplacements courants Windows
        String[] winPaths = {
            "C:\\ffmpeg\\bin\\ffmpeg.exe",
            "C:\\Program Files\\ffmpeg\\bin\\ffmpeg.exe",
            "C:\\Program Files (x86)\\ffmpeg\\bin\\ffmpeg.exe",
            System.getProperty("user.home") + "\\ffmpeg\\bin\\ffmpeg.exe"
        };
        // These paths are only tried when the PATH probe fails. Each is only checked for
        // existence, and the first one found is used.
        for (String p : winPaths) {
            if (Files.exists(Paths.get(p))) return p;
        }
        return null;
    }

    private static boolean isExecutable(String cmd) {
        try {
            // Any process that starts counts as found; the exit code is ignored.
            Process p = new ProcessBuilder(cmd, "-version").start();
            p.waitFor();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Vrai si file a été écrit après source ; une date illisible compte comme non plus récente. */
    private static boolean isNewer(Path file, Path source) {
        try {
            return Files.getLastModifiedTime(file).compareTo(Files.getLastModifiedTime(source)) > 0;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Vérifie si un fichier .ogg est en Vorbis (et non Opus).
     */
    private static boolean isOggVorbis(Path file) {
        try (InputStream is = Files.newInputStream(file)) {
            // In Ogg, the codec identification header sits on the first page, so 64 bytes reach
            // the "vorbis" or "OpusHead" marker.
            byte[] header = new byte[64];
            int read = is.read(header);
            if (read < 10) return false;

            // ISO-8859-1 maps every byte to exactly one char, so binary bytes cannot fail to
            // decode or shift the ASCII markers.
            String headerStr = new String(header, 0, read, StandardCharsets.ISO_8859_1);

            // Opus a "OpusHead" dans son header de codec
            if (headerStr.contains("OpusHead")) return false;

            // FLAC dans OGG a "fLaC"
            if (headerStr.contains("fLaC")) return false;

            // Vorbis dans OGG a "vorbis" dans le header du codec
            return headerStr.contains("vorbis");
        } catch (IOException e) {
            return true; // En cas de doute on laisse passer
        }
    }
}
