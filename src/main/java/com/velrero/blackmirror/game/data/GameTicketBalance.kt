/*
 * Remaining ticket count for one owner, tagged with a revision.
 */
package com.velrero.blackmirror.game.data

data class GameTicketBalance(
    val owner: String,
    val remaining: Int,
    val revision: Long
)
