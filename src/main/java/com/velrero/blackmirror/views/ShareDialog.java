/*
 * Shows a share sheet at the bottom of the window (gravity 80 is Gravity.BOTTOM) for a
 * BrewUserBean profile. The constructor starts fetching the avatar thumbnail early, inflates the
 * layout and binds four clickable areas to ShareDialogClickListener3 codes 0 to 3. shareToWeChat
 * checks the activity and share preconditions, then issues a cancellable thumbnail request whose
 * result goes to ReplyLoadShareCallback along with the chosen target index. The sharing flag
 * blocks repeat taps until onStop clears it and cancels any outstanding request.
 */
package com.velrero.blackmirror.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import databinding.CommonShareBrewDataDialogBinding;

import com.velrero.blackmirror.bean.BrewUserBean;
import com.velrero.blackmirror.common.ProfileShareThumbnail;
import com.velrero.blackmirror.common.SafeShareHelper;
import com.velrero.blackmirror.common.ShareThumbnailRequest;
import com.velrero.blackmirror.common.WechatShareAction;
import com.velrero.blackmirror.ui.data.ReplyLoadShareCallback;

public final class ShareDialog extends BaseDialog {
    /**
     * The outstanding thumbnail request, if any; cancelled and cleared in onStop.
     */
    public ShareThumbnailRequest thumbnailRequest;
    /**
     * True from the start of a share until onStop, so a second tap is ignored while the thumbnail
     * loads.
     */
    public boolean sharing;
    /**
     * Set to null when the window detaches, after which shareToWeChat returns at once.
     */
    public Activity activity;
    public final BrewUserBean user;

    public ShareDialog(Activity activity, BrewUserBean brewUserBean) {
        super(activity, 2132017738);
        this.activity = activity;
        this.user = brewUserBean;
        // The prefetch is given a null URL when there is no user.
        ProfileShareThumbnail.prefetch(activity, brewUserBean == null ? null : brewUserBean.getAvatar_url());
        View inflate = LayoutInflater.from(activity).inflate(2131558540, null);
        setContentView(inflate);
        if (inflate != null) {
            com.velrero.blackmirror.common.AppImePolicy.applyToViewTree(inflate);
        }
        CommonShareBrewDataDialogBinding binding = CommonShareBrewDataDialogBinding.bind(inflate);
        // The QR code option is hidden with View.GONE.
        binding.qrcodeLayout.setVisibility(8);
        binding.weixinLayout.setOnClickListener(new ShareDialogClickListener3(this, 0));
        binding.momentsLayout.setOnClickListener(new ShareDialogClickListener3(this, 1));
        binding.cancelText.setOnClickListener(new ShareDialogClickListener3(this, 2));
        binding.closeIcon.setOnClickListener(new ShareDialogClickListener3(this, 3));
        Window window = getWindow();
        if (window != null) {
            window.setGravity(80);
        }
    }

    public final void shareToWeChat(int i) {
        Activity activity;
        // The instanceof test also rejects a null activity, and the share-action check must pass
        // before any user check runs.
        if (this.sharing || !((activity = this.activity) instanceof Activity) || activity.isFinishing() || activity.isDestroyed() || !WechatShareAction.onIconClicked(activity)) {
            return;
        }
        BrewUserBean brewUserBean = this.user;
        // A missing user or an id of 0 or less shows a toast and dismisses instead of sharing.
        if (brewUserBean != null && brewUserBean.getId() > 0) {
            // If preparation fails, the dialog closes without a message and sharing stays false.
            if (!SafeShareHelper.prepareWeixin(activity)) {
                dismiss();
                return;
            }
            this.sharing = true;
            // The target index i passes to the callback unchanged, as supplied by the click
            // listener.
            this.thumbnailRequest = ProfileShareThumbnail.request(activity, brewUserBean.getAvatar_url(), new ReplyLoadShareCallback(i, this, activity));
            return;
        }
        ToastDialog2.showResource(activity, 2131953049);
        dismiss();
    }

    @Override // com.velrero.blackmirror.views.BaseDialog
    public final int defaultWidth() {
        return -1;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.activity = null;
    }

    @Override
    public final void onStop() {
        // Any outstanding thumbnail request is cancelled and sharing is reset, so the next time
        // the dialog is shown it can share again.
        ShareThumbnailRequest shareThumbnailRequest = this.thumbnailRequest;
        if (shareThumbnailRequest != null) {
            shareThumbnailRequest.cancel();
            this.thumbnailRequest = null;
        }
        this.sharing = false;
        super.onStop();
    }
}
