/*
 * Confirmed submission reply carrying its level grade, which may be null.
 */
package com.velrero.blackmirror.game.data

data class GameSubmissionReplyConfirmed(
    val grade: String?,
) : GameDataStabilityMarker() {
    override fun toString(): String = "Confirmed(grade=$grade)"
}
