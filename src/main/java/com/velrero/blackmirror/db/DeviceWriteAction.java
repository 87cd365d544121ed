/*
 * Wraps one DeviceBean write as the block that DBUtil.performBlocking runs with the transaction's
 * connection, picking the DAO adapter by kind; it always returns null, so callers get neither a
 * row count nor a new id.
 */
package com.velrero.blackmirror.db;

import androidx.sqlite.SQLiteConnection;

import com.velrero.blackmirror.bean.DeviceBean;

import kotlin.jvm.functions.Function1;

public final class DeviceWriteAction implements Function1 {
    public final int kind;
    public final DeviceDao_Impl dao;
    public final DeviceBean device;

    public DeviceWriteAction(DeviceDao_Impl dao, DeviceBean device, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.device = device;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast holds because performBlocking supplies the connection.
        SQLiteConnection connection = (SQLiteConnection) obj;
        switch (this.kind) {
            case 0:
                // 0：按主键更新
                dao.updateAdapter.handle(connection, device);
                return null;
            default:
                // 其它：插入或替换
                dao.insertAdapter.insert(connection, device);
                return null;
        }
    }
}
