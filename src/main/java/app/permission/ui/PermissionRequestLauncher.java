/*
 * Starts a permission request by adding a view-less fragment that carries the permissions, a
 * request code from RequestCodes.generate and the caller's callback. Mode 0 uses the platform
 * fragment classes and android.app.FragmentManager, and any other mode uses the support fragment
 * classes. In both modes the REQUEST_PERMISSIONS channel gets the request-permissions fragment,
 * and every other channel gets the alternate-channel fragment.
 */
package app.permission.ui;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;

import androidx.appcompat.app.i0;
import androidx.appcompat.app.x0_2;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.c1_2;

import com.hjq.permissions.permission.PermissionChannel;

import java.util.List;

import permissionutil.RequestCodes;
import platformfragment.AlternateChannelFragment;
import platformfragment.PermissionFragment;
import platformfragment.RequestPermissionsFragment;
import supportfragment.SupportAlternateChannelFragment;
import supportfragment.SupportPermissionFragment;
import supportfragment.SupportRequestPermissionsFragment;

public final class PermissionRequestLauncher extends i0 {
    public final int mode;

    public PermissionRequestLauncher(Activity activity, Object host, int mode) {
        super(activity, host);
        this.mode = mode;
    }

    @Override // androidx.appcompat.app.i0
    public final void d(List permissions, PermissionChannel channel, x0_2 callback) {
        int i;
        PermissionFragment fragmentV4;
        switch (this.mode) {
            case 0:
                fragmentV4 = channel == PermissionChannel.REQUEST_PERMISSIONS ? new RequestPermissionsFragment() : new AlternateChannelFragment();
                Bundle argsV4 = PermissionRequestLauncher.g(RequestCodes.generate(65535), permissions);
                fragmentV4.setArguments(argsV4);
                // Retaining the fragment keeps the same instance, with its request state, when the
                // host is recreated. requested and callback are set before the fragment is added,
                // so they are already in place when it starts.
                fragmentV4.setRetainInstance(true);
                fragmentV4.getRequestState().requested = true;
                fragmentV4.getRequestState().callback = callback;
                // If b is null, the fragment is never added and the method returns without error.
                FragmentManager active = (FragmentManager) b;
                if (active != null) {
                    active.beginTransaction().add(fragmentV4, fragmentV4.toString()).commitAllowingStateLoss();
                }
                return;
            default:
                PermissionChannel requestChannel = PermissionChannel.REQUEST_PERMISSIONS;
                SupportPermissionFragment fragmentV3 = channel == requestChannel ? new SupportRequestPermissionsFragment() : new SupportAlternateChannelFragment();
                // Only the REQUEST_PERMISSIONS channel is checked against the activity. An
                // IllegalArgumentException narrows the bound to 255. Any other exception is
                // swallowed and keeps 65535, including a ClassCastException when a is not a
                // FragmentActivity.
                i = 65535;
                if (channel == requestChannel) {
                    try {
                        ((FragmentActivity) a).validateRequestPermissionsRequestCode(65535);
                    } catch (IllegalArgumentException e) {
                        // the host rejects this request code, fall back to a smaller range
                        i = 255;
                    } catch (Exception e) {
                    }
                }
                Bundle argsV3 = PermissionRequestLauncher.g(RequestCodes.generate(i), permissions);
                fragmentV3.setArguments(argsV3);
                fragmentV3.setRetainInstance(true);
                fragmentV3.getRequestState().requested = true;
                fragmentV3.getRequestState().callback = callback;
                c1_2 fragmentManager = (c1_2) b;
                // As in mode 0, a null manager means the fragment is never added.
                if (fragmentManager != null) {
                    androidx.fragment.app.a_2 backStackRecord = new androidx.fragment.app.a_2(fragmentManager);
                    backStackRecord.d(0, fragmentV3, fragmentV3.toString(), 1);
                    backStackRecord.h(true);
                }
                return;
        }
    }
}
