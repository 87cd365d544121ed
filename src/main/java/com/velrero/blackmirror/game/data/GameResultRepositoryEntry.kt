package com.velrero.blackmirror.game.data

import androidx.lifecycle.p0_2

/**
 * A data class, so equality compares both the submission and the state.
 */
internal data class Entry(
    val submission: GameResultSubmission,
    val state: p0_2,
)
