/*
 * Declares an empty singleton object with no members or state.
 */
package com.velrero.blackmirror.game.data

object GameResultSubmissionCompanion
