/*
 * Stores every view of a device details screen: the device image, name and state, a connect
 * checkbox and text, paired image and text switches, a standby time with plus and minus controls,
 * two fixed and not-fixed choices, settings rows built from CustomMenuItemView, and disconnect and
 * forget buttons. The constructor takes 37 arguments, one per field including the root, and
 * assigns them positionally with no checks. Many share a type (16 TextViews, 8 ImageViews), so two
 * swapped at a call site compile but bind the wrong views.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.velrero.blackmirror.views.CustomMenuItemView;

/** The device details screen (DeviceDetailsActivity builds it): connection, settings rows and actions. */
public final class DeviceDetailsBinding implements ViewBinding {
    public final LinearLayout rootView;
    /**
     * Each settings row is a single CustomMenuItemView field; its inner title and value views are
     * not exposed here.
     */
    public final CustomMenuItemView cmiPowerOff;
    public final CustomMenuItemView cmiBrightness;
    public final Button btnDisconnect;
    public final Button btnForget;
    /**
     * The checkbox and the tvConnect text are separate views, so changing one does not change the
     * other.
     */
    public final CheckBox cbConnect;
    public final CustomMenuItemView cmiFirmwareVersion;
    public final CustomMenuItemView cmiPrecision;
    public final CustomMenuItemView cmiRestoreFactory;
    public final CustomMenuItemView cmiSensitivity;
    public final TextView tvConnect;
    /**
     * Each switch is split over an ImageView here and a same-named TextView below (ivVolumeSwitch
     * with tvVolumeSwitch, for example); the two are separate objects.
     */
    public final ImageView ivConnectSwitch;
    public final ImageView ivVolumeSwitch;
    public final ImageView ivSoundSwitch;
    public final ImageView ivLockSwitch;
    public final ImageView ivBack;
    public final ImageView ivEditName;
    /**
     * Six LinearLayout sections are held directly, so each can be shown or hidden without touching
     * its children.
     */
    public final LinearLayout llDeviceActions;
    public final LinearLayout llToggle;
    public final LinearLayout llParams;
    public final LinearLayout llMode;
    public final LinearLayout llDivider;
    public final LinearLayout llDisplayMode;
    /**
     * The only scrolling container among the fields.
     */
    public final ScrollView svSettings;
    public final ImageView ivDevice;
    public final RelativeLayout rlStandby;
    public final TextView tvDeviceState;
    public final TextView tvDeviceName;
    public final TextView tvConnectSwitch;
    public final TextView tvVolumeSwitch;
    public final TextView tvSoundSwitch;
    /**
     * The standby time and its plus and minus controls are all TextViews, not Buttons, unlike
     * btnDisconnect and btnForget.
     */
    public final TextView tvStandbyTime;
    public final TextView tvStandbyPlus;
    public final TextView tvStandbyMinus;
    public final TextView tvLockSwitch;
    /**
     * tvNoFixed and tvFixed are two separate TextViews for the two choices; nothing here keeps
     * them exclusive.
     */
    public final TextView tvNoFixed;
    public final TextView tvFixed;

    /**
     * Parameter order matches field order, so a new view must be added to the parameter list, the
     * field list and the assignments in the same position.
     */
    public DeviceDetailsBinding(LinearLayout rootView,
            CustomMenuItemView cmiPowerOff,
            CustomMenuItemView cmiBrightness,
            Button btnDisconnect,
            Button btnForget,
            CheckBox cbConnect,
            CustomMenuItemView cmiFirmwareVersion,
            CustomMenuItemView cmiPrecision,
            CustomMenuItemView cmiRestoreFactory,
            CustomMenuItemView cmiSensitivity,
            TextView tvConnect,
            ImageView ivConnectSwitch,
            ImageView ivVolumeSwitch,
            ImageView ivSoundSwitch,
            ImageView ivLockSwitch,
            ImageView ivBack,
            ImageView ivEditName,
            LinearLayout llDeviceActions,
            LinearLayout llToggle,
            LinearLayout llParams,
            LinearLayout llMode,
            LinearLayout llDivider,
            LinearLayout llDisplayMode,
            ScrollView svSettings,
            ImageView ivDevice,
            RelativeLayout rlStandby,
            TextView tvDeviceState,
            TextView tvDeviceName,
            TextView tvConnectSwitch,
            TextView tvVolumeSwitch,
            TextView tvSoundSwitch,
            TextView tvStandbyTime,
            TextView tvStandbyPlus,
            TextView tvStandbyMinus,
            TextView tvLockSwitch,
            TextView tvNoFixed,
            TextView tvFixed) {
        this.rootView = rootView;
        this.cmiPowerOff = cmiPowerOff;
        this.cmiBrightness = cmiBrightness;
        this.btnDisconnect = btnDisconnect;
        this.btnForget = btnForget;
        this.cbConnect = cbConnect;
        this.cmiFirmwareVersion = cmiFirmwareVersion;
        this.cmiPrecision = cmiPrecision;
        this.cmiRestoreFactory = cmiRestoreFactory;
        this.cmiSensitivity = cmiSensitivity;
        this.tvConnect = tvConnect;
        this.ivConnectSwitch = ivConnectSwitch;
        this.ivVolumeSwitch = ivVolumeSwitch;
        this.ivSoundSwitch = ivSoundSwitch;
        this.ivLockSwitch = ivLockSwitch;
        this.ivBack = ivBack;
        this.ivEditName = ivEditName;
        this.llDeviceActions = llDeviceActions;
        this.llToggle = llToggle;
        this.llParams = llParams;
        this.llMode = llMode;
        this.llDivider = llDivider;
        this.llDisplayMode = llDisplayMode;
        this.svSettings = svSettings;
        this.ivDevice = ivDevice;
        this.rlStandby = rlStandby;
        this.tvDeviceState = tvDeviceState;
        this.tvDeviceName = tvDeviceName;
        this.tvConnectSwitch = tvConnectSwitch;
        this.tvVolumeSwitch = tvVolumeSwitch;
        this.tvSoundSwitch = tvSoundSwitch;
        this.tvStandbyTime = tvStandbyTime;
        this.tvStandbyPlus = tvStandbyPlus;
        this.tvStandbyMinus = tvStandbyMinus;
        this.tvLockSwitch = tvLockSwitch;
        this.tvNoFixed = tvNoFixed;
        this.tvFixed = tvFixed;
    }

    /**
     * Returns rootView typed as View; the LinearLayout type stays reachable through the public
     * field.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
