/*
 * Runs "SELECT * FROM device_table" on the given connection and maps each row to a DeviceBean.
 * Columns are found by name, not by position.
 */
package com.velrero.blackmirror.db;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.velrero.blackmirror.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads every row of device_table on the connection it is given (the saved-devices list).
 */
public final class DeviceTableReader {

    public static List<DeviceBean> readAllDevices(SQLiteConnection connection) {
        // The statement belongs to this method and is closed in the finally block below.
        final SQLiteStatement statement = connection.prepare("SELECT * FROM device_table");
        // The try/finally closes the statement whether the column lookups or a row read throw or
        // the loop ends.
        try {
            // Each lookup throws when its column is missing, so a table without any of these nine
            // columns fails before any row is read.
            final int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            final int addressIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "device_address");
            final int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "device_name");
            final int rssiIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "rssi");
            final int scaleTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "scale_type");
            final int isScaleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isScale");
            final int connectedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_connected");
            final int connectingIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_connecting");
            final int lastConnectedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "last_connected_at");
            final List<DeviceBean> devices = new ArrayList<>();
            // step returns true for each row and false once the rows run out; an empty table gives
            // an empty list, never null.
            while (statement.step()) {
                final DeviceBean bean = new DeviceBean();
                // Integer columns are read as long and narrowed to int.
                bean.id = (int) statement.getLong(idIndex);
                // The address and name are checked for SQL NULL first and stored as a Java null.
                bean.setDeviceAddress(statement.isNull(addressIndex) ? null : statement.getText(addressIndex));
                bean.setDeviceName(statement.isNull(nameIndex) ? null : statement.getText(nameIndex));
                bean.setRssi((int) statement.getLong(rssiIndex));
                bean.setScaleType((int) statement.getLong(scaleTypeIndex));
                // The three flags are stored as integers; any nonzero value counts as true, 0 as
                // false.
                bean.setIsScale(statement.getLong(isScaleIndex) != 0);
                bean.setIsConnected(statement.getLong(connectedIndex) != 0);
                bean.setConnecting(statement.getLong(connectingIndex) != 0);
                bean.setLastConnectedAt(statement.getLong(lastConnectedIndex));
                devices.add(bean);
            }
            // Rows come back in the order the query produced them, since the query has no ORDER
            // BY.
            return devices;
        } finally {
            statement.close();
        }
    }
}
