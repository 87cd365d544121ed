/*
 * Front for the device DAO. loadDevice and saveDevice queue their work on the shared three-thread
 * pool and return at once, while clearAllDevices and deleteDeviceByMac do their database work on
 * the calling thread and block until it is done.
 */
package com.velrero.blackmirror.db;

import android.app.Application;

import androidx.room.util.DBUtil;

import com.velrero.blackmirror.bean.DeviceBean;
import com.velrero.blackmirror.bean_warehouse.data.local.RequestDispatchFunction;
import com.velrero.blackmirror.common.RunnableTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

public final class DeviceRepository {
    public final DeviceDao_Impl dao;
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public DeviceRepository(Application application) {
        // Every repository shares the one database and its one DAO.
        AppDatabase db = AppDatabase.getDatabase(application);
        this.dao = db.deviceDao();
    }

    public void loadDevice(String deviceAddress, DeviceRepository$OnDeviceLoadedCallback callback) {
        AppExecutors.INSTANCE.executor.execute(new RunnableTask(this, callback, deviceAddress, 2));
    }

    public void saveDevice(DeviceBean device) {
        // Kind 0 makes the task update by primary key, so a device whose id matches no row is not
        // added.
        AppExecutors.INSTANCE.executor.execute(new DeviceWriteTask(this, device, 0));
    }

    /**
     * Clears the device table on the calling thread, unless the condition no longer holds.
     */
    public void clearAllDevices(BooleanSupplier condition) {
        if (condition.getAsBoolean()) {
            dao.clearAll();
        }
    }

    /**
     * Deletes the row of that address on the calling thread.
     */
    public void deleteDeviceByMac(String deviceAddress) {
        DBUtil.performBlocking(dao.database, false, true, new RequestDispatchFunction(deviceAddress, 6));
    }
}
