/*
 * Runs deferred jobs for the brew home screen, selected by an action code. The job codes cover
 * navigation-timeout recovery, finishing cooldown, sending a BLE command, posting a list-refresh
 * event, closing the data-loading dialog and clearing pending toasts. The jobs that read or change
 * BrewHomeFragment's static navigationInFlight, activityCount and brewRunning fields do so while
 * holding the BrewHomeFragment class lock.
 */
package com.velrero.blackmirror.fragment;


import com.velrero.blackmirror.ble.BleCommands;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.views.BrewDataLoadingDialog;
import com.velrero.blackmirror.views.ToastDialog2;
import org.greenrobot.eventbus.EventBus;
import com.velrero.blackmirror.bean.MessageBean;

public final class BrewHomeTask implements Runnable {
    public final int action;

    public BrewHomeTask(int action) {
        this.action = action;
    }

    /**
     * Recovers when navigation was marked as in flight but no activity was counted. It clears the
     * flag and resets brewRunning unless the page tracker still reports the page as active.
     */
    private final void checkNavigationTimeout() {
        synchronized (BrewHomeFragment.class) {
            if (BrewHomeFragment.navigationInFlight && BrewHomeFragment.activityCount <= 0) {
                BrewHomeFragment.navigationInFlight = false;

                if (!BrewHomeFragment.pageTracker.isActive()) {
                    BrewHomeFragment.brewRunning = false;
                }

                BrewHomeFragment.logEsproEntry("navigation_timeout_recovered");
            }
        }
    }

    @Override
    public void run() {
        switch (action) {
            case 0: {
                synchronized (BrewHomeFragment.class) {
                    // After a timeout, brewRunning is reset only when no navigation is pending and
                    // no activity is counted. The log line is written on every timeout, even when
                    // the reset is skipped.
                    if (BrewHomeFragment.pageTracker.isTimedOut()) {
                        if (!BrewHomeFragment.navigationInFlight && BrewHomeFragment.activityCount == 0) {
                            BrewHomeFragment.brewRunning = false;
                        }
                        LogUtils.logi("BrewHomeFragment", "Basic3 手冲导航超时，恢复首页入口");
                    }
                }
                break;
            }
            case 1:
                checkNavigationTimeout();
                break;
            case 2:
                BrewHomeFragment.finishCooldown();
                break;
            case 3:
                // 无需处理
                break;
            case 4:
                BleCommands.sendCommand(4);
                break;
            case 5:
                EventBus.getDefault().post(new MessageBean("UPDATE_BREW_DATA_LIST"));
                break;
            case 6:
                // The static currentDialog is read and nulled before dismiss(), so the static
                // field never points at a dialog that is being closed. The null check covers the
                // case where no dialog was showing.
                BrewDataLoadingDialog.cancelPendingCallbacks();
                BrewDataLoadingDialog dialog = BrewDataLoadingDialog.currentDialog;
                BrewDataLoadingDialog.currentDialog = null;
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            // Action 7 and any higher or negative code fall through to here.
            default:
                ToastDialog2.clearPending();
                break;
        }
    }
}
