/*
 * Captures one received input per session and sequence, with optional grams and separate flags for
 * protocol validity, overweight and acceptance.
 */
package com.velrero.blackmirror.game.model

import java.io.Serializable

data class GameInputRecord(
    val sessionId: Long,
    val address: String,
    val sequence: Long,
    val receivedAtMs: Long,
    val grams: Double?,
    val protocolValid: Boolean,
    val overWeight: Boolean,
    val accepted: Boolean,
) : Serializable
