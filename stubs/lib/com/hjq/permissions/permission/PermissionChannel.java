// Stand-in for XXPermissions (com.hjq.permissions), not served by Maven Central: how a
// permission is asked for, by the runtime request or by opening a settings screen.
package com.hjq.permissions.permission;

public enum PermissionChannel {
    REQUEST_PERMISSIONS, START_ACTIVITY
}
