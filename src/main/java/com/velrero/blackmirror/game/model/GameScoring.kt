/*
 * Defines three scoring zone values nested inside an otherwise empty class.
 */
package com.velrero.blackmirror.game.model

class GameScoring {
    enum class Zone { COLLISION, PERFECT, GOOD }
}
