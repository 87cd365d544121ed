/*
 * Lists the ticket reward kinds, each with the integer apiValue that RequestRewardCallback writes
 * into its log message.
 */
package com.velrero.blackmirror.game.data

enum class GameTicketRewardType(
    val apiValue: Int,
) {
    SHARE(1),
    BREW(2),
    DAILY_OPEN(4),
}
