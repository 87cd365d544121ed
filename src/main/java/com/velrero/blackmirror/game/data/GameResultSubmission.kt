/*
 * Holds the current result snapshot and republishes every update; locked starts true unless the
 * initial state is LOCAL_ONLY or WAITING_FOR_NETWORK.
 */
package com.velrero.blackmirror.game.data

import com.velrero.blackmirror.game.model.GameResultSnapshot
import com.velrero.blackmirror.game.model.SubmissionState

class GameResultSubmission(
    initial: GameResultSnapshot,
    private val publish: (GameResultSnapshot) -> Unit
) {
    /**
     * The private setter makes every change go through update.
     */
    var snapshot: GameResultSnapshot = initial
        private set
    var locked: Boolean = !OPEN_STATES.contains(initial.submission)

    fun update(value: GameResultSnapshot) {
        snapshot = value
        publish(value)
    }

    companion object {
        val OFFICIAL_GRADES = setOf("C", "B", "A", "S", "SS", "SSS")

        // Results in these states may still be submitted.
        val OPEN_STATES = setOf(
            SubmissionState.LOCAL_ONLY,
            SubmissionState.WAITING_FOR_NETWORK
        )
    }
}
