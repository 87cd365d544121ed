/*
 * Handles the reply to a brew-detail request and decides how to open the detail screen. On success
 * it picks an author id, either from the returned user or from the id the caller already had. With
 * a positive id it sends a second request for that author's homepage and hands everything to
 * BrewUserFetchCallback. Otherwise it opens the screen at once through openWithPreloadedData with
 * no user. All the fields are fixed at construction and passed through unchanged, so the loading
 * dialog reference, cancel flag and screen options stay the same across both requests.
 */
package com.velrero.blackmirror.ui.data;

import android.content.Context;
import android.text.TextUtils;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.BrewDataDetailBean;
import com.velrero.blackmirror.bean.BrewUserBean;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.views.ToastDialog2;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.xutils.common.Callback;

class BrewDataDetailCallback extends CallbackListener<BrewDataDetailBean> {
    /**
     * Weak reference to the host, passed to isLoadingCancelled so a host that has gone away can
     * stop the flow without this callback keeping it alive.
     */
    final WeakReference hostActivityReference;
    final boolean requiresHostActivity;
    /**
     * Shared cancel flag, also passed on to the follow-up callback so one cancellation covers both
     * requests.
     */
    final AtomicBoolean cancelled;
    final WeakReference loadingDialogReference;
    /**
     * Context used for toasts and for opening the screen; it is separate from the context given to
     * the base listener.
     */
    final Context callbackContext;
    final int workId;
    /**
     * Author id known before the request; used only when the response has no user or a user id of
     * 0 or less.
     */
    final int listedAuthorId;
    final boolean showExtractionTip;
    final boolean openCommentTab;

    public BrewDataDetailCallback(Context context, boolean z, WeakReference weakReference, boolean z2, AtomicBoolean atomicBoolean, WeakReference weakReference2, Context context2, int i, int i2, boolean z3, boolean z4) {
        super(context, z);
        this.hostActivityReference = weakReference;
        this.requiresHostActivity = z2;
        this.cancelled = atomicBoolean;
        this.loadingDialogReference = weakReference2;
        this.callbackContext = context2;
        this.workId = i;
        this.listedAuthorId = i2;
        this.showExtractionTip = z3;
        this.openCommentTab = z4;
    }

    @Override // com.velrero.blackmirror.net.CallbackListener
    public void onCancelled(Callback.CancelledException cancelledException) {
        // The dialog is dismissed before the base handling so it closes even if the base listener
        // throws.
        BrewDataShowNewActivity.dismissLoadingDialog(this.loadingDialogReference);
        super.onCancelled(cancelledException);
    }

    @Override // com.velrero.blackmirror.net.CallbackListener
    public void onError(Throwable th, boolean z) {
        BrewDataShowNewActivity.dismissLoadingDialog(this.loadingDialogReference);
        super.onError(th, z);
        // The network toast is skipped once the load counts as cancelled, so an abandoned screen
        // shows no error; the dialog was already closed above.
        if (BrewDataShowNewActivity.isLoadingCancelled(this.hostActivityReference, this.requiresHostActivity, this.cancelled)) {
            return;
        }
        ToastDialog2.showResource(this.callbackContext, R.string.server_network_exception);
    }

    @Override // com.velrero.blackmirror.net.CallbackListener
    public void onSuccess(BrewDataDetailBean brewDataDetailBean) {
        // A cancelled load only closes the dialog and discards the data.
        if (BrewDataShowNewActivity.isLoadingCancelled(this.hostActivityReference, this.requiresHostActivity, this.cancelled)) {
            BrewDataShowNewActivity.dismissLoadingDialog(this.loadingDialogReference);
        } else {
            // A null body and a body marked unsuccessful both end here: the server message is
            // shown when present, otherwise the generic network-error string.
            if (brewDataDetailBean == null || !brewDataDetailBean.isSuccess()) {
                if (brewDataDetailBean != null && !TextUtils.isEmpty(brewDataDetailBean.getMessage())) {
                    BrewDataShowNewActivity.dismissLoadingDialog(this.loadingDialogReference);
                    ToastDialog2.showMessage(this.callbackContext, brewDataDetailBean.getMessage());
                    return;
                }
                BrewDataShowNewActivity.dismissLoadingDialog(this.loadingDialogReference);
                ToastDialog2.showResource(this.callbackContext, R.string.server_network_exception);
                return;
            }
            // Second cancellation check just before the author lookup or the screen launch.
            if (BrewDataShowNewActivity.isLoadingCancelled(this.hostActivityReference, this.requiresHostActivity, this.cancelled)) {
                BrewDataShowNewActivity.dismissLoadingDialog(this.loadingDialogReference);
            } else {
                BrewUserBean user = brewDataDetailBean.getUser();
                // Example: user present with id 7 gives 7; user null and listedAuthorId 12 gives
                // 12; both missing or 0 give the listed id, which may be 0.
                int id = (user == null || user.getId() <= 0) ? this.listedAuthorId : user.getId();
                if (id <= 0) {
                    // No usable author, so the screen opens with author 0 and no user; the loading
                    // dialog is passed on and not dismissed here.
                    BrewDataShowNewActivity.openWithPreloadedData(this.callbackContext, this.hostActivityReference, this.requiresHostActivity, this.loadingDialogReference, this.cancelled, this.workId, 0, this.showExtractionTip, this.openCommentTab, brewDataDetailBean, null);
                } else {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("user_id", Integer.valueOf(id));
                    // The follow-up request carries the detail bean and every setting, so the
                    // screen can still open from onError or onSuccess there; this.callbackContext
                    // serves as both the base context and the callback context.
                    RequestHelper.post(ServerUrl.Data.PostUserOtherHomepage, hashMap, Utils.getToken(), new BrewUserFetchCallback(this.callbackContext, false, id, this.callbackContext, this.hostActivityReference, this.requiresHostActivity, this.loadingDialogReference, this.cancelled, this.workId, this.showExtractionTip, this.openCommentTab, brewDataDetailBean));
                }
            }
        }
    }
}
