/*
 * Serves as both a popup item handler and a text result handler for the device details screen. An
 * item click turns the chosen position into a BLE command, with the command chosen by the action
 * code fixed at construction. A text result is checked as a scale name and then sent to the scale
 * in a format that depends on Utils.getScaleType().
 */
package com.velrero.blackmirror.ui.device;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.ble.BleCommands;
import com.velrero.blackmirror.common.LeftPopupHelper;
import com.velrero.blackmirror.common.OnResultListener;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.views.ToastDialog2;

import brew.ble.BleUtils;

import java.nio.charset.StandardCharsets;

public final class DeviceDetailsResultListener implements OnResultListener, LeftPopupHelper.OnItemClickListener {
    public final int action;
    public final DeviceDetailsActivity activity;

    public DeviceDetailsResultListener(DeviceDetailsActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override // com.velrero.blackmirror.common.LeftPopupHelper.OnItemClickListener
    public void onItemClick(final int position, final String content) {
        // Action 1 maps position 1 to payload 10 and any other position to 1 on command 24. Every
        // other action sends command 23 with the bytes 5 and position + 1, so position 0 becomes 1
        // and position 2 becomes 3.
        switch (this.action) {

            case 1:
                int mode =DeviceDetailsActivity.soundState;
                this.activity.getClass();
                BleCommands.sendCommand(24, new byte[]{position == 1 ? (byte) 10: (byte) 1}, new DeviceDetailsActivity$4(activity), false);

                return;
            default:
                int unit = DeviceDetailsActivity.soundState;
                this.activity.getClass();
                BleCommands.sendCommand(23, new byte[]{5, (byte) (position + 1)}, new DeviceDetailsActivity$3(this.activity), false);
                return;
        }

    }

    @Override // com.velrero.blackmirror.common.OnResultListener
    public void onResult(final Object obj) {
        int scaleName = DeviceDetailsActivity.soundState;
        // Length is counted in UTF-8 bytes, not characters. On scale type 0 the limit is 14, so
        // five three-byte characters (15 bytes) are rejected, while other types allow up to 20
        // bytes.
        if (Utils.getScaleType() == 0) {
            if (((String) obj).getBytes(StandardCharsets.UTF_8).length > 14) {
                ToastDialog2.showFormatted(this.activity, R.string.scale_name_length_tip, 4, 14);
                return;
            }
        } else if (((String) obj).getBytes(StandardCharsets.UTF_8).length > 20) {
            ToastDialog2.showFormatted(this.activity, R.string.scale_name_length_tip, 6, 20);
            return;
        }
        // An empty name passes the length test, so it is caught here and shown its own message
        // instead of being sent.
        if (obj == null || ((String) obj).isEmpty()) {
            ToastDialog2.showResource(this.activity, R.string.scale_name_not_empty);
        } else if (Utils.getScaleType() == 0) {
            // Scale type 0 hands the name as a String to BleUtils with command 11, while other
            // types send its raw UTF-8 bytes as command 12. Either way, the name is also given to
            // the callback.
            BleUtils.writeCommand(this.activity.deviceBean.getDeviceAddress(), (byte) 11, (String) obj, new DeviceDetailsActivity$11(this.activity, (String) obj));
        } else {
            BleCommands.sendCommand(12, ((String) obj).getBytes(StandardCharsets.UTF_8), new DeviceDetailsActivity$12(this.activity, (String) obj), false);
        }
    }
}
