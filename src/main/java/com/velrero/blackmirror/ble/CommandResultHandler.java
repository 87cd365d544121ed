/*
 * Receives the queue's result for one command and turns it into link-health decisions, logs and a
 * reply to the caller. Under the service lock, a failed non-OTA write in the current READY session
 * updates the service's shared timeout counters. It may also ask the service to drop an unhealthy
 * link. After releasing the lock, it writes trace logs for some commands and finishes the session
 * when an OTA command succeeds. It then posts the result to the service handler, so
 * CommandDispatchTask runs the caller's write callback there.
 */
package com.velrero.blackmirror.ble;

import com.clj.fastble.callback.BleWriteCallback;
import app.ble.BleConfig;
import app.ble.diagnostics.BleDiagnostics;
import app.scale.connection.ActivityStats;
import app.scale.connection.ScaleConnectionSnapshot;
import app.scale.connection.ScaleConnectionTracker;

import com.velrero.blackmirror.ble.command.BleCommandQueue;
import com.velrero.blackmirror.ble.command.BleCommandResult;
import com.velrero.blackmirror.ble.command.BleCommandResult;
import com.velrero.blackmirror.ble.command.DeviceCommand;
import com.velrero.blackmirror.ble.connection.ConnectionPhase;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.ble.command.BleCommandQueue$Callback;
import com.velrero.blackmirror.ble.command.BleCommandResult$Status;
import com.velrero.blackmirror.ble.connection.BleRuntimeLinkHealth$Assessment;

public final class CommandResultHandler implements BleCommandQueue$Callback {
    public final BleService service;
    public final boolean ota;
    public final long session;
    public final String address;
    public final boolean write;
    public final int command;
    public final BleWriteCallback listener;
    public final byte[] payload;

    public CommandResultHandler(BleService service, boolean ota, long session, String address, boolean write,
                                int command, BleWriteCallback listener, byte[] payload) {
        this.service = service;
        this.ota = ota;
        this.session = session;
        this.address = address;
        this.write = write;
        this.command = command;
        this.listener = listener;
        this.payload = payload;
    }

    @Override
    public void onResult(DeviceCommand request, BleCommandResult result) {
        service.logCommandResult(request, result, false, false, ota);
        synchronized (service) {
            // Only non-OTA writes feed the health counters; reads and OTA commands skip this whole
            // block.
            if (write && !ota) {
                ScaleConnectionSnapshot current = ScaleConnectionTracker.currentSnapshot();
                // Results from an older session, or from a link that is not READY, leave the
                // counters untouched.
                if (ScaleConnectionTracker.isConnected(session, address)
                        && current.phase == ConnectionPhase.READY) {
                    if (result.status == BleCommandResult$Status.SUCCESS) {
                        // A success resets the timeout streak and the start of its window.
                        service.notifyStats.consecutiveTimeouts = 0;
                        service.notifyStats.firstTimeoutTime = 0L;
                    } else if (result.status == BleCommandResult$Status.TIMEOUT
                            || result.status == BleCommandResult$Status.TRANSPORT_FAILURE) {
                        ActivityStats as = service.notifyStats;
                        long now = android.os.SystemClock.elapsedRealtime();
                        // Timeouts are only counted as consecutive within a 30s window
                        if (as.firstTimeoutTime == 0L || now - as.firstTimeoutTime > 30000) {
                            // A new window opens when none is open or the last one began over
                            // 30000 ms ago; for example, a timeout at 40 s after one at 5 s resets
                            // the count before counting itself as 1.
                            as.firstTimeoutTime = now;
                            as.consecutiveTimeouts = 0;
                        }
                        as.consecutiveTimeouts++;
                        // -1 means no notify frame has arrived yet; otherwise this is the number
                        // of milliseconds since the last one.
                        long notifyAge = as.lastNotifyTime == 0L ? -1L : now - as.lastNotifyTime;
                        // The notify stream counts as stale if nothing has ever arrived or the
                        // last frame is at least 3000 ms old.
                        boolean staleNotify = as.lastNotifyTime == 0L || notifyAge >= 3000L;
                        // Disconnect on any transport failure, a stale notify stream, or a second
                        // failure within the window. For example, one timeout with a notify 500 ms
                        // ago keeps the link, while a second timeout within 30 s drops it.
                        boolean disconnect = result.status == BleCommandResult$Status.TRANSPORT_FAILURE
                                || staleNotify || as.consecutiveTimeouts >= 2;
                        // The assessment bundles the decision with the figures it rests on; the
                        // log line and the unhealthy-link reason below both read from it.
                        BleRuntimeLinkHealth$Assessment assessment2 = new BleRuntimeLinkHealth$Assessment(disconnect,
                                notifyAge, as.notifyFrameCount, as.consecutiveTimeouts, 0);
                        // command & 0xff limits the hex output to the low byte, so for example -1
                        // prints as 0xFF.
                        String assessment = "address=" + address + " session=" + session
                                + " phase=" + String.valueOf(current.phase)
                                + " cmd=" + String.format(java.util.Locale.US, "0x%02X", command & 0xff)
                                + " status=" + result.status
                                + " reason=" + result.message
                                + " consecutive=" + assessment2.consecutiveWriteTimeouts
                                + " notifyAgeMs=" + assessment2.notifyAgeMs
                                + " notifyFrames=" + assessment2.notifyFrameCount
                                + " gattConnected=" + BleConfig.DEFAULT.isDeviceConnected(address)
                                + " disconnect=" + assessment2.shouldDisconnect;
                        BleDiagnostics.log(service, "command_failure", assessment);
                        if (assessment2.shouldDisconnect) {
                            // The reason passed on carries the status, command, notify age and
                            // streak, so the cause of the teardown can be traced.
                            service.handleUnhealthyLink(address, result.status + ", cmd="
                                    + String.format(java.util.Locale.US, "0x%02X", command & 0xff)
                                    + ", notifyAgeMs=" + assessment2.notifyAgeMs
                                    + ", consecutive=" + assessment2.consecutiveWriteTimeouts, session);
                        }
                    }
                }
            }
        }
        // Commands 0x04 and 0x08 get an extra trace line, for reads and writes alike.
        if (command == 4 || command == 8) {
            LogUtils.logi("B3_RATIO_TRACE",
                    "BLE_QUEUE_RESULT type=" + (write ? "WRITE" : "READ")
                            + " cmd=" + String.format(java.util.Locale.US, "0x%02X", command)
                            + " status=" + result.status
                            + " reason=" + result.message
                            + " session=" + session);
        }
        // Results for command 0x1a are also added to the pairing trace.
        if (command == 0x1a) {
            service.logPairTrace("forget command queue/GATT result=" + result.status
                    + ", reason=" + result.message, address, session);
        }
        // A successful OTA command ends the session, but only while isCurrentSession holds for
        // this session and address; this is a different check from the isConnected test used
        // above.
        if (ota && result.status == BleCommandResult$Status.SUCCESS
                && ScaleConnectionTracker.isCurrentSession(session, address)) {
            service.finishSession(address, "terminal command sent: 0x" + Integer.toHexString(command), false);
        }
        // Kind 1 makes CommandDispatchTask hand the result to the listener on the handler's
        // thread. This happens for every result, after all the steps above.
        service.handler.post(new CommandDispatchTask(listener, result, payload, 1));
    }
}
