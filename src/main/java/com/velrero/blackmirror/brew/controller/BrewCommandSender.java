package com.velrero.blackmirror.brew.controller;

import com.clj.fastble.callback.BleWriteCallback;
import com.velrero.blackmirror.ble.BleCommands;

/**
 * Sends brew commands to the scale (the command-sender role of GifDrawableEncoder's companion).
 */
public final class BrewCommandSender {

    /** Asks the scale for its mode (command 8) again. */
    public static void resetBleMode() {
        BleCommands.requestRead(8);
    }

    public static void sendCommand(BrewCommand command, BleWriteCallback callback) {
        if (command == null) {
            return;
        }
        byte[] payload = command.payload;
        byte[] dataCopy = java.util.Arrays.copyOf(payload, payload.length);
        BleCommands.writeCommand(command.code, dataCopy, callback, false);
    }
}
