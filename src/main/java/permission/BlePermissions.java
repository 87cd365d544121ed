package permission;

import android.os.Build;

import com.hjq.permissions.permission.base.IPermission;
import com.hjq.permissions.permission.dangerous.StandardDangerousPermission;

/**
 * The runtime permissions a Bluetooth LE scan and connection need: scan and connect from Android 12,
 * fine location before that.
 */
public final class BlePermissions {
    private BlePermissions() {
    }

    public static IPermission[] all() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return new IPermission[]{
                    new StandardDangerousPermission("android.permission.BLUETOOTH_SCAN", null, Build.VERSION_CODES.S),
                    new StandardDangerousPermission("android.permission.BLUETOOTH_CONNECT", null, Build.VERSION_CODES.S)};
        }
        return new IPermission[]{new StandardDangerousPermission("android.permission.ACCESS_FINE_LOCATION", null, 23)};
    }
}
