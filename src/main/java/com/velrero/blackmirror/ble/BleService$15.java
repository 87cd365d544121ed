package com.velrero.blackmirror.ble;

import android.os.SystemClock;

import org.greenrobot.eventbus.EventBus;

import app.scale.connection.ScaleConnectionTracker;

import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.velrero.blackmirror.bean.DeviceBean;
import com.velrero.blackmirror.bean.MessageBean;
import com.velrero.blackmirror.bean.ScaleWeightBean;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.game.ble.GameModeSample;
import com.velrero.blackmirror.game.ble.WeightSampleRecorder;

import java.nio.charset.StandardCharsets;

/**
 * Notify handler of the newer scales (fff1) for one session. Frames are BleCommands' layout: A5 5A,
 * type, command, payload length (2 bytes, high first), payload, CRC-16/Modbus of the bytes before
 * it (high first). A reply (type 2 to a query, type 3 with a status byte to a write) completes the
 * queued command; type 1 frames are reports the scale sends by itself. Each value is posted as a
 * MessageBean under its config/Constants$MessageEvent key.
 */
public final class BleService$15 extends BleNotifyCallback {
    public final BleService service;
    public final long sessionId;
    public final String address;
    public final BleDevice device;

    public BleService$15(BleService service, long sessionId, String address, BleDevice device) {
        this.service = service;
        this.sessionId = sessionId;
        this.address = address;
        this.device = device;
    }

    @Override
    public void onNotifySuccess() {
        synchronized (service) {
            if (!ScaleConnectionTracker.isConnected(sessionId, address)) {
                return;
            }
            service.notifyPending = false;
            service.notifyConfirmed = true;
            service.logPairTrace("Notify enabled", address, sessionId);
            service.handler.post(new NotifyFollowUpTask(service, address, "notify success", sessionId));
        }
    }

    @Override
    public void onNotifyFailure(BleException exception) {
        synchronized (service) {
            if (!ScaleConnectionTracker.isConnected(sessionId, address)) {
                return;
            }
            service.notifyPending = false;
            service.rebuildGattOrFail(address, "notify failed: " + exception.getDescription(), sessionId);
        }
    }

    @Override
    public void onCharacteristicChanged(byte[] data) {
        if (!ScaleConnectionTracker.isConnected(sessionId, address)) {
            return;
        }
        // Magic, type, command, length and CRC take 8 bytes; the CRC must match.
        if (data == null || data.length < 8 || (data[0] & 0xFF) != 0xA5 || (data[1] & 0xFF) != 0x5A) {
            return;
        }
        int length = ((data[4] & 0xFF) << 8) | (data[5] & 0xFF);
        if (data.length < length + 8) {
            return;
        }
        int crc = ((data[6 + length] & 0xFF) << 8) | (data[7 + length] & 0xFF);
        if (crc != BleCommands.crc16(6 + length, data)) {
            LogUtils.loge("BleService", "notify CRC mismatch");
            return;
        }
        int type = data[2] & 0xFF;
        int command = data[3] & 0xFF;
        byte[] payload = new byte[length];
        System.arraycopy(data, 6, payload, 0, length);
        service.notifyStats.lastNotifyTime = SystemClock.elapsedRealtime();
        service.notifyStats.notifyFrameCount++;
        if (type == 3) {
            // A write reply carries the device's status: 1 accepted.
            int status = length > 0 ? payload[0] & 0xFF : 0;
            service.commandQueue.onResponse(sessionId, address, 3, command, status);
            if (command == 4) {
                WriteResultBean result = new WriteResultBean();
                result.status = status;
                result.writeOk = status == 1;
                result.powderWeight = length >= 3 ? u16(payload, 1) : 0;
                result.sourceOpCode = command;
                post("更新粉重，粉水比开关", result);
            }
            return;
        }
        if (type == 2) {
            service.commandQueue.onResponse(sessionId, address, 2, command, payload);
        }
        publish(command, payload);
    }

    /** A query reply or a report: the value of the command code. */
    private void publish(int command, byte[] p) {
        switch (command) {
            case 1: {
                // Weight report: weight (4 bytes, signed, tenths), time (2 bytes, s), flow
                // (2 bytes, signed, tenths), overweight flag.
                if (p.length < 4) {
                    return;
                }
                ScaleWeightBean bean = new ScaleWeightBean();
                float weight = s32(p, 0) / 10.0f;
                bean.setTotalWeight(weight);
                bean.setDownWeight(weight);
                if (p.length >= 6) {
                    bean.setTime(u16(p, 4));
                }
                if (p.length >= 8) {
                    bean.setSpeed(((short) u16(p, 6)) / 10.0f);
                }
                if (p.length >= 9) {
                    bean.setIsOverWeight(p[8] & 0xFF);
                }
                service.setLastWeight(bean);
                WeightSampleRecorder.INSTANCE.recordSample(sessionId, address, Utils.getScaleType(), bean,
                        SystemClock.elapsedRealtime());
                post("update_weight", bean);
                return;
            }
            case 2: {
                if (p.length < 2) {
                    return;
                }
                TimerBean timer = new TimerBean();
                timer.seconds = u16(p, 0);
                timer.status = p.length >= 3 ? p[2] & 0xFF : 0;
                post("更新计时器", timer);
                return;
            }
            case 4: {
                if (p.length < 1) {
                    return;
                }
                WriteResultBean result = new WriteResultBean();
                result.status = p[0] & 0xFF;
                result.writeOk = true;
                result.ratioSwitch = p[0] & 0xFF;
                result.powderWeight = p.length >= 3 ? u16(p, 1) : 0;
                result.sourceOpCode = 4;
                post("更新粉重，粉水比开关", result);
                return;
            }
            case 5: {
                if (p.length < 1) {
                    return;
                }
                BatteryInfoBean battery = new BatteryInfoBean();
                battery.percent = (short) (p[0] & 0xFF);
                battery.level = p.length >= 2 ? (short) (p[1] & 0xFF) : battery.percent;
                post("更新电量信息", battery);
                return;
            }
            case 6:
            case 7:
                if (p.length >= 1) {
                    post("update sound switch", p[0] & 0xFF);
                }
                return;
            case 8: {
                if (p.length < 2) {
                    return;
                }
                int weight = p.length >= 6 ? s32(p, 2) : 0;
                GameModeSample mode = new GameModeSample(sessionId, address, (p[0] & 0xFF) == BrewModeStageBean.STANDARD_MODE.mode);
                WeightSampleRecorder.INSTANCE.setLastSample(mode);
                EventBus.getDefault().post(mode);
                post("update_mode_stage", new BrewModeStageBean(p[0] & 0xFF, p[1] & 0xFF, weight));
                return;
            }
            case 9:
                if (p.length >= 3) {
                    post("更新ESPRO穿透时间", new SaturationTimeBean(p[0] & 0xFF, u16(p, 1)));
                }
                return;
            case 12: {
                // The name read back after a rename: the connected scale's name as the scale has it.
                DeviceBean scale = Utils.getScaleDevice();
                if (scale != null) {
                    scale.setDeviceName(new String(p, StandardCharsets.UTF_8).trim());
                    Utils.setScaleDevice(scale);
                }
                return;
            }
            case 16:
                post("scale_firmware_version", new String(p, StandardCharsets.US_ASCII).trim());
                return;
            case 18:
                post("device_sn", new String(p, StandardCharsets.US_ASCII).trim());
                return;
            case 22: {
                if (p.length < 4) {
                    return;
                }
                StandbyConfig standby = new StandbyConfig();
                standby.timingStandby = u16(p, 0);
                standby.normalStandby = u16(p, 2);
                post("updateUIStandbyTime", standby);
                return;
            }
            case 23:
                if (p.length >= 1) {
                    LockWeightBean lock = new LockWeightBean();
                    lock.lockWeight = p[p.length - 1] & 0xFF;
                    post("Sensitivity", lock);
                }
                return;
            case 24:
                if (p.length >= 1) {
                    // The weights are shown to this precision (Utils.getPrecision) from now on.
                    Utils.saveDevicePrecision(address, p[0] & 0xFF);
                    post("Precision", p[0] & 0xFF);
                }
                return;
            case 37:
                if (p.length >= 1) {
                    post("更新ESPRO亮度", p[0] & 0xFF);
                }
                return;
            default:
                LogUtils.log("BleService", "notify cmd=" + command + " length=" + p.length);
        }
    }

    private void post(String key, Object value) {
        EventBus.getDefault().post(new MessageBean(key, value));
    }

    private static int u16(byte[] p, int offset) {
        return ((p[offset] & 0xFF) << 8) | (p[offset + 1] & 0xFF);
    }

    private static int s32(byte[] p, int offset) {
        return ((p[offset] & 0xFF) << 24) | ((p[offset + 1] & 0xFF) << 16) | ((p[offset + 2] & 0xFF) << 8)
                | (p[offset + 3] & 0xFF);
    }
}
