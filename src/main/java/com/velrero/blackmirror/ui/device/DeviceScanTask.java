/*
 * Runs deferred work for the scan screen, chosen by action. Action 0 resumes scanning when the
 * screen wants to scan and the service is not connecting. If a connection is in progress, it
 * schedules a retry after 1000 ms. If scanning is no longer wanted, it only refreshes the UI. Any
 * other action reloads the whole list and refreshes the UI.
 */
package com.velrero.blackmirror.ui.device;

public final class DeviceScanTask implements Runnable {
    public final int action;

    public final DeviceScanActivity activity;

    public DeviceScanTask(DeviceScanActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
    @Override
    public final void run() {
        switch (action) {
            case 0: {
                DeviceScanActivity activity = this.activity;
                // A missing service counts as not connecting, so scanning resumes.
                if (activity.shouldKeepScanning() && (activity.bleService == null || !activity.bleService.connecting)) {
                    activity.setScanning(true);
                    return;
                }
                if (activity.shouldKeepScanning()) {
                    activity.scheduleScanRestart(1000L);
                    return;
                } else {
                    activity.updateScanUi();
                    return;
                }
            }
            default: {
                DeviceScanActivity activity = this.activity;
                activity.scanAdapter.notifyDataSetChanged();
                activity.updateScanUi();
                return;
            }
        }
    }
}
