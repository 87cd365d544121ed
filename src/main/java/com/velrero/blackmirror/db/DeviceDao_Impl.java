package com.velrero.blackmirror.db;

import androidx.room.g_2;
import androidx.room.h_2;

import com.velrero.blackmirror.bean.DeviceBean;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceDao_Impl  {
  public final AppDatabase_Impl database;

  public final h_2 insertAdapter;

  public final g_2 updateAdapter;

  // Both adapters bind the same nine columns in the same order. A column change must touch both
  // queries and both bind methods.
  public DeviceDao_Impl(final AppDatabase_Impl database) {
    this.database = database;
    this.insertAdapter = new h_2<DeviceBean>() {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns id 0 into NULL so AUTOINCREMENT assigns a fresh id, while a nonzero
        // id replaces that row. For example, id 0 gives a new row and id 5 rewrites row 5.
        return "INSERT OR REPLACE INTO `device_table` (`id`,`device_address`,`device_name`,`rssi`,`scale_type`,`isScale`,`is_connected`,`is_connecting`,`last_connected_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }
    
      @Override
      public void bind(final i1.c_2 statement, final DeviceBean entity) {
        statement.a(1, entity.id);
        if (entity.getDeviceAddress() == null) {
          statement.c(2);
        } else {
          statement.E(2, entity.getDeviceAddress());
        }
        if (entity.getDeviceName() == null) {
          statement.c(3);
        } else {
          statement.E(3, entity.getDeviceName());
        }
        statement.a(4, entity.getRssi());
        statement.a(5, entity.getScaleType());
        // Booleans are stored as 1 or 0 in INTEGER columns.
        final int _tmp = entity.isScale() ? 1 : 0;
        statement.a(6, _tmp);
        final int _tmp_1 = entity.isConnected() ? 1 : 0;
        statement.a(7, _tmp_1);
        final int _tmp_2 = entity.isConnecting() ? 1 : 0;
        statement.a(8, _tmp_2);
        statement.a(9, entity.getLastConnectedAt());
      }
    };
    this.updateAdapter = new g_2<DeviceBean>() {
      @Override
      public String createQuery() {
        // Updates by the bean's own id. If no row has that id, nothing changes.
        return "UPDATE OR ABORT `device_table` SET `id` = ?,`device_address` = ?,`device_name` = ?,`rssi` = ?,`scale_type` = ?,`isScale` = ?,`is_connected` = ?,`is_connecting` = ?,`last_connected_at` = ? WHERE `id` = ?";
      }
    
      @Override
      public void bind(final i1.c_2 statement, final DeviceBean entity) {
        statement.a(1, entity.id);
        if (entity.getDeviceAddress() == null) {
          statement.c(2);
        } else {
          statement.E(2, entity.getDeviceAddress());
        }
        if (entity.getDeviceName() == null) {
          statement.c(3);
        } else {
          statement.E(3, entity.getDeviceName());
        }
        statement.a(4, entity.getRssi());
        statement.a(5, entity.getScaleType());
        final int _tmp = entity.isScale() ? 1 : 0;
        statement.a(6, _tmp);
        final int _tmp_1 = entity.isConnected() ? 1 : 0;
        statement.a(7, _tmp_1);
        final int _tmp_2 = entity.isConnecting() ? 1 : 0;
        statement.a(8, _tmp_2);
        statement.a(9, entity.getLastConnectedAt());
        // Parameter 10 feeds the WHERE clause, so id is bound twice.
        statement.a(10, entity.id);
      }
    };
  }
}
