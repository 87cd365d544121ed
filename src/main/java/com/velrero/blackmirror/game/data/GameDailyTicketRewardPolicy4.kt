package com.velrero.blackmirror.game.data

// Bound reference to GameTicketRewardRepository.requestDaily
private class GameDailyTicketRewardPolicy4(private val receiver: GameTicketRewardRepository) : (GameTicketRewardAttempt, (Boolean)->Unit)->Unit {
    override fun invoke(candidate: GameTicketRewardAttempt, completion: (Boolean)->Unit) {
        // Passes the applied flag from dispatch straight through to completion.
        GameTicketRewardRepository.instance.dispatch(candidate) { applied -> completion(applied) }
    }
}
