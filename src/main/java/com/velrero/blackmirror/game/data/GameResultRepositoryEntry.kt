/*
 * Pairs a submission with the live data that holds its latest result snapshot.
 */
package com.velrero.blackmirror.game.data

import androidx.lifecycle.MutableLiveData
import com.velrero.blackmirror.game.model.GameResultSnapshot

internal data class Entry(
    val submission: GameResultSubmission,
    val state: MutableLiveData<GameResultSnapshot>,
)
