/*
 * Guard and loader callback for device-repository work tied to one connection session.
 * isStillValid checks by mode. Mode 0 asks whether the session and address are still connected.
 * Any other mode asks whether the tracker's current snapshot has the same session, the same
 * address ignoring case and the READY phase. onDeviceLoaded copies a loaded device's non-empty
 * name into the stored scale device while the session is connected, saves it and posts a
 * MessageBean on EventBus.
 */
package com.velrero.blackmirror.ble;

import android.text.TextUtils;

import com.velrero.blackmirror.bean.DeviceBean;
import com.velrero.blackmirror.ble.connection.ConnectionPhase;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.db.DeviceRepository;
import org.greenrobot.eventbus.EventBus;
import app.scale.connection.ScaleConnectionSnapshot;
import app.scale.connection.ScaleConnectionTracker;
import com.velrero.blackmirror.bean.MessageBean;
import com.velrero.blackmirror.db.DeviceRepository$UpdateCondition;
import com.velrero.blackmirror.db.DeviceRepository$OnDeviceLoadedCallback;

public final class StillValidCallback implements DeviceRepository$UpdateCondition, DeviceRepository$OnDeviceLoadedCallback {

    public final int mode;
    public final long sessionId;
    public final String address;

    public StillValidCallback(int mode, String address, long sessionId) {
        this.mode = mode;
        this.sessionId = sessionId;
        this.address = address;
    }

    @Override
    public boolean isStillValid() {
        switch (mode) {
            case 0:
                BleService unused = BleService.instance;
                return ScaleConnectionTracker.isConnected(this.sessionId, this.address);
            default:
                BleService unused2 = BleService.instance;
                ScaleConnectionSnapshot state = ScaleConnectionTracker.currentSnapshot();
                return state.sessionId == this.sessionId
                        && this.address.equalsIgnoreCase(state.address)
                        && state.phase == ConnectionPhase.READY;
        }
    }

    @Override
    public void onDeviceLoaded(DeviceBean device) {
        BleService bleService = BleService.instance;
        if (device == null) {
            return;
        }
        if (ScaleConnectionTracker.isConnected(this.sessionId, this.address)) {
            // An empty name is logged as an error and not copied, so the stored name stays as it
            // was.
            if (TextUtils.isEmpty(device.getDeviceName())) {
                LogUtils.loge("BleService", "bug: 双秤设备名称为null");
                return;
            }
            DeviceBean scaleDevice = Utils.getScaleDevice();
            // With no stored scale device, nothing is saved and no event is posted.
            if (scaleDevice != null) {
                scaleDevice.setDeviceName(device.getDeviceName());
                Utils.setScaleDevice(scaleDevice);
                EventBus.getDefault().post(new MessageBean("更新蓝牙名称"));
            }
        }
    }
}
