/*
 * Posted by InitCommandCallback, so that failing the session after an init error runs later on the
 * service handler instead of inside the queue callback. It fails the request's address with a
 * reason naming the command in hex and the result status, for example "initialization failed: 0x8,
 * result=TRANSPORT_FAILURE".
 */
package com.velrero.blackmirror.ble;

import com.velrero.blackmirror.ble.command.BleCommandResult;
import com.velrero.blackmirror.ble.command.DeviceCommand;

public final class InitFailureTask implements Runnable {
    public final BleService service;
    public final DeviceCommand request;
    public final int command;
    public final BleCommandResult result;

    public InitFailureTask(BleService service, DeviceCommand request, int command, BleCommandResult result) {
        this.service = service;
        this.request = request;
        this.command = command;
        this.result = result;
    }

    @Override
    public void run() {
        service.failSession(request.address, "initialization failed: 0x"
                + Integer.toHexString(command) + ", result=" + result.status);
    }
}
