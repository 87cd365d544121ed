package com.velrero.blackmirror.game.data

// Bound reference to GameTicketRewardRepository.requestDaily
internal class GameDailyTicketRewardPolicy4(private val receiver: GameTicketRewardRepository) : (GameTicketRewardAttempt, (Boolean)->Unit)->Unit {
    override fun invoke(candidate: GameTicketRewardAttempt, completion: (Boolean)->Unit) {
        // A returned balance means the reward was applied.
        receiver.requestReward(candidate) { applied -> completion(applied != null) }
    }
}
