/*
 * Singleton marker for a reply whose outcome could not be determined.
 */
package com.velrero.blackmirror.game.data

object GameSubmissionReplyUnknown : GameDataStabilityMarker()
