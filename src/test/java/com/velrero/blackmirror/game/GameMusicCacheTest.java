package com.velrero.blackmirror.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.velrero.blackmirror.game.sound.GameMusicCache;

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
        GameMusicCache cache = new GameMusicCache(dir.getRoot(), 40L * 1024 * 1024);
        cache.initDirectory();
        File part = new File(dir.getRoot(), "x.part");
        Files.write(part.toPath(), new byte[]{1, 2, 3});
        cache.getPendingFiles().add(part);
        File track = cache.commitTemporary(part, "level1");
        assertEquals(track, cache.useCachedFile("level1", f -> true));
        assertNull(cache.useCachedFile("level1", f -> false));
        assertFalse(track.exists());
    }
}
