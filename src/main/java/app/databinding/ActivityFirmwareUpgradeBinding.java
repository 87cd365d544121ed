/*
 * Holds typed references to the firmware upgrade screen's root, header, progress layout and two
 * TextViews.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.velrero.blackmirror.views.HeaderView;

/** The firmware upgrade screen (FirmwareUpgradeActivity builds it): title, progress, message and action button. */
public final class ActivityFirmwareUpgradeBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final HeaderView header;
    public final LinearLayout progressLayout;
    public final TextView messageView;
    public final TextView actionButton;

    /**
     * messageView and actionButton are adjacent TextViews, and rootView and progressLayout are
     * both LinearLayout, so swapping either pair compiles and binds the wrong view.
     */
    public ActivityFirmwareUpgradeBinding(LinearLayout rootView, HeaderView header, LinearLayout progressLayout,
            TextView messageView, TextView actionButton) {
        this.rootView = rootView;
        this.header = header;
        this.progressLayout = progressLayout;
        this.messageView = messageView;
        this.actionButton = actionButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
