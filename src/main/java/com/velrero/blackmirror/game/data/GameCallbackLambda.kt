/*
 * Packs two callbacks into one function object: branch picks which one runs, while source and
 * argument carry its inputs. Branch 1 requests a level's map over GET using the level id and the
 * owner token. Any other branch applies a submission reply to a GameResultSubmission.
 */
package com.velrero.blackmirror.game.data

import android.net.Uri
import com.velrero.blackmirror.config.ApiConfig
import com.velrero.blackmirror.game.model.GameMode
import com.velrero.blackmirror.game.model.SubmissionState
import com.velrero.blackmirror.net.CallbackListener
import com.velrero.blackmirror.net.RequestHelper

internal class GameCallbackLambda(
    private val branch: Int,
    private val source: Any,
    private val argument: Any?,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? =
        when (branch) {
            1 -> {
                // Passing the wrong argument types for a branch throws ClassCastException.
                val listener = p1 as CallbackListener<*>
                val route = source as GameLevel
                val ownerToken = argument as String
                val rawEntryId = route.id
                // A blank id throws IllegalArgumentException before any request is made; the id is
                // then URL-encoded for the query.
                require(rawEntryId.isNotBlank())
                val safeEntryId = Uri.encode(rawEntryId)
                RequestHelper.get(
                    "${ApiConfig.baseUrl}api/v4/user/game/levelMap?levelId=$safeEntryId",
                    emptyMap<String, Any>(),
                    ownerToken,
                    listener,
                )
            }
            else -> {
                val confirmation = p1 as GameDataStabilityMarker
                val iteration = source as () -> Boolean
                // If source returns false, the reply is dropped.
                if (iteration()) {
                    val submission = argument as GameResultSubmission
                    // Only a snapshot that is still SUBMITTING changes, so a late or repeated
                    // reply cannot overwrite a settled state.
                    if (submission.snapshot.submission == SubmissionState.SUBMITTING) {
                        // A reply that fails its mode or range checks, or is of another type,
                        // yields UNKNOWN. A failure joins its code and trimmed message with a
                        // middle dot, so 42 and " busy " give "42 · busy", and neither gives a
                        // null error.
                        submission.update(when (confirmation) {
                            is GameSubmissionReplyConfirmed -> {
                                // A grade of "a" becomes "A"; a LEVEL run confirms it when it is
                                // absent or listed in OFFICIAL_GRADES.
                                val grade = confirmation.grade?.uppercase()
                                if (submission.snapshot.start.mode == GameMode.LEVEL && (grade == null || grade in GameResultSubmission.OFFICIAL_GRADES)) submission.snapshot.copy(
                                    submission = SubmissionState.CONFIRMED,
                                    officialGrade = grade,
                                ) else submission.snapshot.copy(submission = SubmissionState.UNKNOWN)
                            }
                            is GameSubmissionReplyRankConfirmed ->
                                if (submission.snapshot.start.mode == GameMode.RANK && confirmation.seasonBestScore.isFinite() && confirmation.seasonBestScore >= 0.0 && confirmation.remainingTickets >= 0) submission.snapshot.copy(
                                    submission = SubmissionState.CONFIRMED,
                                    seasonBestScore = confirmation.seasonBestScore,
                                    remainingTickets = confirmation.remainingTickets,
                                ) else submission.snapshot.copy(submission = SubmissionState.UNKNOWN)
                            is GameSubmissionReplyFailed ->
                                submission.snapshot.copy(
                                    submission = SubmissionState.FAILED,
                                    submissionError = listOfNotNull(
                                        confirmation.code?.toString(),
                                        confirmation.message?.trim()?.takeIf(String::isNotBlank),
                                    ).joinToString(" \u00b7 ").takeIf(String::isNotBlank),
                                )
                            else ->
                                submission.snapshot.copy(submission = SubmissionState.UNKNOWN)
                        })
                    }
                }
                // This branch returns Unit; branch 1 returns the result of RequestHelper.get.
                Unit
            }
        }
}
