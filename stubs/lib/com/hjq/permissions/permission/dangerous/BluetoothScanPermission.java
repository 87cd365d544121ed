// Stand-in for XXPermissions (com.hjq.permissions), not served by Maven Central: the runtime
// permission android.permission.BLUETOOTH_SCAN.
package com.hjq.permissions.permission.dangerous;

public class BluetoothScanPermission extends StandardDangerousPermission {
    public BluetoothScanPermission() {
        super("android.permission.BLUETOOTH_SCAN", "bluetooth", 31);
    }
}
