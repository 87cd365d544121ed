/*
 * Owns the game's audio: a SoundPool with three short effects and one MediaPlayer for background
 * music, read from musicUrl when given and otherwise from a bundled resource. Each load arms a
 * five-second timeout on the main handler. Errors, timeouts and start failures all go through
 * handleMusicFailure, which releases the player and retries at most once with the local track.
 * Fades use ValueAnimator to move musicVolume, and applyVolume turns that into player volume with
 * ducking applied. musicStarted and paused are volatile because the audibility refresher reads
 * state on the GameAudioState thread.
 */
package com.velrero.blackmirror.game.sound

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.SoundPool
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import com.velrero.blackmirror.R
import com.velrero.blackmirror.game.ui.GameActivity

internal class GameAudioController(
    context: GameActivity,
    val musicUrl: String?,
) {

    val appContext: Context = context.applicationContext
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    val audioManager = appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    val mediaAttributes: AudioAttributes = AudioAttributes.Builder()
        .setUsage(AudioAttributes.USAGE_GAME)
        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
        .build()
    @JvmField val soundPool: SoundPool = SoundPool.Builder()
        .setMaxStreams(3)
        .setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
        )
        .build()
    /**
     * Holds sample ids whose load has finished; playEvent ignores an event until its id is in this
     * set.
     */
    @JvmField val loadedSoundIds = mutableSetOf<Int>()
    val soundIds = mutableMapOf<GameSoundEvents.Event, Int>()
    /**
     * Holds the latest stream id per event, so a replay can stop the previous stream and
     * stopAllSounds can stop every stream.
     */
    val playingStreams = mutableMapOf<GameSoundEvents.Event, Int>()
    @JvmField var musicPlayer: MediaPlayer? = null
    var remoteSource = false
    /**
     * Only a failed focus request leaves this non-null; a successful request and releaseAudioFocus
     * both clear it.
     */
    @JvmField val focusLossWindow = kotlin.jvm.internal.Ref.ObjectRef<Long?>()
    val resumeTask = GameAudioReleaseTask(this, 1)
    /**
     * The thread is started at construction, so refreshTask posts run off the main thread.
     */
    val stateThread = HandlerThread("GameAudioState").also { it.start() }
    val stateHandler = Handler(stateThread.looper)
    val refreshTask = AudibilityRefresher(this)
    /**
     * Holds the pending timeout for the current prepareAsync; releaseMusic removes it.
     */
    @JvmField var prepareTimeout: Runnable? = null
    @JvmField var fadeAnimator: ValueAnimator? = null
    var focusRequest: AudioFocusRequest? = null
    val focusListener = AudioFocusListener(this)
    @JvmField var hasAudioFocus = false
    @JvmField var ducked = false
    @JvmField var released = false
    /** Set by the release task once the players are gone; focus changes after it are ignored. */
    @JvmField var destroyed = false

    var sfxEnabled = false

    @JvmField var musicReady = false

    @JvmField var musicEnabled = false

    @Volatile
    var musicStarted = false

    @JvmField var playing = false

    @Volatile
    var paused = false

    /**
     * This is the fade level before ducking; fades start from it, and releaseMusic resets it to 0.
     */
    @JvmField var musicVolume = 0f

    init {
        soundPool.setOnLoadCompleteListener(SoundLoadCompleteListener(this))
        soundIds[GameSoundEvents.Event.COUNTDOWN_TICK] = soundPool.load(appContext, R.raw.countdown_tick, 1)
        soundIds[GameSoundEvents.Event.COUNTDOWN_COMPLETE] = soundPool.load(appContext, R.raw.countdown_complete, 1)
        soundIds[GameSoundEvents.Event.COLLISION] = soundPool.load(appContext, R.raw.game_over, 1)
        // A remote load is attempted only when a URL was supplied.
        loadMusic(shouldUseRemote = musicUrl != null)
    }

    /**
     * On API 26+ the stored request is abandoned and dropped, so the next request builds a new
     * one; older APIs abandon by listener.
     */
    fun releaseAudioFocus() {
        focusLossWindow.element = null
        if (Build.VERSION.SDK_INT >= 26) {
            focusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
            focusRequest = null
        } else {
            audioManager.abandonAudioFocus(focusListener)
        }
        hasAudioFocus = false
    }

    /**
     * Runs on every fade tick; for example, at musicVolume 0.45 a ducked player is set to 0.09 on
     * both channels.
     */
    fun applyVolume() {
        // Ducked playback runs at a fifth of the music volume.
        val volume = musicVolume * (if (ducked) 0.2f else 1f)
        runCatching { musicPlayer?.setVolume(volume, volume) }
    }

    fun fadeMusic(target: Float, durationMs: Long) {
        // Cancelling first keeps two animators from writing musicVolume at once, so the new fade
        // starts from wherever the old one stopped.
        fadeAnimator?.cancel()
        fadeAnimator = null
        val player = musicPlayer ?: return
        if (!musicReady) return
        // For a fade-in, the player starts at the current volume before the ramp begins; if start
        // fails, no animator is created.
        if (target > 0f) {
            runCatching {
                player.setVolume(musicVolume, musicVolume)
                player.start()
            }.onFailure {
                Log.w(TAG, "游戏背景音乐启动失败", it)
                handleMusicFailure(player)
                return
            }
        }
        // For example, musicVolume 0 with target 0.45 over 800 ms ramps the volume up.
        fadeAnimator = ValueAnimator.ofFloat(musicVolume, target).apply {
            duration = durationMs
            addUpdateListener { musicVolume = it.animatedValue as Float; applyVolume() }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (target <= 0f) runCatching { player.pause() }
                }
            })
            start()
        }
    }

    fun handleMusicFailure(player: MediaPlayer) {
        // The identity check drops callbacks from a player that was already replaced or released,
        // so a late timeout cannot tear down a newer player.
        if (musicPlayer !== player) return
        // This is computed before releaseMusic runs. loadMusic(false) clears remoteSource, so a
        // failing local track does not retry.
        val fallBackToLocal = remoteSource && !released
        releaseMusic()
        if (fallBackToLocal) {
            Log.w(TAG, "接口背景音乐不可用，回退本地音乐")
            loadMusic(false)
        }
    }

    fun playEvent(event: GameSoundEvents.Event) {
        val soundId = soundIds[event] ?: return
        // Unknown events and events whose samples are not yet loaded are ignored.
        if (soundId !in loadedSoundIds) return
        // The event's previous stream is stopped so the same event never overlaps itself; for
        // example, a second COUNTDOWN_TICK cuts the first one off.
        playingStreams.remove(event)?.let(soundPool::stop)
        playingStreams[event] = soundPool.play(soundId, 1f, 1f, 1, 0, 1f)
    }

    fun loadMusic(shouldUseRemote: Boolean) {
        if (released) return
        val player = MediaPlayer()
        // The player is set as current before preparing so handleMusicFailure's identity check
        // matches it.
        musicPlayer = player
        remoteSource = shouldUseRemote
        player.setOnErrorListener(BackgroundMusicErrorListener(this, player))
        player.setOnPreparedListener(BackgroundMusicPreparedListener(this, player))
        runCatching {
            player.setAudioAttributes(mediaAttributes)
            if (shouldUseRemote) {
                player.setDataSource(requireNotNull(musicUrl))
            } else {
                // Bundled background track.
                appContext.resources.openRawResourceFd(2131886081).use { descriptor ->
                    player.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
                }
            }
            // The player starts silent so the later fade-in ramps up from zero.
            player.setVolume(0f, 0f)
            val timeout = Runnable { handleMusicFailure(player) }
            // Unless removed first, this timeout sends the player through handleMusicFailure after
            // five seconds.
            mainHandler.postDelayed(timeout, 5000L)
            prepareTimeout = timeout
            player.prepareAsync()
        }.onFailure {
            Log.w(TAG, "游戏背景音乐加载失败", it)
            handleMusicFailure(player)
        }
    }

    fun releaseMusic() {
        // The timeout and fade are stopped before release, so neither touches a released player.
        prepareTimeout?.let { mainHandler.removeCallbacks(it) }
        prepareTimeout = null
        fadeAnimator?.cancel()
        fadeAnimator = null
        musicPlayer?.release()
        musicPlayer = null
        musicReady = false
        musicVolume = 0f
    }

    fun requestAudioFocus() {
        ducked = false
        val result = if (Build.VERSION.SDK_INT >= 26) {
            // On API 26+ the cached request is reused, so repeated calls register the same
            // request; callbacks arrive on the main handler.
            val request = focusRequest
                ?: AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setAudioAttributes(mediaAttributes)
                    .setOnAudioFocusChangeListener(focusListener, mainHandler)
                    .build()
            focusRequest = request
            audioManager.requestAudioFocus(request)
        } else {
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        }
        // Only a granted result counts as holding focus.
        hasAudioFocus = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        val now = SystemClock.elapsedRealtime()
        // Holds a deadline one second out when the request failed.
        focusLossWindow.element = if (result == AudioManager.AUDIOFOCUS_REQUEST_FAILED) now + 1000L else null
        // Music fades in to 0.45 over 800 ms only when focus is granted and music is enabled and
        // playing.
        if (hasAudioFocus && musicEnabled && playing) {
            fadeMusic(0.45f, 800L)
        }
    }

    fun stopAllSounds() {
        for (streamId in playingStreams.values) {
            soundPool.stop(streamId)
        }
        playingStreams.clear()
    }

    fun stopCurrentMusic(interrupt: Boolean) {
        musicEnabled = false
        musicStarted = false
        // Clearing musicStarted and removing refreshTask ends audibility polling; a run already in
        // progress sees the cleared flag on its second check.
        stateHandler.removeCallbacks(refreshTask)
        playing = false
        fadeMusic(0f, 500L)
        mainHandler.removeCallbacks(resumeTask)
        // This replaces any earlier pending post, with a delay equal to the 500 ms fade.
        mainHandler.postDelayed(resumeTask, 500L)
        // An interrupt keeps effect streams playing.
        if (!interrupt) stopAllSounds()
    }

    companion object {
        private const val TAG = "GameAudio"

        /**
         * At 250 ms the audibility state is refreshed four times a second.
         */
        internal const val AUDIBILITY_REFRESH_MS = 250L
    }
}
