package com.velrero.blackmirror.game.data
object GameTicketRewardRepository { internal fun requestReward(attempt: GameTicketRewardAttempt, complete: (Int?) -> Unit) {} }
