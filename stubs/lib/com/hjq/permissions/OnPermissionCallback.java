// Stand-in for XXPermissions (com.hjq.permissions), not served by Maven Central: the answer to
// a request, split into granted and denied permissions.
package com.hjq.permissions;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

public interface OnPermissionCallback {
    void onResult(List<IPermission> grantedList, List<IPermission> deniedList);
}
