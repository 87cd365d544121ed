/*
 * Groups a reward request's id, owner, type and Int completion callback.
 */
package com.velrero.blackmirror.game.data

internal data class Pending(
    val id: String,
    val owner: String,
    val type: GameTicketRewardType,
    val complete: (Int) -> Unit,
)
