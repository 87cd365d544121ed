/*
 * Runs a delayed check on a pending bond for one session and address, holding the service lock for
 * the whole check. It drops the service's stored timeout task first. It then acts only if the
 * session is still connected and the address matches the service's pending bond address. A BONDED
 * state continues the bond flow, and a BONDING state on the first check schedules a second check
 * with timedOut set. Any other outcome fails the session.
 */
package com.velrero.blackmirror.ble;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;
import app.scale.connection.ScaleConnectionTracker;

import com.velrero.blackmirror.bean.MessageBean;

public final class BondCheckTask implements Runnable {
    public final BleService service;
    public final long session;
    public final String address;
    public final boolean timedOut;

    public BondCheckTask(BleService service, String address, long session, boolean timedOut) {
        this.service = service;
        this.session = session;
        this.address = address;
        this.timedOut = timedOut;
    }

    @Override
    public void run() {
        synchronized (service) {
            // Cleared before any early return, so the service no longer holds a task that has
            // already run.
            service.bondTimeoutTask = null;
            if (!ScaleConnectionTracker.isConnected(session, address)) {
                return;
            }
            if (!TextUtils.isEmpty(service.bondAddress)
                    && address.equalsIgnoreCase(service.bondAddress)) {
                int state = service.readBondState(address);
                if (state == BluetoothDevice.BOND_BONDED) {
                    service.logPairTrace("bond broadcast missing; continue from current BONDED state",
                            address, session);
                    service.startBond(address);
                } else if (timedOut || state != BluetoothDevice.BOND_BONDING) {
                    String reason = timedOut
                            ? "bond completion timeout, state=" + BleService.bondStateName(state)
                            : "bond request did not start, state=" + BleService.bondStateName(state);
                    service.logPairTrace(reason, address, session);
                    // A bond still in progress when the timeout fires is cancelled before the
                    // session fails.
                    if (state == BluetoothDevice.BOND_BONDING) {
                        BleCommands.cancelPairing(address);
                    }
                    // Captured before failSession runs, so the flag's value at the moment of
                    // failure decides whether the failure message is posted.
                    boolean manual = service.manualSession;
                    service.failSession(address, reason);
                    if (manual) {
                        EventBus.getDefault().post(new MessageBean("蓝牙连接失败"));
                    }
                } else {
                    // Still bonding on the first check: re-arm with timedOut true, so the next run
                    // fails unless bonding has finished by then.
                    service.scheduleBondTimeout(address, true, session);
                }
            }
        }
    }
}
