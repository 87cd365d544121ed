/*
 * Serves two unrelated callbacks through one pair of fields. When a device finishes loading, it
 * copies the source device's name onto the loaded device and saves it through the repository. When
 * a report is submitted, it passes the content to the comment action listener's report dispatch.
 * Each method casts the fields to its own types, so the constructor arguments decide which role an
 * instance can play.
 */
package com.velrero.blackmirror.ui;

import com.velrero.blackmirror.bean.DeviceBean;
import com.velrero.blackmirror.bean.MessageNotifyBean;
import com.velrero.blackmirror.db.DeviceRepository;
import com.velrero.blackmirror.db.DeviceRepository$OnDeviceLoadedCallback;
import com.velrero.blackmirror.views.CommentReportDialog$OnReportSubmitListener;

import java.lang.ref.WeakReference;

/**
 * As a device callback the fields hold the source device and the repository;
 * as a report listener they hold the action listener and the reported message.
 */
public final class DeviceReportCallback implements CommentReportDialog$OnReportSubmitListener, DeviceRepository$OnDeviceLoadedCallback {
    public final Object sourceDevice;
    public final Object deviceRepository;

    public DeviceReportCallback(Object srcDevice, Object repo) {
        sourceDevice = srcDevice;
        deviceRepository = repo;
    }

    @Override
    public void onDeviceLoaded(DeviceBean targetDevice) {
        WeakReference<HomeActivity> weakReference = HomeActivity.currentActivity;
        // A null result is skipped, so nothing is saved when no device was loaded. Only the name
        // is carried over; every other field keeps the loaded value.
        if (targetDevice != null) {
            targetDevice.setDeviceName(((DeviceBean) sourceDevice).getDeviceName());
            ((DeviceRepository) deviceRepository).saveDevice(targetDevice);
        }
    }

    @Override
    public void onSubmit(String reportContent) {
        MessageNotificationActivity$4.dispatchReport((MessageNotificationActivity$4) sourceDevice, (MessageNotifyBean) deviceRepository, reportContent);
    }
}
