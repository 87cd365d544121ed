// Stand-in for XXPermissions (com.hjq.permissions), not served by Maven Central: the runtime
// permission android.permission.BLUETOOTH_CONNECT.
package com.hjq.permissions.permission.dangerous;

public class BluetoothConnectPermission extends StandardDangerousPermission {
    public BluetoothConnectPermission() {
        super("android.permission.BLUETOOTH_CONNECT", "bluetooth", 31);
    }
}
