/*
 * Stores the views of a device scan screen: besides the two lists, a title for the saved list, a
 * scanning indicator, an empty-scan layout and two permission tips. The constructor only copies
 * its nine arguments into public final fields, so the set of views is fixed once built. getRoot
 * returns the outer LinearLayout.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velrero.blackmirror.views.HeaderView;

/** The device scan screen (DeviceScanActivity builds it): saved and discovered device lists. */
public final class BrewingActivityComponent implements ViewBinding {
    public final LinearLayout rootView;
    public final RecyclerView savedDeviceList;
    public final LinearLayout emptyScanLayout;
    public final HeaderView headerView;
    /**
     * The scan and connect permission tips are separate fields, so each can be shown or hidden on
     * its own.
     */
    public final LinearLayout scanPermissionTip;
    public final LinearLayout connectPermissionTip;
    public final ImageView scanningIndicator;
    public final RecyclerView scannedDeviceList;
    public final TextView savedDevicesTitle;

    /**
     * Arguments are stored without checks; the two RecyclerView arguments share a type, so
     * swapping them compiles but binds the wrong list.
     */
    public BrewingActivityComponent(LinearLayout rootView, RecyclerView savedDeviceList,
            LinearLayout emptyScanLayout, HeaderView headerView, LinearLayout scanPermissionTip,
            LinearLayout connectPermissionTip, ImageView scanningIndicator,
            RecyclerView scannedDeviceList, TextView savedDevicesTitle) {
        this.rootView = rootView;
        this.savedDeviceList = savedDeviceList;
        this.emptyScanLayout = emptyScanLayout;
        this.headerView = headerView;
        this.scanPermissionTip = scanPermissionTip;
        this.connectPermissionTip = connectPermissionTip;
        this.scanningIndicator = scanningIndicator;
        this.scannedDeviceList = scannedDeviceList;
        this.savedDevicesTitle = savedDevicesTitle;
    }

    /**
     * Returns rootView typed only as View; the LinearLayout type stays reachable through the
     * public field.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
