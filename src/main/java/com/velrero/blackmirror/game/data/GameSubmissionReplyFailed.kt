/*
 * Rejected submission reply holding the server's message and error code, both optional.
 */
package com.velrero.blackmirror.game.data

data class GameSubmissionReplyFailed(
    val message: String? = null,
    val code: Int? = null,
) : GameDataStabilityMarker() {
    override fun toString(): String = "Failed(message=$message, code=$code)"
}
