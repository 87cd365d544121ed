/*
 * Exercises GameMusicCache and GameMusicRepository on a TemporaryFolder that JUnit creates for
 * each test and deletes afterwards. The first test commits a partial download under a key and
 * checks that the cached file is returned while the playability check passes and deleted once it
 * fails. The second checks that a track claimed through the repository survives trimCache until it
 * is released.
 */
package com.velrero.blackmirror.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velrero.blackmirror.game.sound.GameMusicCache;
import com.velrero.blackmirror.game.sound.GameMusicRepository;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Music cache rules: a committed download is served while playable, dropped once it is not. */
public class GameMusicCacheTest {
    @Rule public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void committedTrackIsServedUntilItFailsToPlay() throws Exception {
        // The 40 MiB limit (40 × 1024 × 1024 bytes) is far above the three-byte file written, so
        // size does not drive anything in this test.
        GameMusicCache cache = new GameMusicCache(dir.getRoot(), 40L * 1024 * 1024);
        cache.initDirectory();
        File part = new File(dir.getRoot(), "x.part");
        Files.write(part.toPath(), new byte[]{1, 2, 3});
        // The part file is listed as pending before commitTemporary is called on it.
        cache.getPendingFiles().add(part);
        File track = cache.commitTemporary(part, "level1");
        assertEquals(track, cache.useCachedFile("level1", f -> true));
        // When the check fails, useCachedFile returns null and also deletes the committed file, as
        // the next assertion shows.
        assertNull(cache.useCachedFile("level1", f -> false));
        assertFalse(track.exists());
    }

    @Test
    public void claimedTrackSurvivesTrimmingUntilReleased() throws Exception {
        GameMusicCache cache = new GameMusicCache(dir.getRoot(), 20L * 1024 * 1024);
        // The repository shares this cache and root, and its check f -> true treats every file as
        // playable.
        GameMusicRepository repository = new GameMusicRepository(dir.getRoot(), cache, f -> true);
        cache.initDirectory();
        File track = new File(dir.getRoot(), "a.audio");
        Files.write(track.toPath(), new byte[]{1, 2, 3});
        assertTrue(repository.claim("game:1", track.getAbsolutePath()));
        // While "game:1" holds the claim, trimCache returns false and keeps the file; after
        // release the same call returns true and removes it, though three bytes sit far below 20
        // MiB.
        assertFalse(cache.trimCache(20L * 1024 * 1024));
        assertTrue(track.exists());
        repository.release("game:1");
        assertTrue(cache.trimCache(20L * 1024 * 1024));
        assertFalse(track.exists());
    }
}
