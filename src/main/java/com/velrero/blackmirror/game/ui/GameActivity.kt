/*
 * Runs the on-screen part of one game session that lives in GameRuntimeStore. start registers a
 * GameSessionCoordinator and passes its id as the "game_id" extra, and initArgs looks that
 * coordinator up again. While the activity is resumed, frameRunnable ticks the coordinator on
 * every animation frame and renderFrame draws the tunnel, score, lives, weight, countdown, sound
 * and pause or exit dialogs from the engine's state. While it is paused, backgroundTickRunnable
 * keeps ticking every 50 ms until a result exists. Weight and mode samples arrive over EventBus on
 * the main thread; a result leads to the result screen or straight to finish, and a finishing
 * destroy unregisters the session.
 */
package com.velrero.blackmirror.game.ui

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import com.velrero.blackmirror.databinding.ActivityGameBinding
import com.velrero.blackmirror.R
import com.velrero.blackmirror.game.ble.GameModeSample
import com.velrero.blackmirror.game.model.FinishReason
import com.velrero.blackmirror.game.model.GamePhase
import com.velrero.blackmirror.game.model.GameScoring
import com.velrero.blackmirror.game.model.GameStartData
import com.velrero.blackmirror.game.model.GameUiState
import com.velrero.blackmirror.game.model.WeightSample
import com.velrero.blackmirror.game.session.ConnectedGameSession
import com.velrero.blackmirror.game.session.GameRuntimeStore
import com.velrero.blackmirror.game.session.GameSessionCoordinator
import com.velrero.blackmirror.game.sound.GameAudioController
import com.velrero.blackmirror.game.sound.GameSoundEvents
import app.game.engine.GameEngine
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.abs
import kotlin.math.max

class GameActivity : GameBaseActivity<ActivityGameBinding>() {
    /**
     * Main-thread handler that carries only the 50 ms background tick posted while the activity is
     * paused.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Set in initArgs from the store; the isInitialized checks elsewhere cover callbacks that run
     * when it was never set.
     */
    internal lateinit var coordinator: GameSessionCoordinator

    /**
     * True from the end of onResume until onPause; it gates the frame loop, the engine's intake of
     * samples and all sound handling.
     */
    private var resumed = false
    /**
     * Set once initWidget has run, so onPause, onDestroy and clearBlurBackground touch views only
     * after they were set up.
     */
    private var widgetsReady = false
    /**
     * Runtime taken from GameRuntimeStore for this coordinator; it gets every weight and mode
     * sample and is registered on EventBus once, in onResume.
     */
    private var tracker: ConnectedGameSession? = null

    /**
     * Guards against opening the result screen twice when frames keep arriving after the result.
     */
    private var resultShown = false
    /**
     * The single pause, milestone, exit-confirmation or disconnect dialog; dialogKey says which
     * one it is.
     */
    private var gameDialog: MessageDialog? = null

    /**
     * Connection-lost dialog stacked over the exit confirmation while the main dialog is hidden.
     */
    private var overlayDialog: MessageDialog? = null
    /**
     * Identity of what gameDialog shows; an equal key on a later frame keeps the dialog instead of
     * rebuilding it.
     */
    private var dialogKey: String? = null
    /**
     * Blurred snapshot shown behind dialogs; it is built once per dialog run and recycled in
     * clearBlurBackground.
     */
    private var blurredBackground: Bitmap? = null
    private var soundPlayer: GameAudioController? = null
    /**
     * Only its started and ended flags are used, by renderFrame to decide whether music may play;
     * it is separate from soundEvents.
     */
    private val lazyEffect = lazy {
        GameSoundEvents()
    }
    /**
     * Turns time, countdown deadline and collision count into sound events; it is seeded in
     * initWidget with the engine's current collision count.
     */
    private lateinit var soundEvents: GameSoundEvents
    /**
     * Last displayed state, compared field by field so score and perfect-time text are set only on
     * change.
     */
    private var lastUiState: GameUiState? = null
    private var lastLives: Int? = null
    private var lastWeight: Double? = null
    private var lastCountdownState: GameCountdownUiState? = null

    @Suppress("InflateParams")
    override fun getViewBinding(): ActivityGameBinding = ActivityGameBinding.inflate(LayoutInflater.from(this))

    /**
     * Claims a scale disconnect notice only while resumed with the exit confirmation up (stopped)
     * and the address matching the tracked scale, ignoring case.
     */
    override fun handlesScaleDisconnectNotice(address: String): Boolean = resumed &&
        ::coordinator.isInitialized && coordinator.stopped &&
        coordinator.engine.sampleTracker.address.equals(address, ignoreCase = true)

    /**
     * Returns false, after a toast, when no coordinator is stored under the id, and returns false
     * with no toast when the session token is no longer current.
     */
    override fun initArgs(bundle: Bundle): Boolean {
        coordinator = GameRuntimeStore.coordinators[bundle.getString(
            "game_id"
        )] ?: run {
            com.velrero.blackmirror.views.ToastDialog2.showResource(this, R.string.game__start_failed)
            return false
        }
        if (!GameRuntimeStore.isTokenCurrent(coordinator.engine.startData.localGameId)) {
            return false
        }
        tracker = GameRuntimeStore.getRuntime(coordinator)
        return true
    }

    override fun isLandscapeLocked() = true

    /**
     * Runs after initArgs succeeded, so coordinator is set. It builds audio and sound tracking and
     * styles the views from the session's rules and presentation.
     */
    override fun initWidget() {
        widgetsReady = true
        val preparedMusicPath = coordinator.engine.startData.preparedMusicPath
        val engine = coordinator.engine
        soundPlayer = GameAudioController(this, preparedMusicPath)
        soundEvents = GameSoundEvents().apply {
            previousCollisionCount = engine.collisionCount
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        com.velrero.blackmirror.common.AppFontManager.install(viewBinding.root)
        listOf(viewBinding.weight, viewBinding.score).forEach(com.velrero.blackmirror.common.AppFontManager::applyNumber)
        viewBinding.scorePenalty.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        // Shows the collision penalty as a negative number, e.g. a penalty of 50 gives "-50".
        viewBinding.scorePenalty.text =
            "-${coordinator.engine.startData.rules.collisionPenaltyPoints}"
        viewBinding.root.apply {
            val presentation = coordinator.engine.startData.presentation
            // Accent colour comes from the presentation's centre colour, with a fixed fallback,
            // and tints the perfect-time widgets.
            val accent = GameTunnelView.color(presentation.centerColor, 0xFF00B6CA.toInt())
            viewBinding.perfectTime.setTextColor(accent)
            viewBinding.perfectIcon.imageTintList = ColorStateList.valueOf(accent)
            val density = resources.displayMetrics.density
            viewBinding.perfectContainer.background = GradientDrawable().apply {
                cornerRadius = density * 8f
                // The fill is 8% accent over a dark base and the stroke 20%; the stroke is at
                // least 1 px, e.g. density 1.5 gives 0.75, which truncates to 0 and is raised to
                // 1.
                setColor(androidx.core.graphics.ColorUtils.blendARGB(0xFF191919.toInt(), accent, .08f))
                setStroke(
                    max(1, (density * .5f).toInt()),
                    androidx.core.graphics.ColorUtils.blendARGB(
                        0xFF191919.toInt(),
                        accent,
                        .20f
                    )
                )
            }
        }
        // A relayout of the score, its parent or the label moves the label again, because its
        // position is computed from all three.
        viewBinding.score.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> alignPenaltyLabel() }
        (viewBinding.score.parent as View).addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> alignPenaltyLabel() }
        viewBinding.scorePenalty.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> alignPenaltyLabel() }
        // Three life icons of 20 dp, each after the first 6 dp from its neighbour; renderFrame
        // hides them from the start of the row.
        repeat(3) {
            viewBinding.lives.addView(
                GameUi(this).createIcon(R.drawable.ic_default_cup),
                LinearLayout.LayoutParams(dp2px(20f), dp2px(20f)).apply {
                    if (it > 0) marginStart = dp2px(6f)
                },
            )
        }
        viewBinding.back.setOnClickListener { handleBack() }
        // System back does the same as the on-screen back button.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = this@GameActivity.handleBack()
        })
    }

    /**
     * Back while no exit confirmation is up leaves at once in PREPARING, PAUSED, MILESTONE_PAUSED
     * or DISCONNECTED, and otherwise pauses the engine, dropping reconnect and countdown state.
     * Back during exit confirmation only clears stopped, which is also what the dialog's first
     * button uses.
     */
    private fun handleBack() {
        when {
            !coordinator.stopped -> when (coordinator.engine.phase) {
                GamePhase.PREPARING,
                GamePhase.PAUSED,
                GamePhase.MILESTONE_PAUSED,
                GamePhase.DISCONNECTED,
                    -> exitGame()

                else -> {
                    coordinator.reconnecting = false
                    coordinator.resetCountdown()
                    coordinator.engine.pause()
                }
            }

            else -> coordinator.stopped = false
        }
        // Renders at once so dialogs and overlays follow the new state without waiting for the
        // next frame.
        renderFrame(SystemClock.elapsedRealtime())
    }

    private fun exitGame() {
        // A disconnect exit is DISCONNECTED, or PAUSED while reconnecting; any other exit counts
        // as a user exit.
        val disconnectedExit = coordinator.engine.phase == GamePhase.DISCONNECTED ||
            coordinator.reconnecting && coordinator.engine.phase == GamePhase.PAUSED
        val reason = if (disconnectedExit) {
            FinishReason.DISCONNECT_EXIT
        } else {
            FinishReason.USER_EXIT
        }
        // Clears countdown, confirmation and reconnect state before finishing the engine, so the
        // next render sees only the result and takes the result branch.
        coordinator.countdown = null
        coordinator.resetCountdown()
        coordinator.stopped = false
        coordinator.reconnecting = false
        coordinator.engine.finish(reason)
    }

    /**
     * True only while finishing with a LIFE_EXHAUSTED result; it selects how music stops and how
     * long audio release waits.
     */
    private fun isLivesExhausted() = isFinishing && ::coordinator.isInitialized &&
        coordinator.engine.result?.reason == FinishReason.LIFE_EXHAUSTED

    /**
     * Stops both loops and frees the blur. Audio is marked released at once but the players are
     * freed later by a posted task. The session is unregistered only when finishing, so a destroy
     * without finishing leaves it in the store.
     */
    override fun onDestroy() {
        mainHandler.removeCallbacks(backgroundTickRunnable)
        if (widgetsReady) viewBinding.tunnel.removeCallbacks(frameRunnable)
        clearBlurBackground()
        soundPlayer?.let { player ->
            val livesExhausted = isLivesExhausted()
            if (!player.released) {
                if (player.musicEnabled) player.stopCurrentMusic(livesExhausted)
                player.released = true
                player.prepareTimeout?.let { player.mainHandler.removeCallbacks(it) }
                player.prepareTimeout = null
                player.musicStarted = false
                player.stateHandler.removeCallbacksAndMessages(null)
                player.stateThread.quitSafely()
                // Give a game-over sound longer to finish before the players are released
                player.mainHandler.postDelayed(
                    com.velrero.blackmirror.game.sound.GameAudioReleaseTask(player, 0),
                    if (livesExhausted) 3000L else 500L,
                )
            }
        }
        soundPlayer = null
        if (isFinishing && ::coordinator.isInitialized) GameRuntimeStore.unregister(
            coordinator.engine.startData.localGameId
        )
        super.onDestroy()
    }

    /**
     * Every sample reaches the tracker with its arrival time, but the engine accepts it only while
     * resumed, so samples during a pause update the tracker alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameWeight(sample: WeightSample) {
        if (!::coordinator.isInitialized) return
        val capturedAt = SystemClock.elapsedRealtime()
        tracker?.handleWeightSample(sample, capturedAt)
        if (resumed) coordinator.engine.acceptSample(sample)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameMode(sample: GameModeSample) {
        if (::coordinator.isInitialized) tracker?.handleModeChange(sample)
    }

    /**
     * Stops the frame loop and music and hands ticking over to backgroundTickRunnable unless
     * finishing. Resetting the previous target and countdown seconds keeps them from carrying over
     * into the next resume.
     */
    override fun onPause() {
        resumed = false
        if (widgetsReady) {
            viewBinding.tunnel.removeCallbacks(frameRunnable)
            viewBinding.tunnel.clearPerfectEffect()
        }
        soundPlayer?.stopCurrentMusic(isLivesExhausted())
        if (::soundEvents.isInitialized) {
            soundEvents.previousTargetMs = null
            soundEvents.previousCountdownSeconds = null
        }
        // Tells the coordinator the screen is away; onResume sets it back.
        if (::coordinator.isInitialized) coordinator.registered = false
        if (widgetsReady && !isFinishing) mainHandler.post(backgroundTickRunnable)
        // Also clears the blur bitmap, and the next paused frame after resume builds the dialog
        // anew.
        dismissDialogs()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (!::coordinator.isInitialized) return
        // Ends the background tick before the frame loop takes over, so only one loop ticks the
        // coordinator.
        mainHandler.removeCallbacks(backgroundTickRunnable)
        if (::soundEvents.isInitialized) {
            // Collects with effects off and discards the result, bringing soundEvents up to date
            // with anything that changed while away.
            soundEvents.collectEvents(
                SystemClock.elapsedRealtime(),
                coordinator.getCountdownDeadline(),
                coordinator.engine.collisionCount,
                false,
            )
        }
        resumed = true
        coordinator.registered = true
        coordinator.startCountdown(SystemClock.elapsedRealtime(), false)
        // Registers the tracker with EventBus at most once, using its own flag.
        tracker?.let {
            if (!it.registered) {
                EventBus.getDefault().register(it)
                it.registered = true
            }
        }
        soundPlayer?.let { player ->
            if (!player.released) {
                player.musicEnabled = true
                player.mainHandler.removeCallbacks(player.resumeTask)
                player.musicStarted = true
                player.stateHandler.removeCallbacks(player.refreshTask)
                player.stateHandler.post(player.refreshTask)
                // A window of 0 means "request focus on the next frame", since elapsedRealtime is
                // always at least 0; null means no request is pending.
                player.focusLossWindow.element = if (!player.hasAudioFocus) 0L else null
                // With effects off, focus is given up and the window is still set to 0.
                if (player.sfxEnabled) {
                    if (!player.hasAudioFocus) player.requestAudioFocus()
                } else {
                    player.releaseAudioFocus()
                    player.focusLossWindow.element = 0L
                }
            }
        }
        // Removing first keeps a repeated resume from posting two frame loops.
        viewBinding.tunnel.removeCallbacks(frameRunnable)
        viewBinding.tunnel.postOnAnimation(frameRunnable)
    }

    /**
     * One animation frame: finish if the session token went stale, then countdown update,
     * coordinator tick, pending tare and render, in that order, so rendering sees the state the
     * tick produced.
     */
    private val frameRunnable = object : Runnable {
        override fun run() {
            if (!resumed) return
            val time = SystemClock.elapsedRealtime()
            if (!GameRuntimeStore.isTokenCurrent(coordinator.engine.startData.localGameId)) {
                finish()
                return
            }
            tracker?.updateCountdown(time, true)
            coordinator.tick(time)
            tracker?.processPendingTare()
            renderFrame(time)
            if (resumed && !isFinishing) {
                // After the result, keep drawing only while the collision effect still plays
                if (coordinator.engine.result != null && coordinator.findCollisionAnchor(time) == null) return
                viewBinding.tunnel.postOnAnimation(this)
            }
        }
    }

    /**
     * Paused counterpart of frameRunnable: the same tick steps without drawing, plus the cheating
     * report and effect-free sound collection. It stops once the activity is resumed, finishing or
     * destroyed, and after the result.
     */
    private val backgroundTickRunnable = object : Runnable {
        override fun run() {
            if (resumed || isFinishing || isDestroyed || !::coordinator.isInitialized ||
                !GameRuntimeStore.isTokenCurrent(coordinator.engine.startData.localGameId)
            ) return
            val time = SystemClock.elapsedRealtime()
            tracker?.updateCountdown(time, true)
            coordinator.tick(time)
            tracker?.processPendingTare()
            GameRuntimeStore.reportCheatingIfNeeded(coordinator.engine.startData.localGameId)
            soundEvents.collectEvents(
                time,
                coordinator.getCountdownDeadline(),
                coordinator.engine.collisionCount,
                false,
            )
            if (coordinator.engine.result == null) {
                mainHandler.postDelayed(this, 50L)
            }
        }
    }

    /**
     * Draws one frame from the engine and the coordinator. Sound runs only while resumed. Dialogs
     * are built or torn down last, after the early return taken when a result exists.
     */
    private fun renderFrame(time: Long) {
        val engine = coordinator.engine
        val uiState = engine.buildUiState()
        // Non-null while a collision effect plays; its state snapshot replaces the live state for
        // score, perfect time and lives.
        val effectState = coordinator.findCollisionAnchor(time)
        val displayState = effectState?.state ?: uiState
        val previousState = lastUiState
        lastUiState = displayState
        GameRuntimeStore.reportCheatingIfNeeded(engine.startData.localGameId)

        if (resumed) {
            val renderEffects = GameSoundEvents.allowsEffects(
                uiState.phase,
                coordinator.stopped,
                false,
            )
            val tracker = lazyEffect.value
            val phase = uiState.phase
            val countdownPending = coordinator.getCountdownDeadline() != null
            val confirmingExit = coordinator.stopped
            // Music starts with the first pour or run and never returns once the game is wrapping up
            if (phase == GamePhase.FINALIZING || phase == GamePhase.FINISHED) {
                tracker.ended = true
            }
            // Sound is allowed only after started and before ended. started becomes true in
            // WAITING_FOR_POUR or RUNNING with no countdown or exit confirmation, and stays true;
            // e.g. a later pause does not clear it.
            val alloweSound = if (tracker.ended) {
                false
            } else {
                if (!confirmingExit && !countdownPending &&
                    (phase == GamePhase.WAITING_FOR_POUR || phase == GamePhase.RUNNING)
                ) {
                    tracker.started = true
                }
                tracker.started
            }
            soundPlayer?.let { player ->
                val events = soundEvents.collectEvents(
                    time,
                    coordinator.getCountdownDeadline(),
                    uiState.collisions,
                    renderEffects,
                )
                if (!player.released && player.musicEnabled) {
                    val sfxEnabled = player.sfxEnabled
                    if ((alloweSound || renderEffects) && sfxEnabled) {
                        // Once the stored focus-retry time has passed, focus is requested again; a
                        // value of 0 retries at once.
                        val startAt = player.focusLossWindow.element as Long?
                        if (startAt != null && SystemClock.elapsedRealtime() >= startAt) {
                            player.requestAudioFocus()
                        }
                    }
                    val musicPlaying = alloweSound && sfxEnabled
                    // Music fades only when the wanted state flips: up to 0.45 over 800 ms when it
                    // should play and focus is held, otherwise down to 0 over 500 ms.
                    if (player.playing != musicPlaying) {
                        player.playing = musicPlaying
                        if (musicPlaying && player.hasAudioFocus) player.fadeMusic(.45f, 800L)
                        else player.fadeMusic(0f, 500L)
                    }
                    when {
                        // With effects off all sounds stop; a collision event cuts any other sound
                        // before playing its own.
                        !renderEffects -> player.stopAllSounds()
                        else -> events.forEach {
                            if (it == GameSoundEvents.Event.COLLISION) {
                                player.stopAllSounds()
                                if (player.hasAudioFocus && player.sfxEnabled) {
                                    player.playEvent(
                                        it
                                    )
                                }
                            } else if (player.hasAudioFocus && player.sfxEnabled) {
                                player.playEvent(
                                    it
                                )
                            }
                        }
                    }
                }
            }
        }
        val frame = GameTunnelUiState.from(engine)
        // Glow is on only in a perfect zone while running, e.g. with half width 20 g and tolerance
        // 3 g, a distance of 2 g glows, 10 g is GOOD and 20 g is a collision.
        val greenGlow = if (uiState.phase == GamePhase.RUNNING && uiState.mapTimeMs > 0) {
            val distance = abs(uiState.controlWaterGrams - engine.currentMap().targetAt(uiState.mapTimeMs))
            val zone = when {
                distance >= uiState.halfWidthGrams -> GameScoring.Zone.COLLISION
                distance <= engine.startData.rules.perfectToleranceGrams -> GameScoring.Zone.PERFECT
                else -> GameScoring.Zone.GOOD
            }
            zone == GameScoring.Zone.PERFECT
        } else {
            false
        }
        // During the effect the tunnel draws the snapshot in COLLISION_RECOVERY, with alpha 0xFF
        // and 0x40 in turn.
        viewBinding.tunnel.render(
            frame.map,
            effectState?.state?.copy(phase = GamePhase.COLLISION_RECOVERY) ?: frame.state,
            engine.startData.presentation,
            greenGlow,
            frame.maxHalfWidthGrams,
            // Blink every 100 ms while the collision effect runs
            effectState?.let { if ((time - it.occurredAtMs).coerceAtLeast(0L) / 100 % 2 == 0L) 0xFF else 0x40 },
        )
        // Weight is the effect's raw grams, or else the latest tracker payload, falling back to
        // the last shown value and then 0.0; the text changes only when the value does.
        val weight = if (effectState != null) {
            effectState.rawWaterGrams ?: lastWeight ?: 0.0
        } else {
            (engine.sampleTracker.payload as WeightSample?)?.weightGrams ?: lastWeight ?: 0.0
        }
        if (lastWeight != weight) {
            viewBinding.weight.text = "%.1f".format(
                java.util.Locale.getDefault(),
                weight,
            )
            lastWeight = weight
        }
        // Score uses the locale's integer grouping and is set only when it changes.
        if (previousState?.scorePoints != displayState.scorePoints) {
            viewBinding.score.text = java.text.NumberFormat.getIntegerInstance().format(
                displayState.scorePoints
            )
        }
        // Perfect time is shown in seconds with one decimal, e.g. 12340 ms gives "12.3s".
        if (previousState?.perfectTimeMs != displayState.perfectTimeMs) viewBinding.perfectTime.text =
            getString(
                R.string.game__perfect_duration,
                "%.1fs".format(java.util.Locale.getDefault(), displayState.perfectTimeMs / 1000.0),
            )

        // The lost life disappears 130 ms into the collision effect
        val visualLives = if (effectState != null) {
            // E.g. a collision at 2 lives shows 2 for the first 129 ms and 1 from 130 ms on.
            effectState.state.lives - if (time - effectState.occurredAtMs >= 130L) 1 else 0
        } else {
            uiState.lives
        }
        if (lastLives != visualLives) {
            // Icons fill from the end of the row: with 1 life only index 2 is visible. INVISIBLE
            // keeps the slots in place.
            repeat(3) { index ->
                viewBinding.lives.getChildAt(index).visibility =
                    if (index >= 3 - visualLives) android.view.View.VISIBLE else android.view.View.INVISIBLE
            }
            viewBinding.lives.contentDescription = getString(R.string.game__lives_value, visualLives)
            lastLives = visualLives
        }
        // The penalty label shows only while a collision effect plays.
        viewBinding.scorePenalty.visibility = if (effectState != null) android.view.View.VISIBLE
        else android.view.View.GONE

        val countdownDeadline = coordinator.getCountdownDeadline()
        val countdown = GameCountdownUiState.from(coordinator, time)
        // Views are set only when the countdown state changes, so the spinner animation is not
        // restarted on every frame. A null number means spinner and 0 means "go".
        if (countdown != lastCountdownState) {
            countdown?.let { viewBinding.countdownOverlay.setBackgroundColor(it.backgroundColor) }
            viewBinding.countdownNumber.text = countdown?.number?.toString().orEmpty()
            val spinner = countdown != null && countdown.number == null
            val go = countdown?.number == 0
            viewBinding.countdownNumber.visibility = if (spinner || go) android.view.View.GONE
            else android.view.View.VISIBLE
            viewBinding.countdownGo.visibility =
                if (go) android.view.View.VISIBLE else android.view.View.GONE
            viewBinding.countdownHint.setText(
                if (countdown?.isInitialCountdown == true) R.string.game__starting_music else R.string.game__preparing
            )
            viewBinding.countdownHint.visibility = if (spinner) android.view.View.GONE
            else android.view.View.VISIBLE
            viewBinding.countdownSpinner.visibility =
                if (spinner) android.view.View.VISIBLE else android.view.View.GONE
            if (spinner) {
                viewBinding.countdownSpinner.startAnimation(
                    android.view.animation.AnimationUtils.loadAnimation(
                        this,
                        R.anim.game__loading_spin,
                    ).apply { interpolator = android.view.animation.LinearInterpolator() }
                )
            } else viewBinding.countdownSpinner.clearAnimation()
            lastCountdownState = countdown
        }
        // Overlay visibility is set on every frame, whatever the cached state.
        viewBinding.countdownOverlay.visibility =
            if (countdown != null) android.view.View.VISIBLE else android.view.View.GONE
        // Pour hint needs WAITING_FOR_POUR with no countdown or exit confirmation, a ready device
        // and tracking explicitly on; a null trackingEnabled hides it.
        viewBinding.pourHint.visibility =
            if (uiState.phase == GamePhase.WAITING_FOR_POUR && countdownDeadline == null &&
                !coordinator.stopped && coordinator.deviceReady && coordinator.trackingEnabled == true
            ) android.view.View.VISIBLE
            else android.view.View.GONE

        val result = engine.result
        // After a result no dialogs stay. MODE_CHANGED finishes without a result screen; other
        // results wait until the collision effect ends, then open the result screen once.
        if (result != null) {
            dismissDialogs()
            if (result.reason == FinishReason.MODE_CHANGED) finish()
            else if (effectState == null && !resultShown) {
                resultShown = true
                GameResultActivity.show(this, result)
                finish()
            }
            return
        }

        val phase = engine.phase
        val confirmingExit = coordinator.stopped
        val disconnected =
            phase == GamePhase.DISCONNECTED || coordinator.reconnecting && phase == GamePhase.PAUSED
        // Outside exit confirmation, disconnect, PAUSED and MILESTONE_PAUSED no dialog belongs on
        // screen.
        if (!confirmingExit && !disconnected && phase !in setOf(
                GamePhase.PAUSED,
                GamePhase.MILESTONE_PAUSED,
            )
        ) {
            if (gameDialog != null) dismissDialogs()
            return
        }

        val disconnectWhileConfirming = confirmingExit && disconnected
        // The disconnect overlay sits on top of the exit confirmation only when the scale drops
        // while exit is being confirmed, and then only if the scale check has not passed or
        // tracking is off.
        val pausePending = disconnectWhileConfirming && (!coordinator.deviceReady ||
            coordinator.trackingEnabled == false)
        // Exit confirmation outranks disconnect; the remaining cases give keys such as
        // "PAUSED:false" or "MILESTONE_PAUSED:false".
        val key =
            if (confirmingExit) "exit_confirmation" else if (disconnected) "disconnected" else "$phase:$confirmingExit"
        // Same key as the dialog on screen: only the overlay is updated, so a paused screen is not
        // rebuilt each frame.
        if (gameDialog != null && dialogKey == key) {
            updateOverlayDialog(pausePending)
            return
        }
        gameDialog?.dismiss()
        dialogKey = key
        // The blur is built only when missing and kept across dialog changes until dismissDialogs
        // clears it.
        if (blurredBackground == null) {
            val background = viewBinding.gameContent
            // Downscaled, box-blurred snapshot of the game shown behind the dialog
            blurredBackground = if (background.width > 0 && background.height > 0) {
                // The snapshot is 1/8 size with each side at least 1 px, e.g. 1600x800 gives
                // 200x100, and the radius is the integer density, at least 1.
                val scale = 8
                val width = max(1, background.width / scale)
                val height = max(1, background.height / scale)
                val source = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                android.graphics.Canvas(source).apply {
                    this.scale(
                        width.toFloat() / background.width,
                        height.toFloat() / background.height
                    )
                    background.draw(this)
                }
                val blurred = IntArray(width * height)
                val scratch = IntArray(blurred.size)
                source.getPixels(blurred, 0, width, 0, 0, width, height)
                val radius = max(1, background.resources.displayMetrics.density.toInt())
                // Two passes; each pass fills scratch from blurred with c_2.a and the flag true,
                // then fills blurred back from scratch with the flag false.
                repeat(2) {
                    for (y in 0 until height) for (x in 0 until width) scratch[y * width + x] =
                        com.bumptech.glide.c_2.a(blurred, width, height, x, y, radius, true)
                    for (y in 0 until height) for (x in 0 until width) blurred[y * width + x] =
                        com.bumptech.glide.c_2.a(scratch, width, height, x, y, radius, false)
                }
                source.setPixels(blurred, 0, width, 0, 0, width, height)
                source
            } else null
            viewBinding.blurBackground.setImageBitmap(blurredBackground)
            viewBinding.blurBackground.visibility = android.view.View.VISIBLE
        }
        // Texts follow the same priority as the key: exit confirmation, then milestone or
        // disconnect for the message and the title, then plain pause.
        val milestonePaused = phase == GamePhase.MILESTONE_PAUSED
        val message = getString(
            if (confirmingExit) R.string.game__exit_message else when {
            milestonePaused -> R.string.game__level_cleared
            disconnected -> R.string.game__disconnect_message
            else -> R.string.game__pause_message
        }
        )
        val submsg = when {
            confirmingExit -> getString(R.string.game__exit_submsg)
            milestonePaused -> getString(R.string.game__level_pause_submsg)
            disconnected -> null
            else -> getString(R.string.game__paused)
        }
        val dialog = MessageDialog(
            this,
            getString(
                if (confirmingExit) R.string.game__exit_game else if (disconnected) R.string.game__connection_lost else if (milestonePaused) R.string.game__level_cleared_title else R.string.game__paused_title
            ),
            message,
            submsg,
            getString(if (confirmingExit) R.string.game__stay_here else if (disconnected) R.string.game__main_menu
                else if (milestonePaused) R.string.game__continue else R.string.game__resume),
            {
                // In exit confirmation the first button stays, through handleBack clearing
                // stopped; in every other dialog it exits.
                if (confirmingExit) handleBack() else exitGame()
            },
            {
                // In exit confirmation or disconnect, the second button exits. Otherwise it
                // resumes the session, after a milestone into the next map.
                if (confirmingExit || disconnected) exitGame()
                else if (milestonePaused) coordinator.startMilestoneCountdown(SystemClock.elapsedRealtime())
                else coordinator.startCountdown(SystemClock.elapsedRealtime(), false)
            },
            if (!confirmingExit && !disconnected && phase == GamePhase.PAUSED &&
                engine.startData.mode == com.velrero.blackmirror.game.model.GameMode.LEVEL
            ) {
                { exitGame() }
            } else null,
            submsg == null && !disconnected,
            if (disconnected && !confirmingExit) GameUi.MUTED else 0xFFCCCCCC.toInt(),
            milestonePaused && !confirmingExit,
        )
        // The main dialog is shown before the overlay check, so the overlay can hide it at once.
        dialog.show()
        gameDialog = dialog
        updateOverlayDialog(pausePending)
    }

    /**
     * Shows the connection-lost overlay by hiding the main dialog. Removing the overlay shows the
     * main dialog again only if an overlay really existed. Its first button does nothing and its
     * second exits.
     */
    private fun updateOverlayDialog(visible: Boolean) {
        if (!visible) {
            val hadOverlay = overlayDialog != null
            overlayDialog?.dismiss()
            overlayDialog = null
            if (hadOverlay) gameDialog?.show()
            return
        }
        // An overlay already showing is kept, so frames do not stack copies.
        if (overlayDialog?.isShowing == true) return
        gameDialog?.hide()
        MessageDialog(
            this,
            getString(R.string.game__connection_lost),
            getString(R.string.game__disconnect_message),
            null,
            getString(R.string.game__main_menu),
            {},
            { exitGame() },
            null,
            false,
            GameUi.MUTED,
            false,
        ).also {
            it.show(); overlayDialog = it
        }
    }

    /**
     * Places the penalty label 16 dp right of the score in the parent's coordinates. It lines up
     * the vertical centres of the digit glyphs of both texts, so labels in different sizes sit
     * centred; it does nothing before both have a height.
     */
    fun alignPenaltyLabel() {
        val value = viewBinding.score
        val label = viewBinding.scorePenalty
        if (value.height == 0 || label.height == 0) return
        val parent = value.parent as View
        label.x = parent.x + value.right + value.resources.displayMetrics.density * 16f
        val valueBounds = android.graphics.Rect()
        val labelBounds = android.graphics.Rect()
        value.paint.getTextBounds("0123456789", 0, 10, valueBounds)
        label.paint.getTextBounds("0123456789", 0, 10, labelBounds)
        label.y = parent.y + value.y + value.baseline + valueBounds.exactCenterY() -
            label.baseline - labelBounds.exactCenterY()
    }

    /**
     * Views are touched only after initWidget; the bitmap is recycled in every case and the field
     * cleared, so the next dialog builds a fresh one.
     */
    private fun clearBlurBackground() {
        if (widgetsReady) {
            viewBinding.blurBackground.setImageDrawable(null)
            viewBinding.blurBackground.visibility = android.view.View.GONE
        }
        blurredBackground?.recycle()
        blurredBackground = null
    }

    /**
     * Clearing the key as well makes the next paused frame build its dialog from scratch.
     */
    private fun dismissDialogs() {
        overlayDialog?.dismiss()
        overlayDialog = null
        gameDialog?.dismiss()
        gameDialog = null
        dialogKey = null
        clearBlurBackground()
    }

    companion object {
        /**
         * Reuses a coordinator already stored for the id, or makes one around a new engine. It
         * does nothing when the token is not current, and otherwise registers the coordinator
         * under the current token and launches with the "game_id" extra that initArgs reads.
         */
        fun start(context: Context, data: GameStartData) {
            val runtime = GameRuntimeStore.coordinators[data.localGameId] ?: GameSessionCoordinator(
                GameEngine(data)
            )
            if (!GameRuntimeStore.isTokenCurrent(data.localGameId)) return
            GameRuntimeStore.register(
                runtime,
                com.velrero.blackmirror.common.Utils.getToken(),
            )
            GameRuntimeStore.getRuntime(runtime)
            context.startActivity(
                Intent(context, GameActivity::class.java)
                    .putExtra("game_id", data.localGameId)
            )
        }
    }
}

/**
 * The countdown overlay: while preparing with no countdown yet a spinner (null number), otherwise
 * the whole seconds left of the 4 s countdown, 0 in its last second ("go"). Null hides it.
 */
internal fun GameCountdownUiState.Companion.from(coordinator: GameSessionCoordinator, now: Long): GameCountdownUiState? {
    val countdown = coordinator.countdown
    if (countdown == null) {
        // The spinner state shows only in PREPARING with no result; otherwise no overlay is shown.
        return if (coordinator.engine.phase == GamePhase.PREPARING && coordinator.engine.result == null)
            GameCountdownUiState(null, 0xCC000000.toInt(), true) else null
    }
    val initial = countdown.reason == GameSessionCoordinator.CountdownReason.INITIAL
    // The -1 moves exact second boundaries down, e.g. 4000 ms left gives 3, 1001 gives 1, 1000
    // gives 0, and a passed deadline is held at 0.
    val seconds = ((countdown.deadlineMs - now - 1) / 1000L).coerceAtLeast(0L).toInt()
    // The initial countdown uses a darker backdrop (alpha 0xCC) than later countdowns (0x80).
    return GameCountdownUiState(seconds, if (initial) 0xCC000000.toInt() else 0x80000000.toInt(), initial)
}
