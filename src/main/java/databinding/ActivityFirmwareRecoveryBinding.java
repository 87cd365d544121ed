/*
 * Keeps final references to the firmware recovery screen's views, each set once by the
 * constructor. getRoot returns the outer LinearLayout, so the binding works wherever a ViewBinding
 * is expected.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.velrero.blackmirror.views.HeaderView;

/** The firmware recovery screen (FirmwareRecoveryActivity builds it): picture, text and its two buttons. */
public final class ActivityFirmwareRecoveryBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final HeaderView header;
    public final ImageView ivRecovery;
    public final TextView tvRecovery;
    public final TextView tvRecoveryButton1;
    public final TextView tvRecoveryButton2;

    /**
     * The two button TextViews are told apart only by argument position. Swapping them at the call
     * site swaps which field each button lands in.
     */
    public ActivityFirmwareRecoveryBinding(LinearLayout rootView, HeaderView header, ImageView ivRecovery,
            TextView tvRecovery, TextView tvRecoveryButton1, TextView tvRecoveryButton2) {
        this.rootView = rootView;
        this.header = header;
        this.ivRecovery = ivRecovery;
        this.tvRecovery = tvRecovery;
        this.tvRecoveryButton1 = tvRecoveryButton1;
        this.tvRecoveryButton2 = tvRecoveryButton2;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
