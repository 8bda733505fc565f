package com.norrerel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipFile;

import net.minecraft.class_1113;
import net.minecraft.class_3419;

import org.spongepowered.asm.mixin.MixinEnvironment;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MusicJobTest {
    @TempDir static Path gameDir;
    static TestGame game;

    /** The first bytes of an Ogg file whose codec header says Vorbis. */
    static byte[] vorbis() {
        byte[] b = new byte[64];
        System.arraycopy("OggS".getBytes(StandardCharsets.ISO_8859_1), 0, b, 0, 4);
        System.arraycopy("\u0001vorbis".getBytes(StandardCharsets.ISO_8859_1), 0, b, 28, 7);
        return b;
    }

    /** Seconds of silence encoded as Ogg Opus by ffmpeg. */
    static void opus(Path file, int seconds) throws Exception {
        Process p = new ProcessBuilder("ffmpeg", "-y", "-f", "lavfi", "-i", "anullsrc=r=48000:cl=mono", "-t", String.valueOf(seconds),
                "-c:a", "libopus", file.toString()).redirectErrorStream(true).start();
        p.getInputStream().transferTo(java.io.OutputStream.nullOutputStream());
        assertEquals(0, p.waitFor());
    }

    @BeforeAll
    static void start() throws Exception {
        Path music = Files.createDirectories(gameDir.resolve("config/chaos_randomizer/music"));
        Files.write(music.resolve("Boss Theme.ogg"), vorbis());
        Files.write(music.resolve("calm.ogg"), vorbis());
        opus(music.resolve("Opus Song.ogg"), 1);
        Files.write(music.resolve("old.mp3"), new byte[100]);
        Files.writeString(gameDir.resolve("options.txt"), "version:3955\nresourcePacks:[\"vanilla\"]\nlang:fr_fr\n");
        // Mixin checks that each injection finds its target, the title screen's logo draw among them.
        MixinEnvironment.getCurrentEnvironment().setOption(MixinEnvironment.Option.DEBUG_INJECTORS, true);
        game = new TestGame(gameDir);
    }

    @Test
    void customTracksAreRegisteredPackedAndEnabled() throws Exception {
        CustomMusicManager manager = RandomizerMod.getCustomMusicManager();
        assertEquals(List.of("boss_theme", "calm", "opus_song"), manager.getSanitizedNames());
        assertEquals(List.of("Boss Theme", "calm", "Opus Song"), manager.getNames());
        assertEquals(gameDir.resolve("config/chaos_randomizer/music/converted/Opus Song.ogg"), manager.getOggPaths().get(2));
        assertTrue(Files.readString(manager.getOggPaths().get(2), StandardCharsets.ISO_8859_1).contains("vorbis"));
        assertEquals("chaos_randomizer:music/custom/calm",
                manager.getEntries().get(1).method_40230().orElseThrow().method_29177().toString());

        try (ZipFile zip = new ZipFile(gameDir.resolve("resourcepacks/chaos_randomizer_music.zip").toFile())) {
            List<String> entries = new ArrayList<>();
            zip.entries().asIterator().forEachRemaining(e -> entries.add(e.getName()));
            assertEquals(List.of("pack.mcmeta", "assets/chaos_randomizer/sounds.json",
                    "assets/chaos_randomizer/sounds/music/custom/boss_theme.ogg", "assets/chaos_randomizer/sounds/music/custom/calm.ogg",
                    "assets/chaos_randomizer/sounds/music/custom/opus_song.ogg"), entries);
            String sounds = new String(zip.getInputStream(zip.getEntry("assets/chaos_randomizer/sounds.json")).readAllBytes(), StandardCharsets.UTF_8);
            com.google.gson.JsonObject json = com.google.gson.JsonParser.parseString(sounds).getAsJsonObject();
            assertEquals(List.of("music/custom/boss_theme", "music/custom/calm", "music/custom/opus_song"), new ArrayList<>(json.keySet()));
        }
        String options = Files.readString(gameDir.resolve("options.txt"));
        assertEquals("version:3955\nresourcePacks:[\"vanilla\",\"file/chaos_randomizer_music.zip\"]\nlang:fr_fr\n", options);
    }

    @Test
    void screensLoopACustomTrackAndChaosPlaysCustomMusicWithItsName() {
        game.run("join", "tick 1");
        List<class_1113> loops = game.client.method_1483().getPlaying().keySet().stream().filter(class_1113::isRepeatable).toList();
        assertEquals(1, loops.size());
        assertEquals("chaos_randomizer", loops.get(0).getId().getNamespace());
        game.run("click 145 95", "click 145 95", "click 145 95", "click 145 95", "click 113 188", "click 213 228", "tick 120", "click 150 165");
        assertFalse(game.client.method_1483().getPlaying().containsKey(loops.get(0)));

        game.tickUntil(TestGame.seed(r -> r.nextInt(100) >= 50 && r.nextInt(100) < 65), () -> game.actionBar().startsWith("🎵 "));
        String name = game.actionBar().substring(3);
        assertTrue(List.of("Boss Theme", "calm", "Opus Song").contains(name), name);
        assertTrue(game.client.method_1483().getPlaying().keySet().stream()
                .anyMatch(s -> s.getCategory() == class_3419.field_15253 && s.getId().method_12832().startsWith("music/custom/")));
        game.run("quit");
    }

    @Test
    void titleScreenDrawsTheModsLogoInPlaceOfTheGamesOwn() {
        BufferedImage frame = game.client.render();
        for (int y = 40; y < 110; y++)
            for (int x = 200; x < 654; x++)
                assertEquals(0xFF1E1E28, frame.getRGB(x, y), "at " + x + ", " + y);
    }
}
