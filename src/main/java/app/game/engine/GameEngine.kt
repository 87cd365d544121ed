/*
 * Runs one round of a weight-tracking game: each weight sample sets a control value, and advanceTo
 * moves play time through step points where the control is checked against the current map's
 * target and half-width, scored at score points, and saved as a rollback snapshot. A collision
 * rewinds map time to an earlier snapshot, deducts a penalty and a life, trims the RANK curve, and
 * either finishes the round or enters COLLISION_RECOVERY. Reaching the map end finishes a LEVEL
 * round and pauses a RANK round at a milestone. finish builds the result once and returns it again
 * on later calls. advanceTo and handleCollision act only while the phase is RUNNING.
 */
package app.game.engine

import kotlin.random.Random

import common.MathChecks

import com.velrero.blackmirror.game.ble.WeightSampleFilter
import com.velrero.blackmirror.game.model.FinishReason
import com.velrero.blackmirror.game.model.GameCollisionEvent
import com.velrero.blackmirror.game.model.GameCollisionFeedback
import com.velrero.blackmirror.game.model.GameInputRecord
import com.velrero.blackmirror.game.model.GameMap
import com.velrero.blackmirror.game.model.GameMode
import com.velrero.blackmirror.game.model.GamePhase
import com.velrero.blackmirror.game.model.GameResultSnapshot
import com.velrero.blackmirror.game.model.GameScoring
import com.velrero.blackmirror.game.model.GameStartData
import com.velrero.blackmirror.game.model.GameUiState
import com.velrero.blackmirror.game.model.ResultCurvePoint
import com.velrero.blackmirror.game.model.ResumeAnchor
import com.velrero.blackmirror.game.model.RollbackSnapshot
import com.velrero.blackmirror.game.model.WeightSample

import java.util.TreeMap

import kotlin.math.abs

/**
 * 游戏局引擎：按局内时间推进评分、碰撞回退与结算。
 *
 * 撞线后局会回退到 `max(playTimeMs - 1000ms, rollbackMs)` 处的 rollback 快照，
 * 同时扣分、扣命，并清掉更晚的 rollback 历史。
 */
class GameEngine(startData: GameStartData) {
    /**
     * Keeps its own copy of the start data with a fresh stages list, so later changes to the
     * caller's list do not reach the engine.
     */
    val startData = startData.copy(stages = startData.stages.toList())

    /**
     * Its payload is read as the latest WeightSample: the weight goes into collision feedback and
     * the sequence is saved with the resume anchor.
     */
    val sampleTracker = WeightSampleFilter().apply {
        sessionId = -1L
        address = ""
        timestamp = -1L
    }
    val recordedInputs = ArrayList<GameInputRecord>()
    val collisionEvents = ArrayList<GameCollisionEvent>()

    var phase = GamePhase.PREPARING
    var lives = 3
    var stillPerfect = true
    var tareState = NetWeightTracker(0.0)

    /**
     * Starts with a (0, 0.0) point so recordCurvePoint can always compare against points.last().
     */
    val levelCurve = arrayListOf(ResultCurvePoint(0L, 0.0))
    val rankState = RankCurveLog()
    /**
     * Only RANK rounds pick maps through MapPicker; in other modes currentMap falls back to the
     * single start stage.
     */
    val stageRoute = if (this.startData.mode == GameMode.RANK) MapPicker(this.startData.stages, Random.Default::nextInt) else null
    /**
     * Rollback snapshots keyed by map play time; each step point passed without a collision writes
     * one, and a collision reads one and drops the later keys.
     */
    val rollbackJournal = TreeMap<Long, RollbackSnapshot>()

    /**
     * Next play time at which a score is awarded; it moves forward by the rule step after each
     * award and is restored from the snapshot on rollback.
     */
    var scoreStepMs = this.startData.rules.scoreStepMs
    /**
     * Next collision point; it only adds step points where advanceTo stops, since collisions are
     * checked at every step point.
     */
    var collisionStepMs = this.startData.rules.collisionStepMs
    var resumeSequence = -1L

    var tareOffsetGrams = 0.0
    var controlGrams = 0.0

    var stageIndex = 0
    var scorePoints = 0L
    var perfectTimeMs = 0L
    var goodTimeMs = 0L
    var collisionCount = 0
    var milestoneStreak = 0
    var rankTriggered = false
    var milestoneRound = 0

    /**
     * Time within the current map; it moves back on a collision, unlike elapsedMs and
     * activePlayMs, which only grow.
     */
    var playTimeMs = 0L
    var elapsedMs = 0L
    /**
     * Last rollback target; later collisions never rewind to a time before it.
     */
    var rollbackMs = 0L

    /**
     * 局内累计推进时间，`advanceTo()` 以它作为推进时钟。
     */
    var activePlayMs = 0L
    var resumeAnchor: ResumeAnchor? = null
    var pausedPhase: GamePhase? = null
    var pausedWhileWaitingForPour = false
    var pendingGrams: Double? = null
    var resumePending = false
    var pausedAtMs: Long? = null
    var collisionPending = false
    var lifeExhaustedAtZeroPlayTime = false
    var finishPending = false
    var finishedAtMs: Long? = null

    var uiSnapshot: GameCollisionFeedback? = null
    var result: GameResultSnapshot? = null

    // Sample bookkeeping kept by the session coordinator: the last weight and its time, whether
    // a sample arrived since the last milestone re-tare, and when a milestone re-tare is due.
    var lastWeight: Double? = null
    var lastSampleMs: Long? = null
    var sampleSeen = false
    var milestoneReached = false
    var nextMilestoneMs: Long? = null

    // 每条新的重量样本先换算成局内控制量，再记录曲线点。
    fun acceptSample(sample: WeightSample): Boolean {
        val control = sample.weightGrams + tareOffsetGrams
        // Rejects the sample and leaves all state unchanged when either derived value fails the
        // validity check. After resetTare both values equal weight minus tare, e.g. tare 120.0 and
        // reading 135.5 give 15.5.
        if (!MathChecks.isValid(control)) return false
        val increment = sample.weightGrams - tareState.tareGrams
        if (!MathChecks.isValid(increment)) return false
        tareState.netGrams = increment
        controlGrams = control
        recordCurvePoint()
        return true
    }

    /**
     * 把局推进到 `targetMs`（以 `activePlayMs` 计）。
     * - 每跨过一个评分 / 碰撞步长点，先检查碰撞，再评分并写入 rollback 快照。
     * - 步长点恰好等于目标时间时，只有 `inclusive` 才处理该步长点。
     * - 地图时长走完后：LEVEL 直接结算，RANK 进入里程碑暂停。
     */
    fun advanceTo(targetMs: Long, inclusive: Boolean = false) {
        // Only a RUNNING round advances, and time never moves backward.
        if (phase != GamePhase.RUNNING) return
        if (targetMs < activePlayMs) return

        while (phase == GamePhase.RUNNING) {
            // The nearest of the next score point, next collision point and map end is the next
            // step point.
            val nextStep = minOf(scoreStepMs, minOf(collisionStepMs, currentMap().durationMs))
            val remainingPlayMs = nextStep - playTimeMs
            val nextActiveMs = activePlayMs + remainingPlayMs
            // Stops short of the step point and moves all clocks by what is left up to the target.
            // Example: activePlayMs 1000, playTimeMs 400, next step 500 and target 1050 give
            // playTimeMs 450 and activePlayMs 1050; with target 1100 and inclusive false,
            // playTimeMs reaches 500 but the step waits for a later call.
            if (nextActiveMs > targetMs || (!inclusive && nextActiveMs == targetMs)) {
                val remainingActiveMs = targetMs - activePlayMs
                playTimeMs += remainingActiveMs
                elapsedMs += remainingActiveMs
                activePlayMs = targetMs
                if (startData.mode == GameMode.RANK) {
                    recordCurvePoint()
                }
                return
            }

            playTimeMs = nextStep
            elapsedMs += remainingPlayMs
            activePlayMs = nextActiveMs
            if (startData.mode == GameMode.RANK) {
                recordCurvePoint()
            }
            // A collision at a step point ends this call before the score and the rollback
            // snapshot for that point are written.
            if (checkCollision()) {
                handleCollision()
                return
            }

            if (playTimeMs == scoreStepMs) {
                // checkCollision just ruled out COLLISION with the same inputs, so the zone here
                // is PERFECT or GOOD.
                val perfect = zoneOf(
                    controlGrams,
                    currentMap().targetAt(playTimeMs),
                    halfWidthGrams()
                ) == GameScoring.Zone.PERFECT
                scorePoints += if (perfect) startData.rules.perfectAwardPoints else startData.rules.goodAwardPoints
                if (perfect) {
                    perfectTimeMs += startData.rules.scoreStepMs
                } else {
                    goodTimeMs += startData.rules.scoreStepMs
                }

                scoreStepMs += startData.rules.scoreStepMs
            }

            if (playTimeMs == collisionStepMs) {
                collisionStepMs += startData.rules.collisionStepMs
            }
            // Stored after scoring, so the snapshot already holds the advanced scoreStepMs.
            rollbackJournal[playTimeMs] = buildRollbackSnapshot()

            if (playTimeMs == currentMap().durationMs) {
                milestoneRound = stageIndex + 1
                if (startData.mode == GameMode.LEVEL) {
                    finish(FinishReason.LEVEL_MAP_ENDED)
                } else {
                    // Two perfect maps in a row set rankTriggered, which the result reports as
                    // cheatingDetected.
                    milestoneStreak = if (stillPerfect) milestoneStreak + 1 else 0
                    if (milestoneStreak >= 2) {
                        rankTriggered = true
                    }
                    collisionPending = true
                    phase = GamePhase.MILESTONE_PAUSED
                    saveResumeAnchor()
                }
                return
            }
        }
    }

    // 以当前读数作为新的 tare，之后的控制量从 0 开始计。
    fun resetTare(tareGrams: Double) {
        // Replaces tracker and offset together so acceptSample derives the same value both ways.
        tareState = NetWeightTracker(tareGrams)
        tareOffsetGrams = -tareGrams
    }

    fun checkCollision(): Boolean {
        val zone = zoneOf(controlGrams, currentMap().targetAt(playTimeMs), halfWidthGrams())
        // Any non-perfect zone, GOOD included, clears stillPerfect.
        if (zone != GameScoring.Zone.PERFECT) {
            stillPerfect = false
        }
        return zone == GameScoring.Zone.COLLISION
    }

    // 偏差达到半宽即碰撞，落在完美容差内为 PERFECT，其余为 GOOD。
    private fun zoneOf(real: Double, target: Double, halfWidth: Double): GameScoring.Zone {
        val distance = abs(real - target)
        return when {
            // Collision is tested first, so it wins even if the perfect tolerance is not below the
            // half-width. Example: half-width 3.0 and tolerance 1.0 give COLLISION at distance
            // 3.0, PERFECT at 1.0 and GOOD at 2.0.
            distance >= halfWidth -> GameScoring.Zone.COLLISION
            distance <= startData.rules.perfectToleranceGrams -> GameScoring.Zone.PERFECT
            else -> GameScoring.Zone.GOOD
        }
    }

    /**
     * 撞线处理：
     * - 回退点为 `max(0, max(playTimeMs - 1000ms, rollbackMs))`，取该点的 rollback 快照。
     * - RANK 模式下把排位曲线截到回退点，并重新计算曲线的重量偏移。
     * - 分数扣除碰撞罚分（不低于 0），其余计时与控制量恢复为快照值，命数减一。
     * - 命数耗尽则结算，否则进入碰撞恢复阶段。
     */
    fun handleCollision() {
        if (phase != GamePhase.RUNNING) return

        // Captured before any rollback, so the feedback shows the state at the moment of impact.
        uiSnapshot = GameCollisionFeedback(
            activePlayMs,
            buildUiState(),
            (sampleTracker.payload as WeightSample?)?.weightGrams
        )

        val collisionPlayMs = playTimeMs
        // Example: a collision at 3500 with rollbackMs 3000 gives target 3000; a collision at 600
        // with rollbackMs 0 gives 0.
        val rollbackTargetMs = maxOf(0L, maxOf(collisionPlayMs - 1_000L, rollbackMs))
        // getValue throws if no snapshot is stored at the target time.
        val anchorSnapshot = rollbackJournal.getValue(rollbackTargetMs)
        if (startData.mode == GameMode.RANK) {
            val netGrams = tareState.currentNetGrams()
            check(stageIndex == rankState.stageIndex && rollbackTargetMs >= 0L)
            val curveMs = rankState.timeOffsetMs + rollbackTargetMs
            val points = rankState.points
            // Makes the curve end exactly at the rollback time: later points are cut and the last
            // earlier point is repeated at curveMs. last throws if no point lies at or before
            // curveMs.
            val anchorPoint = points.last { it.activePlayMs <= curveMs }
            while (points.last().activePlayMs > curveMs) {
                points.removeAt(points.lastIndex)
            }
            if (points.last().activePlayMs < curveMs) {
                points.add(anchorPoint.copy(activePlayMs = curveMs))
            }
            // New points plot net plus this offset, so the curve resumes from its truncated value;
            // e.g. last point 42.0 and net 50.0 give offset -8.0, so a later net of 51.0 plots
            // 43.0.
            rankState.gramsOffset = points.last().cumulativePourGrams - netGrams
        }
        // Rewinding to the start of the map restores the perfect flag.
        if (rollbackTargetMs == 0L) {
            stillPerfect = true
        }
        playTimeMs = rollbackTargetMs
        // The penalty comes off the snapshot's score, and the rewritten snapshot keeps the reduced
        // score, so repeat rollbacks to the same point stack: 50 with penalty 10 gives 40, then
        // 30.
        scorePoints = maxOf(0L, anchorSnapshot.scorePoints - startData.rules.collisionPenaltyPoints)
        perfectTimeMs = anchorSnapshot.perfectTimeMs
        goodTimeMs = anchorSnapshot.goodTimeMs
        controlGrams = anchorSnapshot.controlGrams
        scoreStepMs = anchorSnapshot.nextScoreAtMs

        // Next collision point strictly after the target, e.g. step 200 and target 3000 give 3200.
        collisionStepMs = (rollbackTargetMs / startData.rules.collisionStepMs + 1L) * startData.rules.collisionStepMs
        rollbackMs = rollbackTargetMs
        collisionCount += 1
        lives -= 1
        // True only when the rewind reached time zero and lives remain.
        lifeExhaustedAtZeroPlayTime = rollbackTargetMs == 0L && lives > 0
        val event = GameCollisionEvent(
            stageIndex,
            collisionPlayMs,
            rollbackTargetMs,
            tareState.currentNetGrams(),
            lives,
            scorePoints
        )
        collisionEvents.add(event)
        // 回退点之后的 rollback 历史作废。
        rollbackJournal.tailMap(rollbackTargetMs, false).clear()
        // Replaces the target's snapshot with the rolled-back, penalized state.
        rollbackJournal[rollbackTargetMs] = buildRollbackSnapshot()
        saveResumeAnchor()
        if (lives == 0) {
            finish(FinishReason.LIFE_EXHAUSTED)
        } else {
            phase = GamePhase.COLLISION_RECOVERY
        }
    }

    fun finish(reason: FinishReason): GameResultSnapshot {
        // Later calls return the first result unchanged, whatever the reason passed.
        result?.let { return it }
        recordCurvePoint()
        phase = GamePhase.FINALIZING

        // LEVEL 模式按已完成的地图拼出目标曲线，每 100ms 一个点。
        val targetCurve = ArrayList<ResultCurvePoint>()
        // LEVEL builds the target curve from the first milestoneRound maps; RANK leaves it empty.
        val finishedStages = if (startData.mode == GameMode.LEVEL) {
            startData.stages.take(milestoneRound)
        } else {
            emptyList()
        }
        var startMs = 0L
        var baseGrams = 0.0
        finishedStages.forEach { map ->
            map.grams.indices.forEach { index ->
                val timeMs = index * 100L
                // Each map is shifted by the total duration and summed last gram values of the
                // maps before it, so a second map starts at the first map's duration and adds the
                // first map's last gram value; equal consecutive points are dropped.
                val point = ResultCurvePoint(startMs + timeMs, map.targetAt(timeMs) + baseGrams)
                if (targetCurve.lastOrNull() != point) {
                    targetCurve += point
                }
            }
            startMs += map.durationMs
            baseGrams += map.grams.last().toDouble()
        }
        // A LEVEL round with no finished map still gets a single origin point.
        if (targetCurve.isEmpty() && startData.mode == GameMode.LEVEL) {
            targetCurve += ResultCurvePoint(0L, 0.0)
        }
        val playCurve = if (startData.mode == GameMode.RANK) {
            rankState.points.toList()
        } else {
            levelCurve.toList()
        }

        // The result's activePlayMs is elapsedMs, which keeps growing across rewinds.
        val snapshot = GameResultSnapshot(
            start = startData,
            reason = reason,
            scorePoints = scorePoints,
            perfectTimeMs = perfectTimeMs,
            collisions = collisionCount,
            activePlayMs = elapsedMs,
            completedStages = milestoneRound,
            curve = playCurve,
            targetCurve = targetCurve.toList(),
            epochs = tareState.history.toList(),
            season = startData.season,
            seasonBestScore = startData.seasonBestScore,
            remainingTickets = startData.remainingTickets,
            goodTimeMs = goodTimeMs,
            activeOrdinal = stageIndex,
            mapTimeMs = playTimeMs,
            playedStages = stageRoute?.pickedMaps?.toList() ?: startData.stages,
            pendingMapId = stageRoute?.currentMap?.mapId,
            actualCumulativePourGrams = tareState.currentNetGrams(),
            rawInputs = recordedInputs.toList(),
            collisionEvents = collisionEvents.toList(),
            cheatingDetected = rankTriggered
        )

        result = snapshot
        phase = GamePhase.FINISHED
        return snapshot
    }

    fun saveResumeAnchor() {
        resumeAnchor = ResumeAnchor(stageIndex, playTimeMs, controlGrams, tareState.netGrams)
        // Stores -1 when no sample payload is present.
        resumeSequence = (sampleTracker.payload as WeightSample?)?.sequence ?: -1L
        recordCurvePoint()
    }

    /**
     * In non-RANK modes startData.stages must hold exactly one map, or single throws.
     */
    fun currentMap(): GameMap = stageRoute?.pickedMaps?.last() ?: startData.stages.single()

    // RANK 模式下每进一段，半宽收窄 1g，最低 0.5g。
    fun halfWidthGrams(): Double =
        if (startData.mode == GameMode.RANK && stageIndex > 0) {
            // Example: initial 3.0 at stage 2 gives 1.0; at stage 4 it gives 0.5.
            maxOf(0.5, startData.initialHalfWidthGrams - stageIndex)
        } else {
            startData.initialHalfWidthGrams
        }

    fun pause() {
        val current = phase
        // Any other phase leaves the round untouched.
        if (current != GamePhase.RUNNING && current != GamePhase.WAITING_FOR_POUR &&
            current != GamePhase.COLLISION_RECOVERY
        ) {
            return
        }
        pausedWhileWaitingForPour = current == GamePhase.WAITING_FOR_POUR
        saveResumeAnchor()
        phase = GamePhase.PAUSED
    }

    // 记录当前曲线点；时间与上一个点相同时覆盖上一个点。
    fun recordCurvePoint() {
        if (startData.mode != GameMode.RANK) {
            val netGrams = tareState.currentNetGrams()
            val points = levelCurve
            // Non-RANK curves use elapsedMs as time; require throws if the net weight is invalid
            // or time went backward.
            require(MathChecks.isValid(netGrams) && elapsedMs >= points.last().activePlayMs)
            val point = ResultCurvePoint(elapsedMs, netGrams)
            if (elapsedMs == points.last().activePlayMs) {
                points[points.lastIndex] = point
            } else {
                points.add(point)
            }
            return
        }
        val netGrams = tareState.currentNetGrams()
        check(stageIndex == rankState.stageIndex)
        // RANK points use the stage time offset plus map time, which moves back on rollback;
        // handleCollision trims the curve first so this require holds.
        val curveMs = rankState.timeOffsetMs + playTimeMs
        val points = rankState.points
        require(curveMs >= points.last().activePlayMs && MathChecks.isValid(rankState.gramsOffset + netGrams))
        val point = ResultCurvePoint(curveMs, netGrams + rankState.gramsOffset)
        if (curveMs == points.last().activePlayMs) {
            points[points.lastIndex] = point
        } else {
            points.add(point)
        }
    }

    fun buildRollbackSnapshot(): RollbackSnapshot =
        RollbackSnapshot(stageIndex, playTimeMs, scorePoints, perfectTimeMs, controlGrams, scoreStepMs, goodTimeMs)

    fun buildUiState(): GameUiState {
        val tracker = tareState
        return GameUiState(
            phase,
            stageIndex,
            playTimeMs,
            elapsedMs,
            scorePoints,
            perfectTimeMs,
            tracker.netGrams,
            tracker.currentNetGrams(),
            controlGrams,
            halfWidthGrams(),
            lives,
            collisionCount,
            milestoneRound,
            goodTimeMs
        )
    }

    companion object {
        // 传输层接收时间落在 [0, receivedAtMs] 内才采用，否则用 receivedAtMs。
        @JvmStatic
        fun sampleTimeMs(sample: WeightSample): Long {
            val transportReceivedAtMs = sample.transportReceivedAtMs
            // Example: receivedAtMs 1000 with transport time 990 gives 990, while 1200 or a
            // negative value gives 1000.
            if (transportReceivedAtMs != null && transportReceivedAtMs in 0L..sample.receivedAtMs) {
                return transportReceivedAtMs
            }
            return sample.receivedAtMs
        }
    }
}
