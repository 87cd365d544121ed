// Stand-in for XXPermissions (com.hjq.permissions), not served by Maven Central. Collects the
// permissions to ask for and asks Android for them through the activity: runtime permissions with
// requestPermissions, settings-screen permissions by opening their screen. The callback then gets
// the permissions that stand granted and those that do not. Written from the app's calls.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;

import com.hjq.permissions.permission.PermissionChannel;
import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class XXPermissions {
    private final Context context;
    private final List<IPermission> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(IPermission permission) {
        if (permission != null && !permissions.contains(permission)) {
            permissions.add(permission);
        }
        return this;
    }

    /**
     * This stub does not check whether the asked permissions are declared in the manifest. The
     * library does check this, and in debug mode it throws for an undeclared permission.
     */
    public void request(OnPermissionCallback callback) {
        Activity activity = findActivity(context);
        List<IPermission> pending = new ArrayList<>();
        for (IPermission permission : permissions) {
            if (!permission.isGrantedPermission(context)) {
                pending.add(permission);
            }
        }
        if (pending.isEmpty() || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            report(context, permissions, callback);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.all = new ArrayList<>(permissions);
        fragment.pending = pending;
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, RequestFragment.class.getName())
                .commitAllowingStateLoss();
    }

    static void report(Context context, List<IPermission> all, OnPermissionCallback callback) {
        List<IPermission> granted = new ArrayList<>();
        List<IPermission> denied = new ArrayList<>();
        for (IPermission permission : all) {
            (permission.isGrantedPermission(context) ? granted : denied).add(permission);
        }
        if (callback != null) {
            callback.onResult(granted, denied);
        }
    }

    static Activity findActivity(Context context) {
        Context c = context;
        while (c != null) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = c instanceof ContextWrapper ? ((ContextWrapper) c).getBaseContext() : null;
        }
        return null;
    }

    /**
     * Headless fragment that runs one request: first the runtime permissions, then each settings
     * screen in turn, then reports and removes itself.
     */
    public static final class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x5A5;
        List<IPermission> all;
        List<IPermission> pending;
        OnPermissionCallback callback;
        private int nextSpecial;
        private boolean started;

        @Override
        public void onResume() {
            super.onResume();
            if (started || pending == null) {
                return;
            }
            started = true;
            Set<String> names = new LinkedHashSet<>();
            for (IPermission permission : pending) {
                if (permission.getPermissionChannel(getActivity()) != PermissionChannel.REQUEST_PERMISSIONS) {
                    continue;
                }
                if (Build.VERSION.SDK_INT < permission.getFromAndroidVersion()) {
                    for (IPermission old : permission.getOldPermissions()) {
                        names.add(old.getPermissionName());
                    }
                } else {
                    names.add(permission.getPermissionName());
                }
            }
            if (names.isEmpty()) {
                nextSettingsScreen();
            } else {
                // Every pending runtime permission goes into this one requestPermissions call. The
                // library splits some into later rounds, such as background location after the
                // foreground location permissions.
                requestPermissions(names.toArray(new String[0]), REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode == REQUEST_CODE) {
                nextSettingsScreen();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUEST_CODE) {
                nextSettingsScreen();
            }
        }

        private void nextSettingsScreen() {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            while (nextSpecial < pending.size()) {
                IPermission permission = pending.get(nextSpecial++);
                if (permission.getPermissionChannel(activity) != PermissionChannel.START_ACTIVITY) {
                    continue;
                }
                for (Intent intent : permission.getPermissionSettingIntents(activity, false)) {
                    try {
                        startActivityForResult(intent, REQUEST_CODE);
                        return;
                    } catch (ActivityNotFoundException ignored) {
                        // try the next screen
                    }
                }
            }
            finish(activity);
        }

        private void finish(Activity activity) {
            activity.getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            OnPermissionCallback target = callback;
            callback = null;
            report(activity, all, target);
        }
    }
}
