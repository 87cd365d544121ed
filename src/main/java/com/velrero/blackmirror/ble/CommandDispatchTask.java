/*
 * A runnable with two roles, chosen by kind. Kind 0 sends one queued command. It checks that the
 * command's session is still current, builds a query or write frame, records a transport summary
 * on the service, and writes the frame over GATT with a callback that reports back to the queue.
 * Any other kind delivers a finished command result to a caller's write callback. SUCCESS becomes
 * onWriteSuccess and any other status becomes onWriteFailure.
 */
package com.velrero.blackmirror.ble;

import com.clj.fastble.callback.BleWriteCallback;
import app.ble.BleConfig;
import com.clj.fastble.exception.OtherException;
import app.scale.connection.ScaleConnectionTracker;

import com.clj.fastble.data.BleDevice;
import com.velrero.blackmirror.ble.command.BleCommandQueue;
import com.velrero.blackmirror.ble.command.BleCommandResult;
import com.velrero.blackmirror.ble.command.BleCommandResult;
import com.velrero.blackmirror.ble.command.DeviceCommand;
import com.velrero.blackmirror.ble.command.BleCommandQueue$TransportCallback;
import com.velrero.blackmirror.ble.command.BleCommandResult$Status;

public final class CommandDispatchTask implements Runnable {
    /**
     * Selects the branch in run; target, data and extra are cast to different types in each
     * branch, so they must match the kind they were built with.
     */
    public final int kind;
    public final Object target;
    public final Object data;
    public final Object extra;

    public CommandDispatchTask(Object target, Object data, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
        this.extra = extra;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                BleService service = (BleService) target;
                DeviceCommand request = (DeviceCommand) data;
                BleCommandQueue$TransportCallback callback = (BleCommandQueue$TransportCallback) extra;
                // A stale session fails at once through the queue callback, without touching GATT.
                if (!ScaleConnectionTracker.isConnected(request.session, request.address)) {
                    callback.onWriteFailure("session is no longer current");
                    break;
                }
                // Request kind 2 sends a query frame built from the code alone; every other kind
                // sends the code together with its payload.
                byte[] frame = request.kind == 2
                        ? BleCommands.buildQueryFrame(request.code)
                        : BleCommands.buildWriteFrame(request.code, request.payload);
                // For example, a kind 1 request with code 0x04 in session 7 records
                // "op=1,cmd=0x04,session=7,elapsed=" followed by the current uptime in ms.
                service.lastTransport = "op=" + request.kind + ",cmd="
                        + String.format(java.util.Locale.US, "0x%02X", request.code)
                        + ",session=" + request.session
                        + ",elapsed=" + android.os.SystemClock.elapsedRealtime();
                BleServiceCommandWriteCallback writeCallback =
                        new BleServiceCommandWriteCallback(service, callback, request);
                BleDevice device = BleCommands.getConnectedDevice(request.address);
                // A missing connection is reported through the same write callback as a failed
                // write, so the queue sees one failure path.
                if (device == null) {
                    writeCallback.onWriteFailure(new OtherException("device not connected"));
                } else {
                    BleConfig.DEFAULT.write(device, "0000fff0-0000-1000-8000-00805f9b34fb",
                            "0000fff2-0000-1000-8000-00805f9b34fb", frame, false, writeCallback);
                }
                break;
            }
            default: {
                BleWriteCallback listener = (BleWriteCallback) target;
                // With a null listener the result is simply dropped.
                if (listener != null) {
                    BleCommandResult result = (BleCommandResult) data;
                    BleCommandResult$Status status = result.status;
                    if (status == BleCommandResult$Status.SUCCESS) {
                        // Reported as a single-packet write: current and total are both 1, and
                        // extra carries the payload that was sent.
                        listener.onWriteSuccess(1, 1, (byte[]) extra);
                    } else {
                        // The result message is used when present; when it is null, the status
                        // name (for example TIMEOUT) becomes the exception text.
                        listener.onWriteFailure(new OtherException(
                                result.message == null ? status.name() : result.message));
                    }
                }
                break;
            }
        }
    }
}
