/*
 * Lists the two game modes, LEVEL and RANK.
 */
package com.velrero.blackmirror.game.model

enum class GameMode {
    LEVEL,
    RANK
}
