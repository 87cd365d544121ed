/*
 * Plays brew and click sounds through one shared SoundPool, and falls back to haptic feedback when
 * the music volume is 0 or the ringer is silent or vibrating. The public entry points call init
 * lazily, check a per-feature switch in shared preferences, then pass a loaded sound id to
 * playSound. Each powder-target sound plays once until its flag is cleared.
 */
package app.sound

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.media.SoundPool
import android.view.HapticFeedbackConstants
import android.view.View
import com.velrero.blackmirror.R
import com.velrero.blackmirror.sound.BrewSoundEvent

object SoundFeedback {
    var soundPool: SoundPool? = null
    var audioManager: AudioManager? = null
    var clickSoundId: Int = 0
    /**
     * Stream id of the last click; 0 means no click is tracked.
     */
    var activeStreamId: Int = 0
    var tickSoundId: Int = 0
    var completeSoundId: Int = 0
    var targetSoundId: Int = 0
    var waterTargetPlayed: Boolean = false
    var liquidTargetPlayed: Boolean = false

    /**
     * Loads the four sounds once; before that every sound id is 0 and nothing plays.
     */
    @JvmStatic
    fun init(context: Context) {
        // A second call with any context returns here and keeps the first pool and ids.
        if (soundPool != null) return
        val ctx = context.applicationContext
        val pool = SoundPool.Builder().setMaxStreams(4).build()
        soundPool = pool
        audioManager = ctx.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        clickSoundId = pool.load(ctx, R.raw.brew_click, 1)
        tickSoundId = pool.load(ctx, R.raw.brew_countdown_tick, 1)
        completeSoundId = pool.load(ctx, R.raw.brew_countdown_complete, 1)
        targetSoundId = pool.load(ctx, R.raw.brew_target_reached, 1)
    }

    /**
     * 播放指定音效（内部使用）
     */
    private fun playSound(soundId: Int, view: View?, context: Context?) {
        // 0 is the default of every id field, so nothing plays before init.
        if (soundId == 0) return
        val ctx = context?.applicationContext

        // 判断是否音量为0或静音/震动模式
        val am = audioManager ?: (ctx?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager) ?: return
        val volume = am.getStreamVolume(AudioManager.STREAM_MUSIC)
        if (volume <= 0 ||
            am.ringerMode == AudioManager.RINGER_MODE_SILENT ||
            am.ringerMode == AudioManager.RINGER_MODE_VIBRATE
        ) {
            // 静音/震动/音量0：仅触觉反馈
            if (view != null) {
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            } else {
                (context as? Activity)?.window?.decorView?.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            }
            return
        }

        // 正常音量：播放声音
        val pool = soundPool ?: return
        // A new click cuts off the previous click stream so rapid taps don't overlap.
        if (soundId == clickSoundId && activeStreamId != 0) {
            pool.stop(activeStreamId)
        }
        // Full volume on both channels, priority 1, no loop, normal rate.
        val streamId = pool.play(soundId, 1f, 1f, 1, 0, 1f)
        if (soundId == clickSoundId) {
            activeStreamId = streamId
        }
    }

    @JvmStatic
    fun playBrewEvent(event: BrewSoundEvent, context: Context?) {
        val ctx = context?.applicationContext
        if (ctx != null) init(ctx)
        // A null context skips the preference read and counts as enabled.
        val globalEnabled = ctx?.applicationContext?.getSharedPreferences("app_sound_preferences", Context.MODE_PRIVATE)
            ?.getBoolean("brew_prompt_sound_enabled", true)
            ?: true
        if (!globalEnabled) return

        when (event) {
            // The caller's own context is passed on, not ctx, so a muted device can still reach an
            // Activity window for haptics.
            BrewSoundEvent.COUNTDOWN_TICK -> playSound(tickSoundId, null, context)
            BrewSoundEvent.COUNTDOWN_COMPLETE -> playSound(completeSoundId, null, context)
            BrewSoundEvent.TARGET_POWDER_WATER -> {
                // The flag is set even when playSound only vibrates, so a later event stays
                // silent.
                if (waterTargetPlayed) return
                waterTargetPlayed = true
                playSound(targetSoundId, null, context)
            }
            BrewSoundEvent.TARGET_POWDER_LIQUID -> {
                if (liquidTargetPlayed) return
                liquidTargetPlayed = true
                playSound(targetSoundId, null, context)
            }
        }
    }

    /**
     * 播放点击音效或触觉反馈（对外接口）
     */
    @JvmStatic
    fun playClickFeedback(view: View) {
        val context = view.context
        init(context)
        // A missing key counts as enabled.
        if (!context.applicationContext.getSharedPreferences("app_sound_preferences", Context.MODE_PRIVATE)
                .getBoolean("button_sound_enabled", true)) return
        playSound(clickSoundId, view, view.context)
    }
}
