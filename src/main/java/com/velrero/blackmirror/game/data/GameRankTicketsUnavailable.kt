/*
 * Launch error handling treats this exception specially, clearing the stored ranked attempt.
 */
package com.velrero.blackmirror.game.data

class GameRankTicketsUnavailable(message: String) : IllegalStateException(message)
