/*
 * Holds an entry id and its remaining count, compared by value.
 */
package com.velrero.blackmirror.game.data

data class RankTicketReceipt(
    val entryId: String,
    val remaining: Int,
)
