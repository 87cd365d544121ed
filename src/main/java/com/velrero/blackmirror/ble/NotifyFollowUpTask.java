/*
 * Deferred step that starts the device handshake once notifications are confirmed on the current
 * connection. Under the service's lock it returns early if rebuildRequired is already set, notify
 * is not confirmed, an MTU task or request is outstanding, the session or address is no longer
 * connected, or the device is still bonding. Otherwise it sets rebuildRequired, clears the
 * service's pending tasks, moves to the HANDSHAKING phase and sends the init commands.
 */
package com.velrero.blackmirror.ble;

import android.bluetooth.BluetoothDevice;

import com.velrero.blackmirror.ble.connection.ConnectionPhase;
import app.scale.connection.ScaleConnectionTracker;

public final class NotifyFollowUpTask implements Runnable {
    public final BleService service;
    public final long sessionId;
    public final String address;
    public final String tag;

    public NotifyFollowUpTask(BleService service, String address, String tag, long sessionId) {
        this.service = service;
        this.sessionId = sessionId;
        this.address = address;
        this.tag = tag;
    }

    @Override
    public final void run() {
        BleService service = this.service;
        long sessionId = this.sessionId;
        String address = this.address;
        String reason = this.tag;
        BleService unused = BleService.instance;
        synchronized (service) {
            if (service.rebuildRequired || !service.notifyConfirmed
                    || service.mtuTask != null || service.mtuRequestPending
                    || !ScaleConnectionTracker.isConnected(sessionId, address)
                    || service.getBondState2(address) == BluetoothDevice.BOND_BONDING) {
                return;
            }
            // Set first, so a later run of this task sees it and returns at the first check.
            service.rebuildRequired = true;
            service.clearPendingTasks();
            service.logPairTrace("start initialization after Notify: " + reason, address, sessionId);
            service.updatePhase(ConnectionPhase.HANDSHAKING, null);
            service.sendInitCommands();
        }
    }
}
