/*
 * Holds final references to the device info screen's views, so callers reach each one as a typed
 * field instead of looking it up by id. The constructor stores every argument once, and getRoot
 * returns the outer LinearLayout as the ViewBinding contract requires.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.velrero.blackmirror.views.CustomMenuItemView;
import com.velrero.blackmirror.views.HeaderView;

/** The device info screen (DeviceInfoActivity builds it): serial, firmware, model and the update button. */
public final class ActivityDeviceInfoBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final CustomMenuItemView deviceInfoSerial;
    public final CustomMenuItemView deviceInfoVersion;
    public final CustomMenuItemView deviceInfoModel;
    public final CustomMenuItemView deviceInfoFirmware;
    public final HeaderView header;
    public final TextView tvUpdateFirmwareSubtitle;

    /**
     * Arguments are stored exactly as passed, with no null check. The caller must have found every
     * view before building the binding.
     */
    public ActivityDeviceInfoBinding(LinearLayout rootView, CustomMenuItemView deviceInfoSerial,
            CustomMenuItemView deviceInfoVersion, CustomMenuItemView deviceInfoModel,
            CustomMenuItemView deviceInfoFirmware, HeaderView header, TextView tvUpdateFirmwareSubtitle) {
        this.rootView = rootView;
        this.deviceInfoSerial = deviceInfoSerial;
        this.deviceInfoVersion = deviceInfoVersion;
        this.deviceInfoModel = deviceInfoModel;
        this.deviceInfoFirmware = deviceInfoFirmware;
        this.header = header;
        this.tvUpdateFirmwareSubtitle = tvUpdateFirmwareSubtitle;
    }

    /**
     * Returns the same LinearLayout given to the constructor, not a copy.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
