/*
 * Gives each identity source an integer priority, from UNKNOWN at 0 to ADVERTISEMENT at 3.
 */
package com.velrero.blackmirror.ble.model

enum class IdentitySource(val priority: Int) {
    UNKNOWN(0),
    MODEL_RESPONSE(1),
    SAVED_DEVICE(2),
    ADVERTISEMENT(3)
}
