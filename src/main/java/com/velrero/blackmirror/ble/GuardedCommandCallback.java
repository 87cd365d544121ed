/*
 * Serves as either a repository update condition or a queue callback, depending on which
 * constructor built it. As an update condition it holds an address string. It allows the update
 * only while the tracker's current snapshot has the same session and address and is DISCONNECTED
 * or FAILED. As a queue callback it wraps a CommandResultHandler, clears the service's
 * writeSequence when it still equals this session, and passes the result on.
 */
package com.velrero.blackmirror.ble;

import app.scale.connection.ScaleConnectionSnapshot;
import app.scale.connection.ScaleConnectionTracker;

import com.velrero.blackmirror.ble.command.BleCommandQueue;
import com.velrero.blackmirror.ble.command.BleCommandResult;
import com.velrero.blackmirror.ble.command.DeviceCommand;
import com.velrero.blackmirror.ble.connection.ConnectionPhase;
import com.velrero.blackmirror.db.DeviceRepository;
import com.velrero.blackmirror.ble.command.BleCommandQueue$Callback;
import com.velrero.blackmirror.db.DeviceRepository$UpdateCondition;

public final class GuardedCommandCallback implements BleCommandQueue$Callback, DeviceRepository$UpdateCondition {
    public final BleService service;
    public final long session;
    /**
     * Holds a String address or a CommandResultHandler, depending on the constructor; each method
     * casts it to the type it needs.
     */
    public final Object target;

    public GuardedCommandCallback(BleService service, long session, String target) {
        this.service = service;
        this.session = session;
        this.target = target;
    }

    @Override
    public boolean isStillValid() {
        ScaleConnectionSnapshot current = ScaleConnectionTracker.currentSnapshot();
        return current.sessionId == session
                && ((String) target).equalsIgnoreCase(current.address)
                && (current.phase == ConnectionPhase.DISCONNECTED
                || current.phase == ConnectionPhase.FAILED);
    }

    @Override
    public void onResult(DeviceCommand request, BleCommandResult result) {
        // Cleared only while it still holds this session, so a newer write's sequence is left
        // alone.
        if (service.writeSequence == session) {
            service.writeSequence = 0;
        }
        ((CommandResultHandler) target).onResult(request, result);
    }

    public GuardedCommandCallback(BleService service, byte[] payload, long session, CommandResultHandler target) {
        this.service = service;
        this.session = session;
        this.target = target;
    }
}
