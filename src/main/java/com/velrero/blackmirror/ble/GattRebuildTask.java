/*
 * Runs a delayed GATT rebuild under the service lock. It reconnects the address in a new session,
 * unless the rebuild was called off or the target is no longer eligible. Every path past the first
 * check clears gattRebuilding, whether it connects or cancels.
 */
package com.velrero.blackmirror.ble;

import app.ble.BleConfig;
import app.scale.identity.ScaleIdentity;
import app.scale.connection.ScaleConnectionTracker;

public final class GattRebuildTask implements Runnable {
    public final BleService service;
    public final long session;
    public final String address;
    public final ScaleIdentity params;
    public final boolean autoConnect;
    public final boolean notify;

    public GattRebuildTask(BleService service, long currentSession,
                           String targetAddress, ScaleIdentity snapshot, boolean mode, boolean rebuildGatt) {
        this.service = service;
        this.session = currentSession;
        this.address = targetAddress;
        this.params = snapshot;
        this.autoConnect = mode;
        this.notify = rebuildGatt;
    }

    @Override
    public void run() {
        synchronized (service) {
            // A cleared flag means the rebuild was already ended, so this run does nothing.
            if (!service.gattRebuilding) {
                return;
            }
            // A blocked service, a stale session, a forgotten address or a manually disconnected
            // address each cancel the rebuild, and the trace records all four checks.
            if (service.isBlocked()
                    || !ScaleConnectionTracker.isConnected(session, address)
                    || service.isForgotten(address)
                    || service.isManuallyDisconnected(address)) {
                service.gattRebuilding = false;
                service.logPairTrace("cancel delayed GATT rebuild: blocked=" + service.isBlocked()
                        + ", current=" + ScaleConnectionTracker.isConnected(session, address)
                        + ", forgotten=" + service.isForgotten(address)
                        + ", manuallyDisconnected=" + service.isManuallyDisconnected(address), address, session);
                return;
            }
            service.gattRebuilding = false;
            // A new session id is started before connecting, and the connect callback is bound to
            // that new id rather than the old one.
            long nextSession = service.beginSession(address, params, autoConnect);
            // The notify field, taken from the constructor's rebuildGatt argument, sets the
            // service's bondRequested flag for the new session.
            service.bondRequested = notify;
            service.logPairTrace("connect with rebuilt GATT", address, nextSession);
            BleConfig.DEFAULT.connect(address,
                    new BleServiceConnectCallback(service, address, nextSession, autoConnect));
        }
    }
}
