/*
 * Pairs an ordinal with active play time, cumulative grams and baseline grams as one
 * Java-serializable value.
 */
package com.velrero.blackmirror.game.model

import java.io.Serializable

data class PourEpoch(
    val ordinal: Int,
    val activePlayMs: Long,
    val cumulativeGrams: Double,
    val baselineGrams: Double,
) : Serializable
