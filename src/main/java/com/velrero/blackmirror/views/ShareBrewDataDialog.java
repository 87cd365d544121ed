/*
 * Builds a bottom-anchored share sheet for one brew record, with two share targets, a QR-code
 * screen and two ways to close. The constructor binds the layout and gives each row a listener
 * that calls back into this dialog. Both share targets and the QR path call reportShareStatistics,
 * which posts a share count for the record to the server. The context field is cleared on detach,
 * after which shareToWeixin returns early.
 */
package com.velrero.blackmirror.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import databinding.CommonShareBrewDataDialogBinding;

import com.velrero.base.R;
import com.velrero.blackmirror.bean.BrewDataDetailBean;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.SafeShareHelper;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.common.WechatShareAction;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.ui.BaseApplication;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import androidx.viewbinding.ViewBindings;

public final class ShareBrewDataDialog extends BaseDialog {

    public final BrewDataDetailBean brewData;
    public final com.velrero.blackmirror.ui.data.BrewDataShowListener listener;
    public final int workId;
    /**
     * Non-final so that onDetachedFromWindow can null it; shareToWeixin treats null as not being
     * an Activity.
     */
    public Context context;

    public ShareBrewDataDialog(
            Context context,
            int workId,
            BrewDataDetailBean brewData,
            com.velrero.blackmirror.ui.data.BrewDataShowListener listener) {

        super(context, R.style.Common_FloatingDialog);

        this.context = context;
        this.workId = workId;
        this.brewData = brewData;
        this.listener = listener;

        View root = LayoutInflater.from(context).inflate(R.layout.common_share_brew_data_dialog, null);
        setContentView(root);
        if (root != null) {
            com.velrero.blackmirror.common.AppImePolicy.applyToViewTree(root);
        }

        CommonShareBrewDataDialogBinding binding = CommonShareBrewDataDialogBinding.bind(root);
        TextView title = binding.titleText;
        title.setText(R.string.share_brewing_title);

        LinearLayout wxClick = binding.weixinLayout;
        wxClick.setOnClickListener(new ShareDialogClickListener(this, 0));

        LinearLayout moments = binding.momentsLayout;
        moments.setOnClickListener(new ShareDialogClickListener(this, 1));

        LinearLayout qrClick = binding.qrcodeLayout;
        // The QR row uses DialogActionClickListener mode 0, with the context as data and brewData
        // as extra data.
        qrClick.setOnClickListener(new DialogActionClickListener(this, context, brewData, 0));

        TextView cancel = binding.cancelText;
        // The cancel text and the close icon use modes 2 and 3, and both modes only dismiss.
        cancel.setOnClickListener(new ShareDialogClickListener(this, 2));

        ImageView cancelIcon = binding.closeIcon;
        cancelIcon.setOnClickListener(new ShareDialogClickListener(this, 3));

        Window w = getWindow();
        if (w != null) {
            w.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public final int defaultWidth() {
        return -1;
    }

    public final void reportShareStatistics() {
        // workId is used when positive; otherwise the record's own id is used, so workId 0 with a
        // record id of 57 reports for 57.
        int resolvedId = workId;
        if (resolvedId <= 0 && brewData != null) {
            resolvedId = brewData.getId();
        }
        // Without a positive id or a non-empty token, the report is logged and skipped rather than
        // sent.
        if (resolvedId <= 0) {
            LogUtils.loge("CommonShareBrewDataPublishDialog", "reportShareStatistics skipped: invalid workId");
            return;
        }

        String token = Utils.getToken();
        if (TextUtils.isEmpty(token)) {
            LogUtils.loge("CommonShareBrewDataPublishDialog", "reportShareStatistics skipped: token empty");
            return;
        }

        String url = ServerUrl.Data.PostWorkStatistics + resolvedId + "/statistics";
        // The single-entry body type=share is copied from the immutable Map.of into a HashMap
        // before posting.
        RequestHelper.post(url, new java.util.HashMap<>(java.util.Map.of("type", "share")), token,
                new CommoShareBrewDataToSocialDialog$1(this, BaseApplication.instance, false));
    }

    public final void shareToWeixin(int target) {
        // A detached or non-Activity context makes this return without dismissing or showing a
        // message.
        if (!(context instanceof Activity)) {
            return;
        }

        BrewDataDetailBean data = brewData;
        // The checks run in order, and each failure dismisses. A missing record or share URL shows
        // an error tip first, while a false result from onIconClicked or prepareWeixin just closes
        // the sheet.
        if (data == null || TextUtils.isEmpty(data.getShareUrlNew())) {
            ToastDialog2.showResource(context, R.string.share_error_text);
            dismiss();
            return;
        }

        if (!WechatShareAction.onIconClicked((Activity) context)) {
            dismiss();
            return;
        }

        if (!SafeShareHelper.prepareWeixin(context)) {
            dismiss();
            return;
        }

        UMWeb web = new UMWeb(data.getShareUrlNew());
        // A blank name or description becomes a single space instead of being left empty.
        web.setTitle(TextUtils.isEmpty(data.getName()) ? " " : data.getName());
        if (!TextUtils.isEmpty(data.getOther_description())) {
            web.setDescription(data.getOther_description());
        } else {
            web.setDescription(" ");
        }

        UMImage image;
        // The preview image is the record's image URL when present, otherwise the bundled share
        // logo. The logo is always the thumbnail, and the image is scaled and encoded as JPEG.
        if (TextUtils.isEmpty(data.getImage_url())) {
            image = new UMImage(context, R.drawable.brew_data_show_share_logo);
        } else {
            image = new UMImage(context, data.getImage_url());
        }

        UMImage thumb = new UMImage(context, R.drawable.brew_data_show_share_logo);
        image.setThumb(thumb);
        image.compressStyle = UMImage.CompressStyle.SCALE;
        image.compressFormat = Bitmap.CompressFormat.JPEG;
        web.setThumb(image);

        // target 0 shares to WEIXIN and any other value to WEIXIN_CIRCLE. Statistics are reported
        // before the share call, and then the sheet closes.
        SHARE_MEDIA media = (target == 0) ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE;
        reportShareStatistics();
        SafeShareHelper.share(context, media, web);
        dismiss();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.context = null;
    }
}
