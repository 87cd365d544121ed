// Stand-in for XXPermissions (com.hjq.permissions), not served by Maven Central: VPN consent, checked and asked for with VpnService.prepare.
package com.hjq.permissions.permission.special;

import android.content.Context;
import android.content.Intent;
import android.net.VpnService;

public class BindVpnServicePermission extends SpecialPermission {
    public BindVpnServicePermission() {
        super("android.permission.BIND_VPN_SERVICE", 14);
    }

    @Override
    protected boolean isGranted(Context context) {
        return VpnService.prepare(context) == null;
    }

    @Override
    protected Intent settingsIntent(Context context) {
        return VpnService.prepare(context);
    }
}
