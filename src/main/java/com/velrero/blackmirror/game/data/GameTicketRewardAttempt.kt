/*
 * One ticket reward request, by default with a random id and SHARE.
 */
package com.velrero.blackmirror.game.data

import java.util.UUID

class GameTicketRewardAttempt(
    val token: String?,
    val requestId: String = UUID.randomUUID().toString(),
    val type: GameTicketRewardType = GameTicketRewardType.SHARE
) {
    var consumed = false
}
