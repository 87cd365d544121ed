/*
 * Keeps the QR code screen's views, with the private root reachable only through getRoot; the
 * constructor just assigns them.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** My QR code: the card frame holding the code image and avatar, and the share button. */
public final class QrcodeDetailBinding implements androidx.viewbinding.ViewBinding {
    private final LinearLayout rootView;
    public final FrameLayout llMain;
    public final ImageView qrCodeImg;
    public final ImageView frAmin;
    public final TextView btnShare;

    /**
     * qrCodeImg and frAmin are adjacent ImageViews, so swapping them compiles and exchanges the
     * code image and the avatar image.
     */
    public QrcodeDetailBinding(LinearLayout rootView, FrameLayout llMain, ImageView qrCodeImg, ImageView frAmin, TextView btnShare) {
        this.rootView = rootView;
        this.llMain = llMain;
        this.qrCodeImg = qrCodeImg;
        this.frAmin = frAmin;
        this.btnShare = btnShare;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
