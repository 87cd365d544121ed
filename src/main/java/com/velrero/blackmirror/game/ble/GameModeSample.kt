/*
 * A scale's last mode snapshot, keyed by session and address.
 */
package com.velrero.blackmirror.game.ble

data class GameModeSample(val sessionId: Long, val address: String, val standard: Boolean)
