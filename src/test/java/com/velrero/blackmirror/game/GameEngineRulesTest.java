/*
 * Drives the game engine directly with weight samples to test scoring, collisions with rollback
 * and penalty, and the end of a level. start builds a 3000 ms map rising 1 g every 100 ms, sets
 * the engine to running and seeds the rollback journal. pour then feeds one sample per call and
 * moves the engine's clock to its time.
 */
package com.velrero.blackmirror.game;

import static org.junit.Assert.assertEquals;

import app.game.engine.GameEngine;
import com.velrero.blackmirror.game.model.FinishReason;
import com.velrero.blackmirror.game.model.GameMap;
import com.velrero.blackmirror.game.model.GameMode;
import com.velrero.blackmirror.game.model.GamePhase;
import com.velrero.blackmirror.game.model.GamePresentationConfig;
import com.velrero.blackmirror.game.model.GameResultSnapshot;
import com.velrero.blackmirror.game.model.GameRules;
import com.velrero.blackmirror.game.model.GameStartData;
import com.velrero.blackmirror.game.model.WeightSample;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** Engine rules: scoring per step, collision with rollback and penalty, the level's end. */
public class GameEngineRulesTest {
    private GameEngine engine;
    private GameMap map;
    /**
     * Each sample gets the next sequence number, so the engine sees them in order.
     */
    private long sequence;

    private void start() {
        List<Double> grams = new ArrayList<>();
        for (int i = 0; i <= 30; i++) grams.add((double) i); // 1 g per 100 ms, 3000 ms
        GameRules rules = new GameRules(500, 100, 1.0, 10, 1, 100, 0.0);
        GameStartData data = new GameStartData("g1", GameMode.LEVEL,
                Collections.singletonList(map = new GameMap("m1", "1", grams)), 3.0, rules,
                new GamePresentationConfig(), "L1", null, null, null, null, true, null, null);
        engine = new GameEngine(data);
        engine.setPhase(GamePhase.RUNNING);
        // The snapshot at 0 gives a rollback a base to return to, even before later snapshots are
        // taken.
        engine.getRollbackJournal().put(0L, engine.buildRollbackSnapshot());
    }

    private void pour(long ms, double grams) {
        engine.acceptSample(new WeightSample(1, "AA", ++sequence, ms, grams, true, false, null));
        // The engine's clock is moved to the sample's time, so the engine has processed each step
        // before the test checks it.
        engine.advanceTo(ms, true);
    }

    @Test
    public void collisionRollsBackOneSecondAndTakesThePenalty() {
        start();
        for (long t = 100; t <= 1000; t += 100) pour(t, map.targetAt(t)); // on the line: perfect
        pour(1100, map.targetAt(1100) - 1);  // 1 g off: still perfect
        pour(1200, map.targetAt(1200) - 2);  // 2 g off: good
        // Eleven perfect steps at 10 points each give 110, and the one good step adds 1, for 111.
        assertEquals(111, engine.getScorePoints());
        pour(1300, map.targetAt(1300) - 3);  // 3 g off: the half width, a collision
        assertEquals(GamePhase.COLLISION_RECOVERY, engine.getPhase());
        // The collision at 1300 ms sends play back one second, to 300 ms, the last snapshot kept.
        assertEquals(300, engine.getPlayTimeMs());
        assertEquals(0, engine.getScorePoints()); // 30 at 300 ms minus 100, floored at 0
        assertEquals(2, engine.getLives());
        // Journal entries after 300 ms are dropped, so the snapshot at 300 ms becomes the newest.
        assertEquals(300L, (long) engine.getRollbackJournal().lastKey());
        assertEquals(1, engine.getCollisionEvents().size());
    }

    @Test
    public void levelEndsWhenTheMapIsPoured() {
        start();
        // Thirty samples on the line, one every 100 ms, run to the map's 3000 ms end.
        for (long t = 100; t <= 3000; t += 100) pour(t, map.targetAt(t));
        GameResultSnapshot result = engine.getResult();
        assertEquals(FinishReason.LEVEL_MAP_ENDED, result.getReason());
        // Each of the 30 perfect steps earns 10 points, so the score is 300. All 3000 ms count as
        // perfect time.
        assertEquals(300, result.getScorePoints());
        assertEquals(3000, result.getPerfectTimeMs());
        // The target curve keeps all 31 points, and the last one is the map's full 30 g.
        assertEquals(30.0, result.getTargetCurve().get(30).getCumulativePourGrams(), 1e-9);
    }
}
