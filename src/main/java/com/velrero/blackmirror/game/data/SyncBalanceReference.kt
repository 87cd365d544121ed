/*
 * Two-argument function reference bound to a receiver; it calls the receiver's syncBalance and
 * records the method name and JVM signature.
 */
package com.velrero.blackmirror.game.data

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

internal class SyncBalanceReference(
    receiver: Any,
) : FunctionReferenceImpl(
    2,
    receiver,
    GameTicketRewardRepository::class.java,
    "syncBalance",
    "syncBalance\$app_release(Ljava/lang/String;I)V",
    0
), Function2<String, Int, Any?> {
    override fun invoke(p1: String, p2: Int): Any? {
        // A receiver of any other type fails here with ClassCastException.
        return (this.receiver as GameTicketRewardRepository).syncBalance(p1, p2)
    }
}
