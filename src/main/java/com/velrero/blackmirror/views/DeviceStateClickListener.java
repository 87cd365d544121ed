/*
 * Passes a click to one of four DeviceStateView handlers by action code: 0 scan, 1 state, 2
 * battery icon; any other code goes to the battery text handler.
 */
package com.velrero.blackmirror.views;

import android.view.View;

public final class DeviceStateClickListener implements View.OnClickListener {
    public final int action;
    public final DeviceStateView deviceView;

    public DeviceStateClickListener(DeviceStateView deviceStateView, int i) {
        this.action = i;
        this.deviceView = deviceStateView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.deviceView.onScanClick(view);
                return;
            case 1:
                this.deviceView.onStateClick(view);
                return;
            case 2:
                this.deviceView.onBatteryIconClick(view);
                return;
            default:
                this.deviceView.onBatteryTextClick(view);
                return;
        }
    }
}
