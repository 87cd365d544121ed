/*
 * Tracks enabled values and readiness for the STANDARD and HAND modes, and keeps a
 * first-in-first-out queue of pending mode reads with increasing ids. Callers enqueue a read to
 * get its id, then either consume the oldest with takeNextMode or cancel a specific one with
 * removePendingRead. setModeValue stores a value and marks it ready, while markNotReady clears
 * readiness but keeps the stored value.
 */
package com.velrero.blackmirror.ui.brew.dashboard

import java.util.ArrayDeque
import java.util.EnumMap

internal class BrewModeRequestTracker {

    private val modeValues = EnumMap<DashboardBrewMode, Boolean>(DashboardBrewMode::class.java)
    private val modeReady = EnumMap<DashboardBrewMode, Boolean>(DashboardBrewMode::class.java)
    private val pendingReads = ArrayDeque<PendingRead>()
    private var nextReadId = 0L

    fun isTrackedMode(mode: DashboardBrewMode): Boolean {
        return mode == DashboardBrewMode.STANDARD || mode == DashboardBrewMode.HAND
    }

    /**
     * Ids start at 1 and go up by one per call. Any mode is queued here, including untracked modes
     * and UNKNOWN.
     */
    fun enqueueRead(mode: DashboardBrewMode): Long {
        nextReadId += 1L
        pendingReads.addLast(
            PendingRead(
                id = nextReadId,
                mode = mode
            )
        )
        return nextReadId
    }

    fun markNotReady(mode: DashboardBrewMode) {
        if (!isTrackedMode(mode)) return
        modeReady[mode] = false
    }

    fun setModeValue(mode: DashboardBrewMode, enabled: Boolean) {
        if (!isTrackedMode(mode)) return
        modeValues[mode] = enabled
        modeReady[mode] = true
    }

    // Pops the oldest pending read; UNKNOWN or no pending read yields the fallback.
    fun takeNextMode(fallback: DashboardBrewMode): DashboardBrewMode {
        if (pendingReads.isEmpty()) return fallback
        val next = pendingReads.removeFirst().mode
        return if (next == DashboardBrewMode.UNKNOWN) fallback else next
    }

    /**
     * Cancels one read by id wherever it sits in the queue. It returns false if that read was
     * already taken, already removed or never issued.
     */
    fun removePendingRead(readId: Long): Boolean {
        val iterator = pendingReads.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().id == readId) {
                iterator.remove()
                return true
            }
        }
        return false
    }
}
