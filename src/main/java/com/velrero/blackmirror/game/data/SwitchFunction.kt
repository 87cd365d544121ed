/*
 * One callable whose job depends on kind: kind 0 stores an incoming result snapshot and publishes
 * it to LiveData, kind 1 tells a Boolean callback whether a value arrived.
 */
package com.velrero.blackmirror.game.data

import androidx.lifecycle.MutableLiveData
import com.velrero.blackmirror.game.model.GameResultSnapshot
import com.velrero.blackmirror.game.model.SubmissionState
import com.velrero.blackmirror.game.session.GameRuntimeStore
import kotlin.reflect.KTypeProjection

class SwitchFunction(
    private val target: Any,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val snapshot = p1 as GameResultSnapshot
            val localGameId = snapshot.start.localGameId
            // Snapshots for unknown or superseded games are dropped, so late updates cannot revive
            // them.
            if (GameRuntimeStore.snapshots.containsKey(localGameId) && GameRuntimeStore.isTokenCurrent(localGameId)) {
                GameRuntimeStore.snapshots[localGameId] = snapshot
                GameResultRepository.logSnapshot(snapshot)
                val liveData = target as MutableLiveData<GameResultSnapshot?>
                liveData.value = snapshot
                // Only confirmed submissions bump the revision counter, starting from 0 when
                // unset, so observers reload once per confirmation.
                if (snapshot.submission == SubmissionState.CONFIRMED) {
                    val revisions = GameResultRepository.revisionData
                    revisions.value = (revisions.value ?: 0L) + 1L
                }
            }
            Unit
        }

        1 -> {
            val received = (p1 as Int?) != null
            (target as (Boolean) -> Unit).invoke(received)
            Unit
        }

        else -> (p1 as KTypeProjection).toString()
    }
}
