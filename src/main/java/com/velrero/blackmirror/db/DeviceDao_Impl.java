/*
 * Gives typed access to device_table: two adapters bind a DeviceBean's fields to insert and update
 * statements, clearAll empties the table, and getAllSync reads every row. Each adapter binds its
 * parameters in the same order as the column list of its query, and booleans are stored as 0 or 1.
 */
package com.velrero.blackmirror.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.velrero.blackmirror.bean.DeviceBean;

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceDao_Impl  {
  public final AppDatabase_Impl database;

  public final EntityInsertAdapter<DeviceBean> insertAdapter;

  public final EntityDeleteOrUpdateAdapter<DeviceBean> updateAdapter;

  public DeviceDao_Impl(final AppDatabase_Impl database) {
    this.database = database;
    this.insertAdapter = new EntityInsertAdapter<DeviceBean>() {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT id; a bean
        // with id 5 instead replaces the existing row 5, since the primary key is the only
        // constraint a row can conflict on.
        return "INSERT OR REPLACE INTO `device_table` (`id`,`device_address`,`device_name`,`rssi`,`scale_type`,`isScale`,`is_connected`,`is_connecting`,`last_connected_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }
    
      @Override
      public void bind(final SQLiteStatement statement, final DeviceBean entity) {
        statement.bindLong(1, entity.id);
        // Address and name are nullable columns, so a null getter result is stored as SQL NULL.
        if (entity.getDeviceAddress() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getDeviceAddress());
        }
        if (entity.getDeviceName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getDeviceName());
        }
        statement.bindLong(4, entity.getRssi());
        statement.bindLong(5, entity.getScaleType());
        final int _tmp = entity.isScale() ? 1 : 0;
        statement.bindLong(6, _tmp);
        final int _tmp_1 = entity.isConnected() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        final int _tmp_2 = entity.isConnecting() ? 1 : 0;
        statement.bindLong(8, _tmp_2);
        statement.bindLong(9, entity.getLastConnectedAt());
      }
    };
    this.updateAdapter = new EntityDeleteOrUpdateAdapter<DeviceBean>() {
      @Override
      public String createQuery() {
        // Matches the row by the id bound last; if no row has that id, nothing is written.
        return "UPDATE OR ABORT `device_table` SET `id` = ?,`device_address` = ?,`device_name` = ?,`rssi` = ?,`scale_type` = ?,`isScale` = ?,`is_connected` = ?,`is_connecting` = ?,`last_connected_at` = ? WHERE `id` = ?";
      }
    
      @Override
      public void bind(final SQLiteStatement statement, final DeviceBean entity) {
        statement.bindLong(1, entity.id);
        if (entity.getDeviceAddress() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getDeviceAddress());
        }
        if (entity.getDeviceName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getDeviceName());
        }
        statement.bindLong(4, entity.getRssi());
        statement.bindLong(5, entity.getScaleType());
        final int _tmp = entity.isScale() ? 1 : 0;
        statement.bindLong(6, _tmp);
        final int _tmp_1 = entity.isConnected() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        final int _tmp_2 = entity.isConnecting() ? 1 : 0;
        statement.bindLong(8, _tmp_2);
        statement.bindLong(9, entity.getLastConnectedAt());
        // Parameter 10 feeds the WHERE clause, and binding the same id to parameter 1 leaves the
        // key unchanged.
        statement.bindLong(10, entity.id);
      }
    };
  }

  public void clearAll() {
    // Runs in a write transaction and blocks the caller until it commits.
    DBUtil.performBlocking(database, false, true, connection -> {
      final SQLiteStatement statement = connection.prepare("DELETE FROM device_table");
      try {
        statement.step();
      } finally {
        statement.close();
      }
      return null;
    });
  }

  public List<DeviceBean> getAllSync() {
    // Read-only and blocks the caller; DeviceTableReader::readAllDevices builds the list from the
    // connection.
    return DBUtil.performBlocking(database, true, false, DeviceTableReader::readAllDevices);
  }
}
