/*
 * Holds the saved progress of GameRankLaunchAttempt.ticket so it can continue after suspending. On
 * resume it stores the result, sets the top bit of label, and calls ticket again with itself as
 * the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.velrero.blackmirror.game.data

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Suspension state of [GameRankLaunchAttempt.ticket]; resuming re-enters it with this state. */
internal class GameRankTicketContinuation(
    private val owner: GameRankLaunchAttempt,
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {
    internal var label = 0
    internal var result: Result<Any?> = Result.success(null)
    internal var savedState: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        @Suppress("UNCHECKED_CAST")
        return (owner::ticket as (Any?, Continuation<Any?>) -> Any?)(null, this)
    }
}
