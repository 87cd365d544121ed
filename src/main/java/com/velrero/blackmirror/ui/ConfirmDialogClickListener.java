/*
 * Reacts to a click in a confirm dialog in one of two ways, fixed by the constructor used. The
 * HistoryInventoryActivity constructor sets mode 0, which asks the view model to delete the given
 * coffee bean by id; the HomeActivity constructor sets mode 1, which opens the update URL from the
 * given version data. data must match the mode's type, because the switch casts it without
 * checking.
 */
package com.velrero.blackmirror.ui;

import android.content.DialogInterface;

import com.velrero.blackmirror.bean.AppVersionBean;
import com.velrero.blackmirror.bean.CoffeeBeanItem;
import com.velrero.blackmirror.common.AppUtils;
import com.velrero.blackmirror.common.NetworkMonitor;
import com.velrero.blackmirror.common.ToastUtils;

import java.lang.ref.WeakReference;

public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final BaseActivity activity;
    public final Object data;

    /**
     * Mode is always 0 here; the int argument does not affect it.
     */
    public ConfirmDialogClickListener(HistoryInventoryActivity activity, int unusedMode, CoffeeBeanItem data) {
        this.mode = 0;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int position) {
        Object targetData = data; // Use a local reference for clarity
        BaseActivity targetActivity = activity;

        switch (mode) {
            case 0: {
                int[] iconResIds = HistoryInventoryActivity.iconResIds;
                HistoryInventoryActivity inventoryActivity = (HistoryInventoryActivity) targetActivity;
                inventoryActivity.getClass();

                // Being offline shows a toast and does not stop deleteBean from being called.
                if (!NetworkMonitor.isOnline()) { // Network is offline
                    ToastUtils.showMsg(2131951753);
                }

                inventoryActivity.viewModel.deleteBean(((CoffeeBeanItem) targetData).getId());
                break;
            }
            default: {
                WeakReference screen = HomeActivity.currentActivity;
                HomeActivity homeActivity = (HomeActivity) targetActivity;
                homeActivity.getClass();
                // The update URL is read from the version data and handed to AppUtils with the
                // home activity.
                AppUtils.openAppUpdateUrl(homeActivity, ((AppVersionBean.Data) targetData).getUpdateUrl());
                break;
            }
        }
    }

    public ConfirmDialogClickListener(HomeActivity activity, AppVersionBean.Data data) {
        this.mode = 1;
        this.activity = activity;
        this.data = data;
    }
}
