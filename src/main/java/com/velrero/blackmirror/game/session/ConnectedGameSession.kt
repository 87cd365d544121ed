/*
 * Connects one scale to the coordinator's game engine. Weight and mode samples arrive through
 * EventBus, and each weight sample is filtered, recorded and then used to advance the engine,
 * detect the start of a pour, re-zero the baseline or confirm a pending tare. refreshSession runs
 * first in the weight, mode and countdown paths. It checks the tracker's current snapshot against
 * the address captured at construction and resets the per-session state when the session id
 * changes. A tare goes from processPendingTare to requestTare and then completeTareResult, and it
 * ends on a zero reading in handleWeightSample, on the 1.5 s timeout in updateCountdown, or
 * straight away on failure.
 */
package com.velrero.blackmirror.game.session

import android.os.SystemClock
import com.velrero.blackmirror.ble.BrewModeStageBean
import com.velrero.blackmirror.ble.command.dispatcher as gatewayDispatcher
import com.velrero.blackmirror.ble.model.ScaleModel
import com.velrero.blackmirror.common.LogUtils
import com.velrero.blackmirror.game.ble.ConnectedGameScaleAdapter
import com.velrero.blackmirror.game.ble.GameModeSample
import com.velrero.blackmirror.game.ble.GameScaleAdapter
import com.velrero.blackmirror.game.ble.PrepareStandardModeWriteCallback
import com.velrero.blackmirror.game.ble.WeightSampleFilter
import com.velrero.blackmirror.game.ble.WeightSampleRecorder
import com.velrero.blackmirror.game.data.GameLaunchAction
import com.velrero.blackmirror.game.model.GameInputRecord
import com.velrero.blackmirror.game.model.GamePhase
import com.velrero.blackmirror.game.model.WeightSample
import app.scale.connection.ScaleConnectionTracker
import app.game.engine.GameEngine
import kotlinx.coroutines.withTimeoutOrNull
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import support.CommonUtils
import common.MathChecks

/**
 * Tied to a single device address, read when the object is created; a later connection to another
 * address is reported to the coordinator as not ready rather than adopted.
 */
class ConnectedGameSession(
    internal val coordinator: GameSessionCoordinator,
) {

    /**
     * Stays -1 until refreshSession copies the snapshot's session id; any change of that id clears
     * the tare and preparation state.
     */
    var sessionId: Long = -1
        private set

    /**
     * Every address check in this class compares against this value, ignoring case.
     */
    private val deviceAddress = ScaleConnectionTracker.currentSnapshot().address

    internal var scaleAdapter: ConnectedGameScaleAdapter? = null

    /**
     * Ensures standard-mode preparation is attempted once per session; refreshSession presets it
     * to countdownEnabled, so preparation is skipped when a countdown was already pending.
     */
    private var prepareRequested = false
    internal var tareSettled = false

    /**
     * Set by a successful preparation callback, or on a session change when the coordinator has an
     * initial or pause countdown pending.
     */
    var countdownEnabled = false
        internal set
    var registered = false
    /**
     * It and tareWindow are cleared together when the tare completes, times out or the session
     * changes.
     */
    var pendingTare: GameSessionCoordinator.TareRequest? = null
    /**
     * Its timestamp is the elapsedRealtime of the request, and its payload later holds the
     * acknowledgement time that starts the timeout.
     */
    internal var tareWindow: WeightSampleFilter? = null

    fun handleWeightSample(sample: WeightSample, nowMs: Long) {
        refreshSession()
        val engine = coordinator.engine
        // Non-matching samples leave before being recorded, so they neither move the engine clock
        // nor confirm a tare.
        if (!engine.sampleTracker.matches(sample)) {
            return
        }
        // Kept so the pour-detected log fires only on the WAITING_FOR_POUR to RUNNING transition.
        val phaseBeforeSample = engine.phase
        var accepted = false
        val tracker = engine.sampleTracker
        // Once the engine has a result, accepted stays false, so late samples cannot confirm a
        // tare either.
        if (engine.result == null && tracker.matches(sample)) {
            // Only newer, valid samples that are not ahead of the current clock feed the game
            var inputAccepted = false
            // The sequence must be strictly newer, and the stored timestamp moves even for invalid
            // samples: stored 7 rejects another 7 and then accepts 8.
            if (tracker.matches(sample) && sample.sequence > tracker.timestamp) {
                tracker.timestamp = sample.sequence
                if (sample.valid &&
                    !sample.overWeight &&
                    MathChecks.isValid(sample.weightGrams) &&
                    nowMs >= sample.receivedAtMs
                ) {
                    // The stored payload is replaced only by a sample received no earlier than the
                    // one it holds.
                    val previous = tracker.payload as WeightSample?
                    if (previous == null || sample.receivedAtMs >= previous.receivedAtMs) {
                        tracker.payload = sample
                        inputAccepted = true
                    }
                }
            }
            val weightGrams = sample.weightGrams
            // Every sample that gets this far is logged, accepted or not, with a weight that fails
            // MathChecks stored as null.
            engine.recordedInputs.add(
                GameInputRecord(
                    sample.sessionId,
                    sample.address,
                    sample.sequence,
                    sample.receivedAtMs,
                    weightGrams.takeIf { MathChecks.isValid(it) },
                    sample.valid,
                    sample.overWeight,
                    inputAccepted,
                ),
            )
            // Rejected input only moves the engine to the current time; accepted stays false, so
            // it cannot confirm a tare below.
            if (!inputAccepted) {
                engine.advanceTo(nowMs, true)
            } else {
                // Input time never moves backwards: with activePlayMs 1200 and receivedAtMs 1150
                // the engine advances to 1200.
                val inputAtMs = maxOf(engine.activePlayMs, sample.receivedAtMs)
                engine.advanceTo(inputAtMs, false)
                val sampleTimestamp = GameEngine.sampleTimeMs(sample)
                val holdUntil = engine.lastSampleMs
                // Samples up to the hold mark still belong to the previous baseline
                val held = holdUntil != null && sampleTimestamp <= holdUntil
                when (engine.phase) {
                    GamePhase.WAITING_FOR_POUR -> {
                        // Set by processPendingTare when a tare is expected; since that also
                        // clears nextMilestoneMs, this wait does not end here while the mark stays
                        // null.
                        if (engine.milestoneReached) {
                            val tareZeroAfter = engine.nextMilestoneMs
                            if (tareZeroAfter != null && sampleTimestamp > tareZeroAfter) {
                                engine.resetTare(sample.weightGrams)
                                engine.lastWeight = sample.weightGrams
                                engine.milestoneReached = false
                                engine.lastSampleMs = sampleTimestamp
                            }
                        } else {
                            // The first sample after lastWeight is cleared only sets the baseline;
                            // next, previous 50 and sample 52 (not held) start the pour, while 50
                            // or less re-tares to the sample's weight.
                            val previousWeight = engine.lastWeight
                            engine.lastWeight = sample.weightGrams
                            if (!held) {
                                engine.lastSampleMs = null
                            }
                            if (!held && previousWeight != null && sample.weightGrams > previousWeight) {
                                // Rising weight starts the pour
                                engine.resetTare(previousWeight)
                                engine.phase = GamePhase.RUNNING
                                // The pour start is stamped with the non-decreasing input time and
                                // is credited one perfect award and one score step.
                                engine.activePlayMs = inputAtMs
                                engine.scorePoints += engine.startData.rules.perfectAwardPoints
                                engine.perfectTimeMs += engine.startData.rules.scoreStepMs
                                engine.acceptSample(sample)
                                engine.advanceTo(nowMs, true)
                            } else {
                                engine.resetTare(sample.weightGrams)
                                engine.advanceTo(nowMs, true)
                            }
                        }
                    }
                    GamePhase.RUNNING -> {
                        // While a rebase is pending or the sample is held, the reading re-zeros
                        // instead of scoring: control 80, weight 120, net 100 gives offset -40
                        // and last 20.
                        if (!engine.sampleSeen && !held) {
                            // The hold mark is cleared only when acceptSample reports the sample
                            // as taken.
                            if (engine.acceptSample(sample)) {
                                engine.lastSampleMs = null
                            }
                            engine.advanceTo(nowMs, true)
                        } else {
                            val currentWeight = sample.weightGrams
                            engine.tareOffsetGrams = engine.controlGrams - currentWeight
                            val tareState = engine.tareState
                            tareState.lastGrams = currentWeight - tareState.netGrams
                            engine.sampleSeen = false
                            if (!held) {
                                engine.lastSampleMs = null
                            }
                            engine.advanceTo(nowMs, true)
                        }
                    }
                    else -> engine.advanceTo(nowMs, true)
                }
                accepted = true
            }
        }
        // Local copies fix the values so the null checks below hold for the fields used.
        val pendingTare = pendingTare
        val tareWindow = tareWindow
        if (accepted && pendingTare != null && tareWindow != null) {
            // Transport time is used only when it lies between 0 and receivedAtMs: received 1000
            // with transport 900 gives 900, while transport 1200 falls back to 1000.
            val receivedElapsedMs = sample.transportReceivedAtMs
                ?.takeIf { it in 0L..sample.receivedAtMs }
                ?: sample.receivedAtMs
            // A zero reading received after the tare request confirms the tare
            if (sample.sessionId == tareWindow.sessionId &&
                sample.address.equals(tareWindow.address, ignoreCase = true) &&
                sample.valid &&
                !sample.overWeight &&
                MathChecks.isValid(sample.weightGrams) &&
                sample.weightGrams == 0.0 &&
                receivedElapsedMs > tareWindow.timestamp &&
                sample.receivedAtMs <= nowMs
            ) {
                coordinator.completeTare(pendingTare, nowMs, sample)
                // Clearing both fields stops a later zero reading or the timeout in
                // updateCountdown from completing the same tare again.
                this.pendingTare = null
                this.tareWindow = null
            }
        }
        if (phaseBeforeSample == GamePhase.WAITING_FOR_POUR && engine.phase == GamePhase.RUNNING) {
            LogUtils.logi(
                TAG,
                "pour_detected session=$sessionId netGrams=${engine.tareState.netGrams}",
            )
        }
    }

    /**
     * Ignores samples from another address, a session that isn't connected, or the OLD_DOUBLE
     * model; refreshSession reports first, then a second report carries the sample's standard flag
     * as tracking.
     */
    fun handleModeChange(sample: GameModeSample) {
        if (!sample.address.equals(deviceAddress, ignoreCase = true) ||
            !ScaleConnectionTracker.isConnected(sample.sessionId, deviceAddress)
        ) {
            return
        }
        if (ScaleConnectionTracker.currentSnapshot().identity.model == ScaleModel.OLD_DOUBLE) {
            return
        }
        refreshSession()
        val unitSatisfied = CommonUtils.isDeviceConnected(deviceAddress)
        coordinator.onDeviceChanged(
            sessionId = sample.sessionId,
            address = deviceAddress,
            ready = unitSatisfied,
            tracking = sample.standard,
        )
    }

    /**
     * Registers this object for the EventBus handlers below. Returns true only when the loop
     * yields true within 5 s; a timeout gives null and so false.
     */
    suspend fun prepareBeforeLaunch(launchAction: GameLaunchAction): Boolean {
        registered = true
        EventBus.getDefault().register(this)
        val prepared = withTimeoutOrNull(5_000) {
            prepareBeforeLaunchLoop { launchAction.invoke() == true }
        }
        return prepared == true
    }

    fun processPendingTare() {
        // The coordinator's request is taken and cleared even when it is then dropped: device not
        // ready, game finished, or session or address not matching the sample tracker.
        val tareRequest = coordinator
            .pendingTare
            ?.also { coordinator.pendingTare = null }
            ?.takeIf { request ->
                val tracker = coordinator.engine.sampleTracker
                coordinator.deviceReady &&
                    coordinator.engine.result == null &&
                    request.session == tracker.sessionId &&
                    request.address.equals(tracker.address, ignoreCase = true)
                }
            ?.also { request ->
                val engine = coordinator.engine
                // While waiting for the pour, pour detection is suspended and the last weight
                // forgotten, so the next baseline starts fresh after the tare.
                if (engine.phase == GamePhase.WAITING_FOR_POUR &&
                    engine.result == null
                ) {
                    engine.milestoneReached = true
                    engine.nextMilestoneMs = null
                    engine.lastWeight = null
                    coordinator.expectedTare = request
                }
            }
        if (tareRequest == null) {
            return
        }
        pendingTare = tareRequest
        // OLD_DOUBLE, DOT, BASIC3 and ESPRO wait for a zero reading; any other model, or a missing
        // adapter, gets no window, and its tare completes on the acknowledgement alone.
        tareWindow = when (scaleAdapter?.model) {
            GameScaleAdapter.Model.OLD_DOUBLE -> WeightSampleFilter(
                sessionId = tareRequest.session,
                timestamp = SystemClock.elapsedRealtime(),
                address = tareRequest.address,
            )
            GameScaleAdapter.Model.DOT,
            GameScaleAdapter.Model.BASIC3,
            GameScaleAdapter.Model.ESPRO,
            -> WeightSampleFilter(
                sessionId = tareRequest.session,
                timestamp = SystemClock.elapsedRealtime(),
                address = tareRequest.address,
            )
            else -> null
        }
        requestTare(tareRequest) { result -> completeTareResult(tareRequest, result) }
    }

    /**
     * Fails at once when the request belongs to another session or address or no adapter exists
     * yet, and turns any exception thrown by adapter.tare into a failure result.
     */
    internal fun requestTare(
        tareRequest: GameSessionCoordinator.TareRequest,
        onResult: (Result<Unit>) -> Unit,
    ) {
        val adapter = scaleAdapter
        if (tareRequest.session != sessionId ||
            !tareRequest.address.equals(deviceAddress, ignoreCase = true) ||
            adapter == null
        ) {
            onResult(Result.failure(IllegalStateException("tare unavailable")))
            return
        }
        LogUtils.logi(
            TAG,
            "tare_requested id=${tareRequest.id} session=$sessionId model=${adapter.model}",
        )
        try {
            adapter.tare(tareRequest.id) { result -> onResult(result) }
        } catch (error: Throwable) {
            onResult(Result.failure(error))
        }
    }

    fun refreshSession() {
        val snapshot = ScaleConnectionTracker.currentSnapshot()
        // A different connected address marks the device not ready and leaves all session state
        // untouched.
        if (!snapshot.address.equals(deviceAddress, ignoreCase = true)) {
            coordinator.onDeviceChanged(
                sessionId = sessionId,
                address = deviceAddress,
                ready = false,
                tracking = null,
            )
            return
        }
        if (sessionId != snapshot.sessionId) {
            // Bumps the counter that settleNaturalCountdown passes to
            // PrepareStandardModeWriteCallback as its generation, before the old adapter is
            // dropped.
            scaleAdapter?.let { adapter -> adapter.currentRun += 1 }
            scaleAdapter = null
            sessionId = snapshot.sessionId
            pendingTare = null
            tareWindow = null
            tareSettled = false
            countdownEnabled = coordinator.initialPending || coordinator.pausePending
            prepareRequested = countdownEnabled
        }
        val identity = snapshot.identity
        // The adapter is created lazily once the model is known; while it is UNKNOWN, tare
        // requests fail and preparation waits.
        if (scaleAdapter == null && identity.model != ScaleModel.UNKNOWN) {
            scaleAdapter = ConnectedGameScaleAdapter(sessionId, deviceAddress, identity.model)
        }
        // OLD_DOUBLE always counts as standard mode; other models use the last recorded sample's
        // flag, or null when none exists.
        val standard = when (identity.model) {
            ScaleModel.OLD_DOUBLE -> true
            else -> WeightSampleRecorder.findSample(sessionId, deviceAddress)?.standard
        }
        val unitSatisfied = CommonUtils.isDeviceConnected(deviceAddress)
        coordinator.onDeviceChanged(sessionId, deviceAddress, unitSatisfied, standard)
    }

    fun updateCountdown(nowMs: Long, allowDeadlineStart: Boolean) {
        refreshSession()
        // Give up on the zero reading 1.5 s after the tare was acknowledged
        val timedOutTareWindow = tareWindow
            ?.takeIf { window -> (window.payload as Long?)?.let { nowMs - it >= 1_500 } == true }
        if (timedOutTareWindow != null) {
            pendingTare?.let { coordinator.completeTare(it, nowMs, sample = null) }
            pendingTare = null
            tareWindow = null
        }
        // Once tareSettled is true, countdown preparation stops for the rest of this session.
        if (!tareSettled) {
            settleNaturalCountdown(nowMs, allowDeadlineStart)
        }
    }

    private fun settleNaturalCountdown(nowMs: Long, allowDeadlineStart: Boolean) {
        val engine = coordinator.engine
        // Work happens only in PREPARING, with the device ready, not stopped, no result, and an
        // adapter present.
        if (engine.result != null ||
            !coordinator.deviceReady ||
            coordinator.stopped ||
            engine.phase != GamePhase.PREPARING
        ) {
            return
        }
        val adapter = scaleAdapter ?: return
        val model = adapter.model
        if (!prepareRequested) {
            prepareRequested = true
            val onPrepared: (Result<Unit>) -> Unit = { result ->
                if (result.isSuccess) {
                    countdownEnabled = true
                }
            }
            if (!adapter.isConnected()) {
                onPrepared(Result.failure(ConnectedGameScaleAdapter.notConnectedError()))
            } else {
                // Every preparation attempt on a connected adapter takes a new run number, even
                // when no write is needed.
                val startupGeneration = ++adapter.currentRun
                if (model == GameScaleAdapter.Model.OLD_DOUBLE) {
                    onPrepared(Result.success(Unit))
                } else if (WeightSampleRecorder.findSample(adapter.sessionId, adapter.address)?.standard == true) {
                    onPrepared(Result.success(Unit))
                } else {
                    // Switch the scale into standard mode before the game starts
                    val command = byteArrayOf(1, BrewModeStageBean.STANDARD_MODE.stage.toByte())
                    val dispatcher = gatewayDispatcher
                    if (dispatcher == null) {
                        onPrepared(Result.failure(ConnectedGameScaleAdapter.notConnectedError()))
                    } else {
                        dispatcher.enqueueWrite(8, command, PrepareStandardModeWriteCallback(startupGeneration, adapter, onPrepared))
                    }
                }
            }
        }
        // The initial countdown starts only when allowed by the caller, enabled, and no deadline
        // exists yet; the log depends on startCountdown reporting success.
        if (allowDeadlineStart &&
            countdownEnabled &&
            coordinator.getCountdownDeadline() == null &&
            coordinator.startCountdown(nowMs, initial = true)
        ) {
            LogUtils.logi(
                TAG,
                "initial_countdown_started session=$sessionId model=$model",
            )
        }
    }

    private fun completeTareResult(
        tareRequest: GameSessionCoordinator.TareRequest,
        result: Result<Unit>,
    ) {
        // Results for a request that is no longer pending, for example after a session change, are
        // ignored.
        if (tareRequest != pendingTare) {
            return
        }
        // A model with a zero-reading window keeps waiting for that reading after a successful
        // acknowledgement; the acknowledgement time starts the window's timeout in updateCountdown.
        val window = tareWindow
        if (result.isSuccess && window != null) {
            window.payload = SystemClock.elapsedRealtime()
            return
        }
        // A failure, or a model without a window, ends the tare right away with no confirming
        // sample.
        pendingTare = null
        tareWindow = null
        coordinator.completeTare(tareRequest, SystemClock.elapsedRealtime(), sample = null)
    }

    /**
     * Delivered on the main thread, and only after prepareBeforeLaunch registers this object.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLaunchMode(sample: GameModeSample) {
        handleModeChange(sample)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLaunchWeight(sample: WeightSample) {
        // Stamped with elapsedRealtime, the same clock used for the tare window timestamps and the
        // acknowledgement time.
        handleWeightSample(sample, SystemClock.elapsedRealtime())
    }

    private companion object {
        const val TAG = "PourGameStart"
    }
}
