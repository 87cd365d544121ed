/*
 * Saves one DeviceBean on whatever thread runs it, building a DeviceWriteAction with the same kind
 * rule: 0 updates by id, and any other value inserts or replaces. DeviceRepository.saveDevice
 * queues it with kind 0.
 */
package com.velrero.blackmirror.db;

import androidx.room.util.DBUtil;

import com.velrero.blackmirror.bean.DeviceBean;

public final class DeviceWriteTask implements Runnable {
    public final int kind;
    public final DeviceRepository repository;
    public final DeviceBean device;

    public DeviceWriteTask(DeviceRepository repository, DeviceBean device, int kind) {
        this.kind = kind;
        this.repository = repository;
        this.device = device;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                DeviceDao_Impl deviceDao = repository.dao;
                DeviceWriteAction action = new DeviceWriteAction(deviceDao, device, 0);
                // Blocks until the write transaction commits; an exception thrown here leaves run
                // uncaught.
                DBUtil.performBlocking(deviceDao.database, false, true, action);
                return;
            }
            default: {
                DeviceDao_Impl deviceDao2 = repository.dao;
                DeviceBean device2 = device;
                DeviceWriteAction action2 = new DeviceWriteAction(deviceDao2, device2, 1);
                DBUtil.performBlocking(deviceDao2.database, false, true, action2);
                return;
            }
        }
    }
}
