/*
 * Turns scale weight readings into WeightSample events on the default EventBus. It also holds a
 * last game-mode sample, which findSample returns only for a matching session and address, with
 * the address compared case-insensitively.
 */
package com.velrero.blackmirror.game.ble

import android.os.SystemClock
import com.velrero.blackmirror.bean.ScaleWeightBean
import com.velrero.blackmirror.game.model.WeightSample
import app.scale.connection.ScaleConnectionTracker
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.atomic.AtomicLong

object WeightSampleRecorder {
    val sessionCounter = AtomicLong()
    @Volatile var lastSample: GameModeSample? = null

    fun recordSample(
        sessionId: Long,
        address: String,
        modeValue: Int,
        weight: ScaleWeightBean,
        timestamp: Long?,
    ) {
        // A reading that arrives after the tracker marks this session's scale disconnected is
        // dropped and nothing is posted.
        if (!ScaleConnectionTracker.isConnected(sessionId, address)) {
            return
        }
        // Mode 0 shows the down weight, and any other mode value shows the total weight.
        val displayWeight = if (modeValue == 0) weight.downWeight else weight.totalWeight
        // Each event takes the next value of one counter shared by all sessions. A NaN weight is
        // flagged as invalid.
        EventBus.getDefault().post(
            WeightSample(
                sessionId,
                address,
                sessionCounter.incrementAndGet(),
                SystemClock.elapsedRealtime(),
                displayWeight.toDouble(),
                !displayWeight.isNaN(),
                weight.isOverWeight != 0,
                timestamp,
            )
        )
    }

    fun findSample(sessionId: Long, address: String): GameModeSample? {
        val sample = lastSample
        if (sample == null || sample.sessionId != sessionId || !sample.address.equals(address, ignoreCase = true)) {
            return null
        }
        return sample
    }
}
