/*
 * Validates a finished game snapshot and posts it to the result API, using rankData for rank games
 * and levelData for level games. Both paths check that score, perfect time and collisions are
 * non-negative and that the pour curve is non-empty and finite, then send the same fields plus
 * either entry_id or levelId. Invalid input throws IllegalArgumentException before any request is
 * made.
 */
package com.velrero.blackmirror.game.data

import com.velrero.blackmirror.game.model.GameMode
import com.velrero.blackmirror.game.model.GameResultSnapshot
import java.math.BigDecimal
import java.math.RoundingMode

class GameResultSubmitter : (GameResultSnapshot, String, (GameDataStabilityMarker) -> Unit) ->
Unit {
    override fun invoke(
        snapshot: GameResultSnapshot,
        token: String,
        callback: (GameDataStabilityMarker) -> Unit,
    ){
        if (snapshot.start.mode == GameMode.RANK) {
            require(snapshot.start.mode == GameMode.RANK)
            // entry_id must parse as a positive Long; "0", "-3" or "x" all throw.
            val entryId = snapshot.start.entryId
                ?.toLongOrNull()
                ?.takeIf { it > 0L }
                ?: throw IllegalArgumentException("Required value was null.")
            // Any negative counter fails this require and aborts the submission.
            require(
                snapshot.scorePoints >= 0L &&
                    snapshot.perfectTimeMs >= 0L &&
                    snapshot.collisions >= 0,
            )
            // Only the cumulative grams of each curve point are sent, in curve order.
            val data = snapshot.curve
                .map { point -> point.cumulativePourGrams }
                .takeIf { values ->
                    values.isNotEmpty() && values.all { cumulativeGrams -> cumulativeGrams.isFinite() }
                }
                ?: throw IllegalArgumentException("Failed requirement.")
            // Milliseconds become seconds rounded to one decimal: 12345 ms gives 12.3, 12350 ms
            // gives 12.4.
            val perfectTimeSeconds = BigDecimal
                .valueOf(snapshot.perfectTimeMs, 3)
                .setScale(1, RoundingMode.HALF_UP)
            // The map is linked so the body keeps this field order; the reply handler differs per
            // mode.
            GameResultApi.post(
                "rankData",
                linkedMapOf(
                    "request_id" to snapshot.start.localGameId,
                    "entry_id" to entryId,
                    "score" to snapshot.scorePoints,
                    "perfectTime" to perfectTimeSeconds,
                    "failures" to snapshot.collisions,
                    "data" to data,
                ),
                token,
                callback,
                GameResultSubmitRankReply(GameResultApi.instance),
            )
            return
        }

        // Any mode other than RANK must be LEVEL, otherwise require throws.
        require(snapshot.start.mode == GameMode.LEVEL)
        // A blank or missing levelId throws.
        val levelId = snapshot.start.levelId?.takeIf { it.isNotBlank() }
            ?: throw IllegalArgumentException("Required value was null.")
        require(
            snapshot.scorePoints >= 0L &&
                snapshot.perfectTimeMs >= 0L &&
                snapshot.collisions >= 0,
        )
        val data = snapshot.curve
            .map { point -> point.cumulativePourGrams }
            .takeIf { values ->
                values.isNotEmpty() && values.all { cumulativeGrams -> cumulativeGrams.isFinite() }
            }
            ?: throw IllegalArgumentException("Failed requirement.")
        val perfectTimeSeconds = BigDecimal
            .valueOf(snapshot.perfectTimeMs, 3)
            .setScale(1, RoundingMode.HALF_UP)
        // Level results use the same validation and timing, differing only in endpoint, id field
        // and reply handler.
        GameResultApi.post(
            "levelData",
            linkedMapOf(
                "request_id" to snapshot.start.localGameId,
                "levelId" to levelId,
                "score" to snapshot.scorePoints,
                "perfectTime" to perfectTimeSeconds,
                "failures" to snapshot.collisions,
                "data" to data,
            ),
            token,
            callback,
            GameResultSubmitLevelReply(GameResultApi.instance),
        )
    }
}
