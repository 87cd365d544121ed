/*
 * Answers whether a captured entry still applies: same login token, current game token, and the
 * very same entry object still stored.
 */
package com.velrero.blackmirror.game.data

import com.velrero.blackmirror.common.Utils
import com.velrero.blackmirror.game.session.GameRuntimeStore

class ActiveEntryCheck(
    private val token: String,
    private val gameId: String,
    private val entry: GameResultRepository.Entry,
) : () -> Boolean {
    override fun invoke(): Boolean =
        Utils.getToken() == token &&
            GameRuntimeStore.isTokenCurrent(gameId) &&
            GameResultRepository.entries[gameId] === entry
}
