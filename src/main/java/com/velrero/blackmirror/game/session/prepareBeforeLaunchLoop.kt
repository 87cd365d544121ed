/*
 * Polls about every 16 ms while stillCurrent holds. It returns true once the countdown is enabled
 * and the coordinator can prepare, and false on a settled tare, a device that is not ready, or
 * when stillCurrent turns false.
 */
package com.velrero.blackmirror.game.session

import android.os.SystemClock
import kotlinx.coroutines.delay

suspend fun ConnectedGameSession.prepareBeforeLaunchLoop(stillCurrent: () -> Boolean): Boolean {
    while (stillCurrent()) {
        val now = SystemClock.elapsedRealtime()
        updateCountdown(now, allowDeadlineStart = false)
        if (tareSettled || !coordinator.deviceReady) return false
        if (!countdownEnabled || !coordinator.isReadyToPrepare()) {
            delay(16)
            continue
        }
        return true
    }
    return false
}
