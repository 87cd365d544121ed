/*
 * Holds one shared, nullable dispatcher, which Java reads as the static field
 * BleCommandGateway.dispatcher.
 */
@file:JvmName("BleCommandGateway")

package com.velrero.blackmirror.ble.command

/**
 * Volatile, so a dispatcher set on one thread is seen by others.
 */
@JvmField
@Volatile
var dispatcher: `BleCommandGateway$Dispatcher`? = null
