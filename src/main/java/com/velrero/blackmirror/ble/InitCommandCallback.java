/*
 * Handles the result of one initialization command for the current session. Success marks the
 * handshake as started and asks the service to try becoming ready. A failure may be recovered by a
 * battery read retry for command 5 or by a delayed repeat of command 8, or it may fail the
 * session. Unless a recovery path returns early, every result of a still-connected session ends by
 * calling onInitStepDone.
 */
package com.velrero.blackmirror.ble;

import app.scale.connection.ScaleConnectionTracker;

import com.velrero.blackmirror.ble.command.BleCommandQueue;
import com.velrero.blackmirror.ble.command.BleCommandResult;
import com.velrero.blackmirror.ble.command.BleCommandResult;
import com.velrero.blackmirror.ble.command.DeviceCommand;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.ble.command.BleCommandQueue$Callback;
import com.velrero.blackmirror.ble.command.BleCommandResult$Status;

public final class InitCommandCallback implements BleCommandQueue$Callback {
    public final BleService service;
    public final boolean ota;
    public final int command;

    public InitCommandCallback(BleService service, boolean ota, int command) {
        this.service = service;
        this.ota = ota;
        this.command = command;
    }

    @Override
    public void onResult(DeviceCommand request, BleCommandResult result) {
        service.logCommandResult(request, result, true, ota, false);
        // Results from a session that is no longer connected are logged above and otherwise
        // ignored.
        if (!ScaleConnectionTracker.isConnected(request.session, request.address)) {
            return;
        }
        if (result.status == BleCommandResult$Status.SUCCESS) {
            service.handshakeStarted = true;
            service.tryMarkReady();
        } else {
            LogUtils.loge("BleService", "初始化指令失败 cmd=0x"
                    + Integer.toHexString(command)
                    + ", result="
                    + result.status
                    + ", reason="
                    + result.message);
            // A failed command 5 that was not cancelled goes to tryRecoverBatteryRead; when that
            // returns true, recovery owns the next step and this method stops.
            if (command == 5
                    && result.status != BleCommandResult$Status.CANCELLED
                    && service.tryRecoverBatteryRead(request.address,
                    "battery read did not confirm protocol readiness: "
                            + result.status + ", " + result.message, request.session)) {
                return;
            }
            if (command == 8
                    && result.status == BleCommandResult$Status.PROTOCOL_FAILURE) {
                boolean scheduled = false;
                synchronized (service) {
                    // Keep the GATT link and retry the mode query up to 20 times
                    if (ScaleConnectionTracker.isConnected(request.session, request.address)
                            && service.initStep < 20) {
                        service.initStep++;
                        LogUtils.logi("BleService", "称模式暂未就绪，保留 GATT 并后台重试 0x08: "
                                + service.initStep + "/20, address=" + request.address);
                        // Mode 2 of DelayedGattTask runs after 1000 ms and either resends command
                        // 8 or moves on if services have been discovered by then.
                        service.handler.postDelayed(new DelayedGattTask(
                                        service,
                                        request.session,
                                        request.address,
                                2),
                                1000L);
                        scheduled = true;
                    }
                }
                // A scheduled retry skips onInitStepDone, so the sequence waits for the retry's
                // own result.
                if (scheduled) {
                    return;
                }
            }
            // Transport failures, and any non-cancelled OTA failure, end the session. Other
            // failures, such as a command 8 protocol failure with no retries left, fall straight
            // through to onInitStepDone.
            if (result.status == BleCommandResult$Status.TRANSPORT_FAILURE
                    || (ota && result.status != BleCommandResult$Status.CANCELLED)) {
                service.indicateReady = true;
                // The queue's commands for this session are cancelled now, while failSession runs
                // later on the handler through InitFailureTask, after this method has returned.
                service.commandQueue.cancelSession(request.session, request.address);
                service.handler.post(new InitFailureTask(
                        service, request, command, result));
            }
        }
        // Reached on success and on every failure not returned from above, including after a
        // session failure has been posted.
        service.onInitStepDone(request.session, request.address);
    }
}
