/*
 * The scale models game mode can drive. UNKNOWN has no entry.
 */
package com.velrero.blackmirror.game.ble

interface GameScaleAdapter {
    enum class Model {
        DOT,
        BASIC3,
        ESPRO,
        OLD_DOUBLE,
    }
}
