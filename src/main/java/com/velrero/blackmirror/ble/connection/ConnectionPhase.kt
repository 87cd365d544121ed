/*
 * Names each phase a connection can be in, from DISCONNECTED to READY or FAILED.
 */
package com.velrero.blackmirror.ble.connection

enum class ConnectionPhase {
    DISCONNECTED,
    CONNECTING,
    BONDING,
    SUBSCRIBING,
    HANDSHAKING,
    READY,
    DISCONNECTING,
    FAILED
}
