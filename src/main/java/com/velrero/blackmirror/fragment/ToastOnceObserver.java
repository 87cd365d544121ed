/*
 * Shows one toast the first time a given BeanWarehouseUiFlags object is observed, using its
 * enabled field as the already-shown mark.
 */
package com.velrero.blackmirror.fragment;

import androidx.lifecycle.Observer;

import com.velrero.blackmirror.bean_warehouse.ui.BeanWarehouseUiFlags;
import com.velrero.blackmirror.views.ToastDialog2;

/** 仅在首次收到时提示一次 */
public final class ToastOnceObserver implements Observer {
    @Override
    public final void onChanged(Object o) {
        BeanWarehouseUiFlags flags = (BeanWarehouseUiFlags) o;
        // Locking on the flags object makes the test and set one step, so two deliveries of the
        // same object cannot both show the toast.
        synchronized (flags) {
            if (!flags.enabled) {
                flags.enabled = true;
            } else {
                return;
            }
        }
        ToastDialog2.showForCurrent(2131951783);
    }
}
