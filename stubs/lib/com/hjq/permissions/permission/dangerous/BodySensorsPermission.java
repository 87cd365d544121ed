// Stand-in for XXPermissions (com.hjq.permissions), not served by Maven Central: the runtime
// permission android.permission.BODY_SENSORS.
package com.hjq.permissions.permission.dangerous;

public class BodySensorsPermission extends StandardDangerousPermission {
    public BodySensorsPermission() {
        super("android.permission.BODY_SENSORS", "sensors", 20);
    }
}
