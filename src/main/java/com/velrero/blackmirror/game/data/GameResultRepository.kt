/*
 * Keeps one Entry per game, pairing a GameResultSubmission with the LiveData it publishes to.
 * Entries are created lazily from GameRuntimeStore snapshots. Each lookup also drops entries whose
 * game the runtime store no longer knows. submit moves a result to WAITING_FOR_NETWORK, FAILED or
 * SUBMITTING and hands it to GameResultSubmitter, while discard marks it DISCARDED. The
 * submission's locked flag stops any further submit or discard once one of these final steps has
 * begun.
 */
package com.velrero.blackmirror.game.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velrero.blackmirror.common.LogUtils
import com.velrero.blackmirror.common.Utils
import com.velrero.blackmirror.game.model.GameResultSnapshot
import com.velrero.blackmirror.game.model.SubmissionState
import com.velrero.blackmirror.game.session.GameRuntimeStore

object GameResultRepository {

    class Entry internal constructor(
        val submission: GameResultSubmission,
        val state: MutableLiveData<GameResultSnapshot>
    )

    internal val entries = linkedMapOf<String, Entry>()
    internal val revisionData = MutableLiveData(0L)
    val revision: LiveData<Long> = revisionData

    fun discard(gameId: String) {
        // Returns silently when the runtime store has no snapshot for this game.
        val entry = getOrCreateEntry(gameId) ?: return
        if (entry.submission.locked) {
            return
        }
        entry.submission.locked = true
        entry.submission.update(
            entry.submission.snapshot.copy(
                submission = SubmissionState.DISCARDED
            )
        )
    }

    fun getOrCreateEntry(gameId: String): Entry? {
        // An unknown game returns null before any pruning happens.
        val runtimeSnapshot = GameRuntimeStore.getResultSnapshot(gameId) ?: return null
        // Drop entries whose game is no longer known to the runtime store.
        entries.keys.filterNot { GameRuntimeStore.getResultSnapshot(it) != null }
            .forEach(entries::remove)
        // An existing entry is returned as is; the runtime snapshot only seeds and logs a new one.
        return entries.getOrPut(gameId) {
            val state = MutableLiveData(runtimeSnapshot)
            logSnapshot(runtimeSnapshot)
            Entry(
                GameResultSubmission(
                    initial = runtimeSnapshot,
                    publish = SwitchFunction(state, 0)::invoke
                ),
                state
            )
        }
    }

    fun logSnapshot(snapshot: GameResultSnapshot) {
        val message = "gameId=${snapshot.start.localGameId} mode=${snapshot.start.mode} " +
            "submission=${snapshot.submission} grade=${snapshot.officialGrade} " +
            "error=${snapshot.submissionError}"
        // FAILED and UNKNOWN are logged as errors, all other states as info.
        if (snapshot.submission == SubmissionState.FAILED ||
            snapshot.submission == SubmissionState.UNKNOWN
        ) {
            LogUtils.loge("PourGameResult", message)
        } else {
            LogUtils.logi("PourGameResult", message)
        }
    }

    fun stateOf(gameId: String): MutableLiveData<GameResultSnapshot>? =
        getOrCreateEntry(gameId)?.state

    fun submit(gameId: String, networkAvailable: Boolean) {
        val entry = getOrCreateEntry(gameId) ?: return
        // This runs before any check, so the game is unregistered even when the submission is
        // locked or stale.
        GameRuntimeStore.unregister(gameId)
        val token = Utils.getToken()
        // The submission belongs to this call only while the login and the stored entry are unchanged.
        val stillCurrent = { token == Utils.getToken() && entries[gameId] === entry }
        val submitter = GameResultSubmitter()
        entry.submission.run {
            if (locked || !stillCurrent()) {
                return
            }
            // Without a token the result fails for good, because it is locked.
            if (token.isNullOrBlank()) {
                locked = true
                update(snapshot.copy(submission = SubmissionState.FAILED))
                return
            }
            // Without network the entry stays unlocked so a later call can submit; the state is
            // published only when it actually changes.
            if (!networkAvailable) {
                if (snapshot.submission != SubmissionState.WAITING_FOR_NETWORK) {
                    update(snapshot.copy(submission = SubmissionState.WAITING_FOR_NETWORK))
                }
                return
            }
            // Locking before sending makes any second submit or discard return early.
            locked = true
            update(snapshot.copy(submission = SubmissionState.SUBMITTING))
            try {
                submitter(snapshot, token) { reply -> GameCallbackLambda(2, stillCurrent, this)(reply) }
            } catch (_: Exception) {
                // After a throw the result stays locked and becomes UNKNOWN, unless the login or
                // entry changed or a reply already moved it past SUBMITTING.
                if (stillCurrent() &&
                    snapshot.submission == SubmissionState.SUBMITTING
                ) {
                    update(snapshot.copy(submission = SubmissionState.UNKNOWN))
                }
            }
        }
    }
}
