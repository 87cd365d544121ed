/*
 * Records the outcome of a connection attempt for one device. When run, it reads the device row in
 * a read-only call, changes the connection fields on the bean, and then writes it back by primary
 * key in a separate write transaction. The condition is checked before the read, after it and
 * again right before the write, because the two calls are not one transaction.
 */
package com.velrero.blackmirror.db;

import androidx.room.util.DBUtil;

import com.velrero.blackmirror.bean.DeviceBean;
import com.velrero.blackmirror.bean_warehouse.data.local.RequestDispatchFunction;

public final class DeviceConnectionTask implements Runnable {
    public final DeviceRepository repository;
    public final DeviceRepository$UpdateCondition condition;
    public final String address;
    public final boolean connected;
    public final int scaleType;
    public final long connectedAt;

    public DeviceConnectionTask(final DeviceRepository repository, final DeviceRepository$UpdateCondition condition, final String address, final boolean connected, final int scaleType, final long connectedAt) {
        this.repository = repository;
        this.condition = condition;
        this.address = address;
        this.connected = connected;
        this.scaleType = scaleType;
        this.connectedAt = connectedAt;
    }

    @Override
    public final void run() {
        DeviceRepository$UpdateCondition condition = this.condition;
        if (condition.isStillValid()) {
            DeviceDao_Impl deviceDao = repository.dao;
            RequestDispatchFunction query = new RequestDispatchFunction(address, 7);
            AppDatabase_Impl database = deviceDao.database;
            DeviceBean bean = (DeviceBean) DBUtil.performBlocking(database, true, false, query);
            // 读库期间条件可能已失效，写入前再次确认
            if (bean != null && condition.isStillValid()) {
                boolean connected = this.connected;
                bean.setIsConnected(connected);
                bean.setConnecting(false);
                // Scale type and timestamp change only on success; for example, connected true,
                // scaleType -1 and connectedAt 500 clear is_connecting, set is_connected and
                // last_connected_at 500, and keep the stored scale_type.
                if (connected) {
                    int scaleType = this.scaleType;
                    if (scaleType >= 0) {
                        bean.setScaleType(scaleType);
                    }
                    bean.setLastConnectedAt(connectedAt);
                }
                if (condition.isStillValid()) {
                    DBUtil.performBlocking(database, false, true, new DeviceWriteAction(deviceDao, bean, 0));
                }
            }
        }
    }
}
