/*
 * Names five distinct ways a game can finish; declaration order fixes each ordinal.
 */
package com.velrero.blackmirror.game.model

enum class FinishReason {
    LEVEL_MAP_ENDED,
    LIFE_EXHAUSTED,
    USER_EXIT,
    DISCONNECT_EXIT,
    MODE_CHANGED,
}
