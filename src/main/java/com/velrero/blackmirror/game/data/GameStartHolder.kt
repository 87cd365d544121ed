/*
 * Wraps fixed start data with a mutable started flag that begins false.
 */
package com.velrero.blackmirror.game.data

import com.velrero.blackmirror.game.model.GameStartData

class GameStartHolder(
    val start: GameStartData,
) {
    var started = false
}
