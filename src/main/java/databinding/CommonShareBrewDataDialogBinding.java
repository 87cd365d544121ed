/*
 * Performs its own lookups instead of taking found views: bind casts the given root and the
 * private constructor finds six children by id. Since the constructor is private, bind is the only
 * way to create it.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrero.blackmirror.R;

/**
 * View binding of the share sheet (layout common_share_brew_data_dialog): WeChat chat, Moments, QR
 * code and cancel. ShareBrewDataDialog and the profile ShareDialog bind it.
 */
public final class CommonShareBrewDataDialogBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout rootLayout;
    public final ImageView closeIcon;
    public final TextView cancelText;
    public final LinearLayout qrcodeLayout;
    public final TextView titleText;
    public final LinearLayout weixinLayout;
    public final LinearLayout momentsLayout;

    /**
     * findViewById returns null for an id it cannot find, and no check follows, so an absent view
     * shows up only as a null field.
     */
    private CommonShareBrewDataDialogBinding(LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
        closeIcon = rootLayout.findViewById(R.id.share_sheet_close);
        cancelText = rootLayout.findViewById(R.id.share_sheet_cancel);
        qrcodeLayout = rootLayout.findViewById(R.id.share_sheet_qrcode);
        titleText = rootLayout.findViewById(R.id.share_sheet_title);
        weixinLayout = rootLayout.findViewById(R.id.share_sheet_weixin);
        momentsLayout = rootLayout.findViewById(R.id.share_sheet_moments);
    }

    /**
     * The cast throws ClassCastException when root is not a LinearLayout, before any lookup runs.
     */
    public static CommonShareBrewDataDialogBinding bind(View root) {
        return new CommonShareBrewDataDialogBinding((LinearLayout) root);
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
