package com.norrerel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MusicRulesTest {
    @TempDir Path dir;

    private static Object call(Class<?> owner, Object target, String name, Class<?>[] types, Object... args) throws Exception {
        Method m = owner.getDeclaredMethod(name, types);
        m.setAccessible(true);
        return m.invoke(target, args);
    }

    private boolean isVorbis(byte[] content) throws Exception {
        Path file = Files.write(dir.resolve("probe.ogg"), content);
        return (boolean) call(CustomMusicManager.class, null, "isOggVorbis", new Class<?>[] {Path.class}, file);
    }

    private static byte[] header(String codec) {
        byte[] b = new byte[64];
        System.arraycopy(("OggS" + "\0".repeat(24) + codec).getBytes(StandardCharsets.ISO_8859_1), 0, b, 0, 28 + codec.length());
        return b;
    }

    @Test
    void headerCheckTellsVorbisFromOpusAndFlac() throws Exception {
        assertTrue(isVorbis(header("\u0001vorbis")));
        assertFalse(isVorbis(header("OpusHead")));
        assertFalse(isVorbis(header("\u007fFLAC\u0001\u0000\u0000\u0001fLaC")));
        assertFalse(isVorbis("OggS".getBytes(StandardCharsets.ISO_8859_1)));
        assertTrue((boolean) call(CustomMusicManager.class, null, "isOggVorbis", new Class<?>[] {Path.class}, dir.resolve("missing.ogg")));
    }

    @Test
    void trackNamesBecomeCleanUniqueIds() throws Exception {
        Path music = Files.createDirectories(dir.resolve("chaos_randomizer/music"));
        for (String name : List.of("Épique Mélodie!", "A b", "a_b", "x".repeat(47) + "_yz", "fin___"))
            Files.write(music.resolve(name + ".ogg"), header("\u0001vorbis"));
        CustomMusicManager manager = new CustomMusicManager(dir);
        manager.load();
        assertEquals(List.of("a_b", "a_b_2", "fin", "x".repeat(47), "_pique_m_lodie"), manager.getSanitizedNames());
    }

    private Path convert(Path source) throws Exception {
        String name = source.getFileName().toString();
        return (Path) call(CustomMusicManager.class, null, "tryConvertToVorbis", new Class<?>[] {Path.class, String.class, Path.class},
                source, name.substring(0, name.length() - 4), dir.resolve("converted"));
    }

    @Test
    void eachOpusTrackHasItsOwnConversionMadeAgainWhenTheTrackIsReplaced() throws Exception {
        Path track = dir.resolve("Twin Song.ogg"), twin = dir.resolve("twin_song.ogg");
        MusicJobTest.opus(track, 1);
        MusicJobTest.opus(twin, 3);
        long oneSecond = Files.size(convert(track));
        assertNotEquals(oneSecond, Files.size(convert(twin)));
        MusicJobTest.opus(track, 3);
        assertNotEquals(oneSecond, Files.size(convert(track)));
    }

    private boolean needsRebuild(Path zip, CustomMusicManager manager) throws Exception {
        return (boolean) call(RandomizerModClient.class, new RandomizerModClient(), "needsRebuild",
                new Class<?>[] {Path.class, CustomMusicManager.class}, zip, manager);
    }

    @Test
    void packIsRebuiltOnlyWhenATrackIsNewerOrTheCountChanged() throws Exception {
        Path music = Files.createDirectories(dir.resolve("chaos_randomizer/music"));
        Path track = Files.write(music.resolve("rebuild one.ogg"), header("\u0001vorbis"));
        Files.setLastModifiedTime(track, FileTime.fromMillis(1_000_000));
        CustomMusicManager manager = new CustomMusicManager(dir);
        manager.load();
        Path zip = dir.resolve("pack.zip");
        assertTrue(needsRebuild(zip, manager));
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("assets/chaos_randomizer/sounds/music/custom/rebuild_one.ogg"));
        }
        Files.setLastModifiedTime(zip, FileTime.fromMillis(2_000_000));
        assertFalse(needsRebuild(zip, manager));
        Files.setLastModifiedTime(track, FileTime.fromMillis(3_000_000));
        assertTrue(needsRebuild(zip, manager));
        Files.setLastModifiedTime(track, FileTime.fromMillis(1_000_000));
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("pack.mcmeta"));
        }
        Files.setLastModifiedTime(zip, FileTime.fromMillis(2_000_000));
        assertTrue(needsRebuild(zip, manager));
    }

    private String enable(String options) throws Exception {
        Path file = dir.resolve("options.txt");
        if (options != null) Files.writeString(file, options);
        call(RandomizerModClient.class, new RandomizerModClient(), "enableResourcePack", new Class<?>[] {Path.class, String.class},
                dir, "file/chaos_randomizer_music.zip");
        return Files.exists(file) ? Files.readString(file) : null;
    }

    @Test
    void optionsListThePackOnce() throws Exception {
        assertEquals(null, enable(null));
        assertEquals("resourcePacks:[\"file/chaos_randomizer_music.zip\"]\n", enable("resourcePacks:[]\n"));
        assertEquals("a:1\nresourcePacks:[\"vanilla\",\"fabric\",\"file/chaos_randomizer_music.zip\"]\n",
                enable("a:1\nresourcePacks:[\"vanilla\",\"fabric\"]\n"));
        assertEquals("a:1\nresourcePacks:[\"vanilla\",\"fabric\",\"file/chaos_randomizer_music.zip\"]\n", enable(null));
    }
}
