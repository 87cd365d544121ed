/*
 * Drives a game session's phase changes around a GameEngine: device connect and disconnect events,
 * timed countdowns before play starts or resumes, matching of tare replies, and a per-tick step
 * that applies a due countdown and then advances the engine. Every countdown records the
 * generation, session id and pour ordinal current when it was made. Because resetCountdown bumps
 * the generation, a countdown created before a reset is stale when its deadline arrives. The
 * sample tracker's session id and address identify the bound device. tick is meant to be called
 * repeatedly with a monotonic clock. It first restores from a disconnect, then starts countdowns
 * automatically when paused after a reconnect or during collision recovery.
 */
package com.velrero.blackmirror.game.session

import app.game.engine.GameEngine
import com.velrero.blackmirror.game.model.FinishReason
import com.velrero.blackmirror.game.model.GameCollisionFeedback
import com.velrero.blackmirror.game.model.GameMode
import com.velrero.blackmirror.game.model.GamePhase
import com.velrero.blackmirror.game.model.PourEpoch
import com.velrero.blackmirror.game.model.WeightSample

class GameSessionCoordinator(val engine: GameEngine) {
    /**
     * startCountdown picks INITIAL, COLLISION, RECONNECT or MANUAL in that priority, and only
     * startMilestoneCountdown uses MILESTONE. In tick, INITIAL and MILESTONE have their own
     * branches, and the other three share the resume branch.
     */
    enum class CountdownReason { INITIAL, MANUAL, COLLISION, RECONNECT, MILESTONE }

    /**
     * tick checks generation, session and ordinal against current values once deadlineMs passes,
     * and a mismatch in any of them drops the countdown.
     */
    data class Countdown(
        val generation: Long,
        val session: Long,
        val ordinal: Int,
        val deadlineMs: Long,
        val reason: CountdownReason
    )

    /**
     * completeTare accepts a reply only when its request equals expectedTare on all four fields
     * and still matches the tracker's session and address.
     */
    data class TareRequest(
        val id: String,
        val session: Long,
        val address: String,
        val ordinal: Int
    )


    var initialized = true
    var stopped = false
    var reconnecting = false
    var deviceReady = false
    /**
     * Null means the device has not reported yet. A false value blocks every countdown, but
     * isReadyToPrepare needs true, so null allows resume countdowns but not initial preparation.
     */
    var trackingEnabled: Boolean? = null
    /**
     * Incremented by every new countdown and by every resetCountdown, which makes older Countdown
     * values stale.
     */
    var generation = 0L
    var countdown: Countdown? = null
    /**
     * Set when the INITIAL countdown fires and cleared by resetCountdown.
     */
    var pendingTare: TareRequest? = null
    var expectedTare: TareRequest? = null
    var pendingPair: Pair<*, *>? = null
    /**
     * The engine's collision count as last seen by tick; a difference makes tick record a new
     * collisionEvent.
     */
    var collisionCount = 0
    var collisionEvent: GameCollisionFeedback? = null
    var stepCount = 0
    /**
     * If any of these three flags is set and the device reports tracking false, onDeviceChanged
     * finishes the game with MODE_CHANGED.
     */
    var initialPending = false
    var pausePending = false
    var resumePending = false
    /** Whether GameActivity is in the foreground: set in its onResume, cleared in its onPause. */
    var registered = false

    /**
     * Returns true only when a countdown was created. It refuses if the session is stopped, the
     * device is not ready, tracking is off, the game has finished, a countdown already runs, or a
     * collision happened within the last 600 ms.
     */
    fun startCountdown(now: Long, initial: Boolean): Boolean {
        if (stopped || !deviceReady || trackingEnabled == false || engine.result != null) return false
        if (countdown != null || findCollisionAnchor(now) != null) return false
        val reason =
            when {
                initial -> CountdownReason.INITIAL
                engine.phase == GamePhase.COLLISION_RECOVERY -> CountdownReason.COLLISION
                reconnecting -> CountdownReason.RECONNECT
                else -> CountdownReason.MANUAL
            }
        // An initial countdown needs the full isReadyToPrepare check. A resume countdown is
        // allowed only from PAUSED or COLLISION_RECOVERY.
        if (
            if (initial) !isReadyToPrepare()
            else engine.phase != GamePhase.PAUSED && engine.phase != GamePhase.COLLISION_RECOVERY
        )
            return false
        // RESUME_COUNTDOWN is what resetCountdown and the stale-countdown path in tick revert to
        // PAUSED or MILESTONE_PAUSED.
        if (!initial) engine.phase = GamePhase.RESUME_COUNTDOWN
        // The deadline is four seconds out: with now = 10_000, the countdown fires on the first
        // tick at or after 14_000.
        generation++
        countdown =
            Countdown(
                generation,
                engine.sampleTracker.sessionId,
                engine.stageIndex,
                now + 4_000L,
                reason,
            )
        if (initial) resumePending = true
        return true
    }

    /**
     * The rank milestone's continue: the next map is picked (kept if one already is) and a
     * MILESTONE countdown runs into it.
     */
    fun startMilestoneCountdown(now: Long): Boolean {
        // A milestone countdown needs MILESTONE_PAUSED with a collision still pending, and it uses
        // no collision-anchor check.
        if (stopped || !deviceReady || trackingEnabled == false || engine.result != null || countdown != null) return false
        if (engine.phase != GamePhase.MILESTONE_PAUSED || !engine.collisionPending) return false
        // With no stage route this returns false before the phase or generation is touched; an
        // already chosen map is kept rather than picked again.
        engine.stageRoute?.run { currentMap = currentMap ?: pick() } ?: return false
        engine.phase = GamePhase.RESUME_COUNTDOWN
        generation++
        countdown = Countdown(generation, engine.sampleTracker.sessionId, engine.stageIndex, now + 4_000L, CountdownReason.MILESTONE)
        return true
    }

    /**
     * Stricter than startCountdown's own guards: tracking must be explicitly true and the engine
     * still PREPARING.
     */
    fun isReadyToPrepare(): Boolean =
        !stopped &&
            deviceReady &&
            trackingEnabled == true &&
            engine.result == null &&
            countdown == null &&
            engine.phase == GamePhase.PREPARING

    /**
     * Prefers the coordinator's own collisionEvent and falls back to the engine's UI snapshot. The
     * event counts only while occurredAtMs <= now < occurredAtMs + 600: an event at 5_000 is
     * returned at now 5_599 and dropped at 5_600. It also counts only during collision recovery or
     * after the game ended by LIFE_EXHAUSTED.
     */
    fun findCollisionAnchor(now: Long): GameCollisionFeedback? {
        val event = collisionEvent ?: engine.uiSnapshot
        event ?: return null
        if (now >= event.occurredAtMs + 600L || event.occurredAtMs > now) return null
        if (engine.phase != GamePhase.COLLISION_RECOVERY &&
            engine.result?.reason != FinishReason.LIFE_EXHAUSTED
        ) return null
        return event
    }

    fun onDeviceChanged(
        sessionId: Long,
        address: String,
        ready: Boolean,
        tracking: Boolean?,
    ) {
        // Once a result exists, device events are ignored entirely.
        if (engine.result != null) return
        val tracker = engine.sampleTracker
        // While an address is bound, events from any other address (compared ignoring case) are
        // dropped.
        if (tracker.address.isNotEmpty() && !tracker.address.equals(address, true)) return
        // A new session id, or the first binding, rebinds the tracker. A previously bound device
        // is treated as disconnected first, and any countdown is cancelled.
        if (tracker.sessionId != sessionId || tracker.address.isEmpty()) {
            if (tracker.address.isNotEmpty()) onDisconnected()
            resetCountdown()
            tracker.sessionId = sessionId
            tracker.address = address
            tracker.timestamp = -1L
            tracker.payload = null
        }
        deviceReady = ready
        // A null tracking value keeps the previously known setting.
        tracking?.let { trackingEnabled = it }
        // Turning tracking off while a start, pause or resume is pending ends the game with
        // MODE_CHANGED instead of pausing it.
        if ((initialPending || pausePending || resumePending) && tracking == false) {
            expectedTare = null
            resetCountdown()
            stopped = false
            reconnecting = false
            engine.finish(FinishReason.MODE_CHANGED)
            return
        }
        if (!ready) onDisconnected() else restoreFromDisconnect()
    }

    /**
     * Always marks the session as reconnecting and cancels any countdown. Only the first call
     * while not yet DISCONNECTED saves the phase to return to and clears the sample state.
     */
    fun onDisconnected() {
        reconnecting = true
        expectedTare = null
        resetCountdown()
        if (engine.result == null && engine.phase != GamePhase.DISCONNECTED) {
            val previous = engine.phase
            engine.pausedPhase =
                if (engine.collisionPending) GamePhase.MILESTONE_PAUSED else previous
            if (previous == GamePhase.WAITING_FOR_POUR) engine.pausedWhileWaitingForPour = true
            if (
                previous == GamePhase.RUNNING ||
                    previous == GamePhase.WAITING_FOR_POUR
            )
                // A resume anchor is saved only from active play; the resume branch of tick does
                // nothing without engine.resumeAnchor.
                engine.saveResumeAnchor()
            engine.phase = GamePhase.DISCONNECTED
            // Clears the last reading so nothing from before the disconnect is used afterwards.
            // Setting the timestamp to -1 lets any non-negative sequence count as fresh.
            engine.sampleTracker.payload = null
            engine.lastSampleMs = null
            engine.milestoneReached = false
            engine.nextMilestoneMs = null
            engine.lastWeight = null
            engine.sampleTracker.timestamp = -1L
        }
    }

    fun getCountdownDeadline(): Long? = countdown?.deadlineMs

    /**
     * Returns false and changes nothing for an unexpected, stale or foreign reply. Otherwise it
     * consumes expectedTare so the same request cannot complete twice.
     */
    fun completeTare(request: TareRequest, now: Long, sample: WeightSample?): Boolean {
        if (expectedTare != request || engine.result != null ||
            request.session != engine.sampleTracker.sessionId ||
            !request.address.equals(engine.sampleTracker.address, true)
        ) return false
        expectedTare = null
        // After a milestone, the tare is re-zeroed at the current payload's weight when the
        // reply's sample is that payload. Otherwise nextMilestoneMs is set to now, and the resume
        // branch of tick re-zeros on the first sample taken after that mark.
        if (engine.milestoneReached && engine.result == null) {
            if (sample != null && engine.sampleTracker.payload == sample) {
                engine.resetTare(sample.weightGrams)
                engine.lastWeight = sample.weightGrams
                engine.milestoneReached = false
                engine.lastSampleMs = GameEngine.sampleTimeMs(sample)
            } else {
                engine.nextMilestoneMs = now
                engine.lastWeight = null
            }
        }
        return true
    }

    /**
     * Bumping the generation makes any countdown created earlier stale, even if it was already
     * captured elsewhere.
     */
    fun resetCountdown() {
        generation++
        countdown = null
        pendingTare = null
        if (engine.phase == GamePhase.RESUME_COUNTDOWN)
            engine.phase =
                if (engine.collisionPending) GamePhase.MILESTONE_PAUSED
                else
                    GamePhase.PAUSED
    }

    /**
     * Leaves DISCONNECTED for the saved phase, with anything other than MILESTONE_PAUSED or
     * PREPARING mapped to PAUSED. reconnecting stays true for PAUSED so tick starts a RECONNECT
     * countdown, and it is cleared only when that countdown completes.
     */
    fun restoreFromDisconnect() {
        if (!reconnecting || stopped || !deviceReady || trackingEnabled == false) return
        if (engine.phase == GamePhase.DISCONNECTED) {
            engine.phase =
                when (engine.pausedPhase) {
                    GamePhase.MILESTONE_PAUSED -> GamePhase.MILESTONE_PAUSED
                    GamePhase.PREPARING -> GamePhase.PREPARING
                    else -> GamePhase.PAUSED
                }
        }
        if (
            engine.phase == GamePhase.PREPARING ||
                engine.phase == GamePhase.MILESTONE_PAUSED
        ) reconnecting = false
    }

    /** Builds a tare request keyed by game, purpose, pour ordinal and countdown generation. */
    fun createTareRequest(purpose: String) =
        TareRequest(
            "${engine.startData.localGameId}:$purpose:${engine.stageIndex}:$generation",
            engine.sampleTracker.sessionId,
            engine.sampleTracker.address,
            engine.stageIndex,
        )

    /**
     * Each call restores from a disconnect, fires any due countdown, advances the engine to now,
     * records new collisions, and keeps collision recovery moving into a countdown.
     */
    fun tick(now: Long) {
        if (stopped) return
        restoreFromDisconnect()
        if (reconnecting && engine.phase == GamePhase.PAUSED && countdown == null)
            startCountdown(now, false)
        // return@let skips only the countdown handling, so the engine still advances this tick.
        countdown?.let { value ->
            if (now < value.deadlineMs) return@let
            // Cleared before any checks, so a due countdown is handled exactly once whether it is
            // applied or dropped.
            countdown = null
            if (
                value.generation != generation ||
                value.session != engine.sampleTracker.sessionId ||
                value.ordinal != engine.stageIndex ||
                !deviceReady ||
                trackingEnabled == false
            ) {
                // A stale countdown drops the resume and the engine does not advance this tick.
                if (engine.phase == GamePhase.RESUME_COUNTDOWN)
                    engine.phase =
                        if (engine.collisionPending) GamePhase.MILESTONE_PAUSED
                        else
                            GamePhase.PAUSED
                return
            } else {
                when (value.reason) {
                    CountdownReason.INITIAL -> {
                        // If the phase has moved off PREPARING, the initial countdown is consumed
                        // without effect.
                        if (engine.phase != GamePhase.PREPARING) return@let
                        check(engine.phase == GamePhase.PREPARING)
                        // Starts play from the current payload's weight, re-zeroing the tare on it
                        // when there is one, and keys a rollback snapshot at the current play
                        // time.
                        engine.lastWeight = (engine.sampleTracker.payload as WeightSample?)?.weightGrams
                        engine.lastWeight?.let(engine::resetTare)
                        engine.lastSampleMs = now
                        engine.activePlayMs = now
                        engine.phase = GamePhase.WAITING_FOR_POUR
                        engine.rollbackJournal[engine.playTimeMs] = engine.buildRollbackSnapshot()
                        pendingTare = createTareRequest("initial")
                        initialPending = true
                    }
                    CountdownReason.MILESTONE -> {
                        if (
                            engine.phase != GamePhase.RESUME_COUNTDOWN ||
                                !engine.collisionPending ||
                                engine.startData.mode != GameMode.RANK
                        ) return@let
                        // Only a sample newer than the tracker's timestamp counts; without one the
                        // new epoch starts from 0.0 grams.
                        val sample = (engine.sampleTracker.payload as WeightSample?)?.takeIf { it.sequence > engine.sampleTracker.timestamp }
                        val waterValue = sample?.weightGrams ?: 0.0
                        val tare = engine.tareState
                        val ordinal = engine.stageIndex
                        val elapsed = engine.elapsedMs
                        // Each pour ordinal opens a new epoch only once.
                        if (!tare.recordedOrdinals.add(ordinal)) return@let
                        // Folds the epoch's net pour into the committed total: committed 120 and
                        // net 30 become committed 150 and net 0.
                        tare.committedGrams += tare.netGrams
                        tare.netGrams = 0.0
                        tare.lastGrams = waterValue
                        tare.history.add(PourEpoch(ordinal, elapsed, tare.committedGrams, waterValue))
                        engine.stageRoute?.let {
                            // Moves the current map into the picked list, and checkNotNull throws
                            // if no map was chosen.
                            it.pickedMaps.add(checkNotNull(it.currentMap))
                            it.currentMap = null
                        }
                        val attempt = engine.stageIndex + 1
                        engine.stageIndex = attempt
                        engine.rollbackMs = 0L
                        engine.controlGrams = 0.0
                        // Re-zeros on the scale's current weight: 200 g on the scale gives an
                        // offset of -200.
                        engine.tareOffsetGrams = -waterValue
                        engine.stillPerfect = true
                        engine.sampleSeen = sample == null
                        val beforePour = engine.tareState.currentNetGrams()
                        engine.rankState.apply {
                            // Throws IllegalStateException unless rankState is exactly one ordinal
                            // behind the engine.
                            check(attempt == stageIndex + 1)
                            timeOffsetMs =
                                points.last().activePlayMs
                            stageIndex = attempt
                            // Keeps the rank's cumulative pour continuous: a last point at 300 g
                            // with a current net of 150 g gives an offset of 150.
                            gramsOffset = points.last().cumulativePourGrams - beforePour
                        }
                        engine.playTimeMs = 0L
                        engine.scoreStepMs = engine.startData.rules.scoreStepMs
                        engine.collisionStepMs = engine.startData.rules.collisionStepMs
                        // Continuing past a milestone awards the perfect points and one score step
                        // of perfect time, and resets play time for the new ordinal.
                        engine.scorePoints += engine.startData.rules.perfectAwardPoints
                        engine.perfectTimeMs += engine.startData.rules.scoreStepMs
                        engine.rollbackJournal[engine.playTimeMs] = engine.buildRollbackSnapshot()
                        engine.collisionPending = false
                        engine.pausedWhileWaitingForPour = false
                        engine.lastSampleMs = now
                        engine.activePlayMs = now
                        engine.phase = GamePhase.RUNNING
                    }
                    else -> {
                        // Shared by MANUAL, COLLISION and RECONNECT; it resumes only from a
                        // paused-like phase.
                        if (
                            engine.phase != GamePhase.PAUSED &&
                                engine.phase != GamePhase.COLLISION_RECOVERY &&
                                engine.phase != GamePhase.RESUME_COUNTDOWN
                        ) return@let
                        val anchor = engine.resumeAnchor ?: return@let
                        // The saved anchor must belong to the current pour ordinal, and a pending
                        // milestone must go through the MILESTONE countdown instead.
                        if (engine.collisionPending || anchor.ordinal != engine.stageIndex) return@let
                        val sample =
                            (engine.sampleTracker.payload as WeightSample?)?.takeIf {
                                it.sequence > engine.sampleTracker.timestamp
                            }
                        engine.controlGrams = anchor.controlGrams
                        engine.sampleSeen = sample == null
                        sample?.let {
                            // Sets the offset so the fresh reading maps back to the anchored
                            // control weight: control 50 and reading 230 give an offset of -180.
                            engine.tareOffsetGrams =
                                engine.controlGrams - it.weightGrams
                            engine.tareState.lastGrams =
                                it.weightGrams - engine.tareState.netGrams
                            engine.sampleSeen = false
                        }
                        // Ranked games re-align gramsOffset so the cumulative pour continues from
                        // the last recorded point.
                        if (engine.startData.mode == GameMode.RANK)
                            engine.tareState.currentNetGrams().let { net ->
                                engine.rankState.gramsOffset =
                                    engine.rankState.points.last().cumulativePourGrams - net
                            }
                        engine.activePlayMs = now
                        engine.lastSampleMs = now
                        // A game paused while waiting for a pour goes back to waiting rather than
                        // straight into RUNNING.
                        engine.phase =
                            when {
                                engine.pausedWhileWaitingForPour -> GamePhase.WAITING_FOR_POUR
                                else -> GamePhase.RUNNING
                            }
                        // If life ran out at zero play time, resuming into RUNNING awards the
                        // perfect points once and records a rollback snapshot.
                        if (
                            engine.phase == GamePhase.RUNNING &&
                            engine.lifeExhaustedAtZeroPlayTime
                        ) {
                            engine.scorePoints += engine.startData.rules.perfectAwardPoints
                            engine.lifeExhaustedAtZeroPlayTime = false
                            engine.rollbackJournal[engine.playTimeMs] = engine.buildRollbackSnapshot()
                        }
                        if (
                            engine.pausedWhileWaitingForPour
                        ) {
                            engine.lastWeight = sample?.weightGrams
                            // Re-zeros only on a sample taken after the mark that completeTare set
                            // when it could not re-zero.
                            if (
                                engine.milestoneReached &&
                                    sample != null &&
                                    engine.nextMilestoneMs?.let { mark ->
                                        GameEngine.sampleTimeMs(sample) > mark
                                    } == true
                            ) {
                                engine.resetTare(sample.weightGrams)
                                engine.milestoneReached = false
                            }
                            engine.sampleSeen = false
                        }
                        engine.pausedWhileWaitingForPour = false
                    }
                }
                // Any applied countdown clears reconnecting and counts as one step, including
                // INITIAL and MILESTONE branches that returned early.
                reconnecting = false
                stepCount++
            }
        }
        // Runs on every tick unless the session is stopped or a stale countdown returned early
        // above.
        engine.advanceTo(now, true)
        if (collisionCount != engine.collisionCount) {
            collisionCount = engine.collisionCount
            // Stamped with now, so findCollisionAnchor blocks new countdowns for 600 ms after the
            // collision is noticed.
            collisionEvent =
                engine.uiSnapshot?.let { snapshot ->
                    GameCollisionFeedback(
                        now,
                        snapshot.state,
                        snapshot.rawWaterGrams,
                    )
                }
        }
        // startCountdown keeps refusing while the collision anchor is within its 600 ms window, so
        // this retries on each tick and starts the COLLISION countdown once the window passes.
        if (
            engine.phase == GamePhase.COLLISION_RECOVERY &&
                countdown == null
        ) startCountdown(now, false)
    }
}
