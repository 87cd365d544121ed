/*
 * Pairs an attempt number and request id with a mutable active flag.
 */
package com.velrero.blackmirror.game.data

class RequestRecord(
    val attempt: Int,
    val requestId: String,
    var active: Boolean,
)
