/*
 * Builds a full-screen dialog that renders a brew result as a shareable card, then saves it or
 * sends it to WeChat. The constructor inflates the layout, checks every required child view, wraps
 * them in a binding and wires each button to a ShareDialogClickListener2 with its own kind. Those
 * listeners set mode and call refreshMode, which switches the card between a cover image (1), a
 * line chart built from brewData (2) and a gallery pick (3). Saving and sharing both go through
 * captureViewBitmap on binding.shareContent, so the card must already be laid out. shareActivity
 * is cleared on detach, and the sharing path then stops early.
 */
package com.velrero.blackmirror.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.BrewDataDetailBean;
import com.velrero.blackmirror.common.AppFontManager;
import com.velrero.blackmirror.common.ChartDataCardHelper;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.SafeShareHelper;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.common.WechatShareAction;
import com.velrero.blackmirror.ui.share.ShareActivity;
import com.velrero.blackmirror.ui.share.ShareDialogClickListener;
import com.velrero.blackmirror.views.linechart.DarkDynamicLineChartView;
import com.velrero.qrcode.QRCodeCreator;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import databinding.ShareDialogBinding;
import app.permission.Permissions;
import com.hjq.permissions.XXPermissions;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the dialog's state; brewData must be set before mode 2 is shown or a WeChat share is
 * tried.
 */
public final class CommonSharePublishDialog extends Dialog {

    /**
     * Owning activity; it is set to null in onDetachedFromWindow.
     */
    public ShareActivity shareActivity;

    /**
     * Display mode read by refreshMode: 1 cover image, 2 chart card, 3 gallery pick; other values
     * only reset the icons.
     */
    public int mode;

    public BrewDataDetailBean brewData;
    /**
     * Created lazily on the first switch to mode 2 and then reused.
     */
    public ChartDataCardHelper chartHelper;
    public final RatingBarView ratingBar;
    public final ShareDialogBinding binding;
    public final ImageView weixinIcon, circleIcon, pickImageIcon;

    public CommonSharePublishDialog(ShareActivity activity, ShareDialogClickListener listener) {
        super(activity, R.style.BoxDialog);
        this.shareActivity = activity;

        // Inflates with a null parent, so the layout's own root, a RelativeLayout, becomes the
        // dialog content.
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_common_share_publish, null);
        setContentView(root);
        AppFontManager.install(root);

        weixinIcon = root.findViewById(R.id.btnWechat);
        circleIcon = root.findViewById(R.id.btnMoments);
        pickImageIcon = root.findViewById(R.id.btnLib);

        // 依次查找分享布局中的必需子视图，任一缺失即抛出异常
        TextView headerText = requireView(root, 2131361976);
        TextView cancelButton = requireView(root, 2131362044);
        RelativeLayout rootLayout = (RelativeLayout) root;
        RatingBarView ratingBarView = requireView(root, 2131362230);
        DarkDynamicLineChartView chartView = requireView(root, 2131362757);
        ImageView cardImage = requireView(root, 2131363116);
        View coverContent = requireView(root, 2131363117);
        ImageView maskImage = requireView(root, 2131363118);
        View chartContent = requireView(root, 2131363124);
        TextView cardTitleText = requireView(root, 2131363127);
        TextView cardSubtitleText = requireView(root, 2131363132);
        ImageView leftImage = requireView(root, 2131363264);
        ImageView rightImage = requireView(root, 2131363265);
        RelativeLayout shareContent = requireView(root, 2131363266);
        TextView saveImageButton = requireView(root, 2131363278);
        TextView weixinShareButton = requireView(root, 2131363279);
        TextView circleShareButton = requireView(root, 2131363280);
        // These three are already found above; the checks still fail fast with the resource name
        // if one is missing.
        requireView(root, R.id.btnMoments);
        requireView(root, R.id.btnWechat);
        requireView(root, R.id.btnLib);
        View divider = requireView(root, 2131363319);
        TextView noteText = requireView(root, 2131363716);
        TextView dateText = requireView(root, 2131363781);
        TextView nameText = requireView(root, 2131363784);
        TextView valueText = requireView(root, 2131363785);
        TextView labelText = requireView(root, 2131363852);
        TextView unitText = requireView(root, 2131363855);
        LinearLayout paramLayout = requireView(root, 2131363893);
        TextView footerText = requireView(root, 2131363926);

        // The binding holds every checked view, so later code can use binding fields without null
        // checks.
        binding = new ShareDialogBinding(rootLayout, headerText, cancelButton, ratingBarView,
                chartView, cardImage, maskImage, cardTitleText,
                cardSubtitleText, leftImage, rightImage, saveImageButton,
                weixinShareButton, circleShareButton, divider, noteText, dateText,
                nameText, valueText, labelText, unitText, paramLayout,
                footerText, coverContent, chartContent, shareContent);
        ratingBar = ratingBarView;

        // Applies the rounded gradient mask to maskImage, using the round_mask_radius dimension
        // converted to pixels.
        UIUtils.setRoundMaskGradient(activity.getResources(), maskImage, (int) activity.getResources().getDimension(R.dimen.round_mask_radius));
        // Starts in cover mode, so the first refreshMode call shows the cover image and marks the
        // first icon as selected.
        mode = 1;
        refreshMode();

        weixinIcon.setOnClickListener(new ShareDialogClickListener2(this, 0));

        pickImageIcon.setOnClickListener(new ShareDialogClickListener2(this, 1));

        circleIcon.setOnClickListener(new ShareDialogClickListener2(this, 2));

        saveImageButton.setOnClickListener(new ShareDialogClickListener2(this, 3));
        weixinShareButton.setOnClickListener(new ShareDialogClickListener2(this, 4));
        circleShareButton.setOnClickListener(new ShareDialogClickListener2(this, 5));

        // Cancel dismisses the dialog and then reports which=0 to the outer listener
        // (GenericClickListener kind 0).
        cancelButton.setOnClickListener(new GenericClickListener(0, this, listener));

        Window window = getWindow();
        if (window != null) {
            // Hides the status bar while the dialog is shown; getWindow can return null, so it is
            // checked first.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // 请求外部存储写权限
        XXPermissions.with(getContext()).permission(Permissions.writeExternalStorage())
                .request(new CommoSharePublishToSocialDialog$1(this));
    }

    /**
     * Finds a direct or nested child by id; if it is absent it throws a NullPointerException that
     * names the resource, so a layout mismatch fails at construction.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T requireView(View root, int id) {
        View child = ViewBindings.findChildViewById(root, id);
        if (child == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return (T) child;
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap the size of the view, for example a 1080×1600
     * view gives a 1080×1600 bitmap. It returns null if the view has zero width or height because
     * it has not been laid out yet, and callers must handle that.
     */
    public static Bitmap captureViewBitmap(View captureTarget) {
        if (captureTarget.getWidth() <= 0 || captureTarget.getHeight() <= 0) {
            LogUtils.loge("CommonSharePublishDialog", "share content is not laid out yet");
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(captureTarget.getWidth(), captureTarget.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        captureTarget.draw(canvas);
        return bitmap;
    }

    /**
     * Resets all three icons to their normal drawables first, so only the icon for the current
     * mode ends up in its selected state.
     */
    public final void refreshMode() {
        weixinIcon.setImageResource(R.drawable.vic_qq_normal);
        circleIcon.setImageResource(R.drawable.vic_weixin_normal);
        pickImageIcon.setImageResource(R.drawable.vic_self_normal);
        switch (this.mode) {
            default:
                break;
            case 1:
                weixinIcon.setImageResource(R.drawable.vic_qq_selected);
                // Cover mode shows the fixed background image and hides the chart completely with
                // GONE.
                binding.coverImage.setVisibility(View.VISIBLE);
                binding.chartView.setVisibility(View.GONE);
                binding.coverImage.setImageResource(R.drawable.self_test_bg);
                binding.coverContent.setVisibility(View.VISIBLE);
                binding.chartContent.setVisibility(View.INVISIBLE);
                break;
            case 2:
                circleIcon.setImageResource(R.drawable.vic_weixin_selected);
                binding.coverImage.setVisibility(View.INVISIBLE);
                DarkDynamicLineChartView chart = binding.chartView;
                // Rebuilds the chart from brewData on each switch to mode 2. With a single scale,
                // brew mode 1 hides the extraction weight and speed lines and brew mode 2 hides
                // the water lines; a "double" scale keeps all of them.
                chart.initStaticMode(1, brewData);
                boolean isDoubleScale = "double".equals(brewData.getScale_type());
                int brewMode = brewData.getBrew_mode();
                if (!isDoubleScale && brewMode == 1) {
                    chart.setShowExtractionWeight(false);
                    chart.setShowExtractionSpeed(false);
                } else if (!isDoubleScale && brewMode == 2) {
                    chart.setShowWaterWeight(false);
                    chart.setShowWaterSpeed(false);
                }

                // Attaching once keeps repeated switches to mode 2 from attaching a second helper
                // to shareContent.
                if (chartHelper == null) {
                    chartHelper = new ChartDataCardHelper(shareActivity, chart);
                    chartHelper.attach(binding.shareContent);
                }
                chart.setVisibility(View.VISIBLE);
                binding.coverContent.setVisibility(View.INVISIBLE);
                binding.chartContent.setVisibility(View.VISIBLE);
                break;
            case 3:
                pickImageIcon.setImageResource(R.drawable.vic_self_selected);
                // Shows the cover layout as it is, then opens the system image picker; its result
                // reaches ShareActivity through onActivityResult with request code 1.
                binding.coverImage.setVisibility(View.VISIBLE);
                binding.chartView.setVisibility(View.GONE);
                binding.coverContent.setVisibility(View.VISIBLE);
                binding.chartContent.setVisibility(View.INVISIBLE);
                Intent pickIntent = new Intent(Intent.ACTION_PICK);
                pickIntent.setType("image/*");
                String[] mimeTypes = {"image/jpeg", "image/png", "image/jpg"};
                pickIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                shareActivity.startActivityForResult(pickIntent, 1);
                break;
        }
    }

    /**
     * 根据链接生成带 logo 的二维码，结果交给回调处理。
     */
    public final void showQrCode(String pageUrl) {
        // An empty or null URL makes no QR code at all.
        if (TextUtils.isEmpty(pageUrl)) {
            return;
        }
        Bitmap logo = BitmapFactory.decodeResource(shareActivity.getResources(), R.drawable.logo_icon);
        // The logo bitmap goes to QRCodeCreateThread together with the URL; the result is passed
        // to the callback object, not returned here.
        new QRCodeCreator.QRCodeCreateThread(shareActivity, pageUrl, null, logo,
                new CommoSharePublishToSocialDialog$2(this)).execute();
    }

    public final void shareToWeixin(int scene) {
        // instanceof is false for null, so once onDetachedFromWindow has cleared shareActivity the
        // share does nothing.
        if (!(shareActivity instanceof Activity)) {
            return;
        }
        if (brewData == null) {
            ToastDialog2.showResource(shareActivity, R.string.brew_share_capture_failed_simple);
            return;
        }
        // Each guard returns silently, leaving the dialog open, when its helper reports false.
        if (!WechatShareAction.onIconClicked(shareActivity)) {
            return;
        }
        if (!SafeShareHelper.prepareWeixin(shareActivity)) {
            return;
        }

        // The card is captured at its current on-screen size; if it has not been laid out, the
        // same failure toast as for missing data is shown.
        Bitmap bitmap = captureViewBitmap(binding.shareContent);
        if (bitmap == null) {
            ToastDialog2.showResource(shareActivity, R.string.brew_share_capture_failed_simple);
            return;
        }
        UMImage umImage = new UMImage(shareActivity, bitmap);
        // Uses the launcher icon as the thumbnail and asks for scaled JPEG compression of the full
        // image.
        umImage.setThumb(new UMImage(shareActivity, R.drawable.ic_launcher));
        umImage.compressStyle = UMImage.CompressStyle.SCALE;
        umImage.compressFormat = Bitmap.CompressFormat.JPEG;

        // Scene 0 goes to a WeChat chat; any other value goes to WeChat Moments.
        SHARE_MEDIA platform = (scene == 0) ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE;
        SafeShareHelper.share(shareActivity, platform, umImage);

        // The dialog closes only after the share has been handed to SafeShareHelper.
        dismiss();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 解绑 Activity 引用
        shareActivity = null;
    }
}
