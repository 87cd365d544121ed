/*
 * Posts bond-cleanup work back to DeviceDetailsActivity: action 0 calls startBondCleanup and any
 * other action calls pollBondCleanup.
 */
package com.velrero.blackmirror.ui.device;

public final class DeviceDetailsRunnable implements Runnable {
    public final int action;
    public final DeviceDetailsActivity activity;

    public DeviceDetailsRunnable(DeviceDetailsActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DeviceDetailsActivity deviceDetailsActivity = this.activity;
        switch (this.action) {
            // Only 0 starts the cleanup; every other code, negative ones included, polls it.
            case 0:
                int polling = DeviceDetailsActivity.soundState;
                deviceDetailsActivity.startBondCleanup();
                return;
            default:
                int deviceAction = DeviceDetailsActivity.soundState;
                deviceDetailsActivity.pollBondCleanup();
                return;
        }
    }
}
