/*
 * Holds the views of the share card dialog as typed fields: the card's cover, mask, chart, rating,
 * avatar, QR code and text views, plus the cancel, save-image, weixinShareButton and
 * circleShareButton buttons. The constructor copies its twenty-six arguments into the fields in
 * declaration order, and getRoot returns rootLayout. The binding does no work of its own; what
 * each view shows is set by the code that holds it.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrero.blackmirror.views.RatingBarView;
import com.velrero.blackmirror.views.linechart.DarkDynamicLineChartView;

/**
 * View binding of the share card dialog (layout dialog_common_share_publish); CommonSharePublishDialog builds it
 * and ShareActivity fills the card texts.
 */
public final class ShareDialogBinding implements androidx.viewbinding.ViewBinding {
    public final RelativeLayout rootLayout;
    public final TextView tvRatio;
    public final TextView cancelButton;
    public final RatingBarView ratingBar;
    public final DarkDynamicLineChartView chartView;
    public final ImageView coverImage;
    public final ImageView maskImage;
    public final TextView tvTitle;
    public final TextView tvText;
    public final ImageView ivAvatar;
    public final ImageView qrCodeImage;
    public final TextView saveImageButton;
    public final TextView weixinShareButton;
    public final TextView circleShareButton;
    /**
     * divider, coverContent and chartContent are typed as plain View, so callers get only View
     * methods on them without a cast.
     */
    public final View divider;
    public final TextView tvFeeling;
    public final TextView tvDate;
    public final TextView tvModeLabel;
    public final TextView tvWeight;
    public final TextView tvWeightLabel;
    public final TextView tvUnit;
    public final LinearLayout paramLayout;
    public final TextView tvWorkTime;
    public final View coverContent;
    public final View chartContent;
    public final RelativeLayout shareContent;

    /**
     * Every argument is assigned as given with no null check, and the many TextView parameters are
     * matched purely by position, so a call site must follow exactly this order.
     */
    public ShareDialogBinding(RelativeLayout rootLayout, TextView tvRatio, TextView cancelButton, RatingBarView ratingBar,
                              DarkDynamicLineChartView chartView, ImageView coverImage, ImageView maskImage, TextView tvTitle,
                              TextView tvText, ImageView ivAvatar, ImageView qrCodeImage, TextView saveImageButton,
                              TextView weixinShareButton, TextView circleShareButton, View divider, TextView tvFeeling,
                              TextView tvDate, TextView tvModeLabel, TextView tvWeight, TextView tvWeightLabel, TextView tvUnit,
                              LinearLayout paramLayout, TextView tvWorkTime, View coverContent, View chartContent,
                              RelativeLayout shareContent) {
        this.rootLayout = rootLayout;
        this.tvRatio = tvRatio;
        this.cancelButton = cancelButton;
        this.ratingBar = ratingBar;
        this.chartView = chartView;
        this.coverImage = coverImage;
        this.maskImage = maskImage;
        this.tvTitle = tvTitle;
        this.tvText = tvText;
        this.ivAvatar = ivAvatar;
        this.qrCodeImage = qrCodeImage;
        this.saveImageButton = saveImageButton;
        this.weixinShareButton = weixinShareButton;
        this.circleShareButton = circleShareButton;
        this.divider = divider;
        this.tvFeeling = tvFeeling;
        this.tvDate = tvDate;
        this.tvModeLabel = tvModeLabel;
        this.tvWeight = tvWeight;
        this.tvWeightLabel = tvWeightLabel;
        this.tvUnit = tvUnit;
        this.paramLayout = paramLayout;
        this.tvWorkTime = tvWorkTime;
        this.coverContent = coverContent;
        this.chartContent = chartContent;
        this.shareContent = shareContent;
    }

    /**
     * Declared to return View while the field is a RelativeLayout, so callers going through
     * getRoot lose the narrower type; use rootLayout directly when RelativeLayout methods are
     * needed.
     */
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
