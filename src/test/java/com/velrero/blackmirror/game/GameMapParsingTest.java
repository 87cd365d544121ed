/*
 * Plain JUnit checks, with no Robolectric, of GameDataParser.parseSeasonData over fastjson objects
 * and of the GameMap constructor. One test reads a two-level season and checks how each field
 * comes out. One shows that a level with no map fails the whole parse. The third checks a map's
 * duration and its rejection of a non-finite point.
 */
package com.velrero.blackmirror.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velrero.blackmirror.game.data.GameConfiguration;
import com.velrero.blackmirror.game.data.GameDataParser;
import com.velrero.blackmirror.game.data.GameLevel;
import com.velrero.blackmirror.game.model.GameMap;

import java.util.Arrays;

import org.junit.Test;

/** Season configuration and map rules: level fields, grades, scores, map checks. */
public class GameMapParsingTest {
    @Test
    public void seasonLevelsAndRankSettingsAreRead() {
        // fastjson's lenient parser accepts the unquoted keys and single-quoted values written
        // here.
        JSONObject season = JSON.parseObject("{season:'S1',rankStatus:'1',rankVersion:'2',rankFenceWidth:3.0,"
                + "score:'-1',levelData:[{levelId:'1',mapId:'m1',version:'1',level:'ss',score:'12.5',unlocked:true,fenceWidth:4.0},"
                + "{id:'2',mapId:'m2',level:'X',unlocked:false}]}");
        GameConfiguration config = GameDataParser.parseSeasonData(season);
        GameLevel first = config.getLevels().get(0);
        // The lowercase grade "ss" comes back upper-cased, while the second level's "X" comes back
        // null.
        assertEquals("SS", first.getGrade());
        assertEquals(12.5, first.getHighScore(), 0);
        assertTrue(first.getUnlocked());
        assertEquals(4.0, first.getLevelHalfWidthGrams(), 0);
        GameLevel second = config.getLevels().get(1);
        // The second level has no levelId, and its id is read from the "id" key instead.
        assertEquals("2", second.getId());
        assertNull(second.getGrade());
        assertFalse(second.getUnlocked());
        // No ticket count is given, so tickets read as 0; the season score '-1' reads as no high
        // score.
        assertEquals(0, config.getTickets());
        assertNull(config.getHighScore());
        // The season's rankFenceWidth of 3.0 becomes the rank's initial half width.
        assertEquals(3.0, config.getRankInitialHalfWidthGrams(), 0);
    }

    @Test(expected = IllegalArgumentException.class)
    public void levelWithoutMapFailsTheSeason() {
        GameDataParser.parseSeasonData(JSON.parseObject("{levelData:[{levelId:'1'}]}"));
    }

    @Test
    public void mapNeedsTwoFinitePoints() {
        // Four points give 300 ms, which matches three gaps of 100 ms.
        assertEquals(300, new GameMap("m", "1", Arrays.asList(0.0, 1.0, 2.0, 3.0)).getDurationMs());
        try {
            // Two points are given, but one is NaN, so each point must be finite and not just the
            // count correct.
            new GameMap("m", "1", Arrays.asList(0.0, Double.NaN));
            // Reached only when the constructor did not throw, which fails the test.
            throw new AssertionError();
        } catch (IllegalArgumentException expected) {
        }
    }
}
