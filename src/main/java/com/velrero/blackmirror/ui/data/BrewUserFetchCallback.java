/*
 * Second step of opening the detail screen: it receives the author homepage response and always
 * calls openWithPreloadedData with the brew data it carries, except when the request is cancelled.
 * A failed or mismatched user lookup does not block the screen. It still opens, just without user
 * details.
 */
package com.velrero.blackmirror.ui.data;

import android.content.Context;

import com.velrero.blackmirror.bean.BrewDataDetailBean;
import com.velrero.blackmirror.bean.BrewUserBean;
import com.velrero.blackmirror.net.CallbackListener;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import org.xutils.common.Callback;

class BrewUserFetchCallback extends CallbackListener<BrewUserBean> {
    /**
     * Id that was sent as user_id; the response is checked against it.
     */
    final int authorId;
    final Context callbackContext;
    final WeakReference hostActivityReference;
    final boolean requiresHostActivity;
    final WeakReference loadingDialogReference;
    final AtomicBoolean cancelled;
    final int workId;
    final boolean showExtractionTip;
    final boolean openCommentTab;
    /**
     * Brew detail bean from the first request, passed to the screen unchanged.
     */
    final BrewDataDetailBean brewData;

    public BrewUserFetchCallback(Context context, boolean z, int i, Context context2, WeakReference weakReference, boolean z3, WeakReference weakReference2, AtomicBoolean atomicBoolean, int i2, boolean z4, boolean z5, BrewDataDetailBean brewDataDetailBean) {
        super(context, z);
        this.authorId = i;
        this.callbackContext = context2;
        this.hostActivityReference = weakReference;
        this.requiresHostActivity = z3;
        this.loadingDialogReference = weakReference2;
        this.cancelled = atomicBoolean;
        this.workId = i2;
        this.showExtractionTip = z4;
        this.openCommentTab = z5;
        this.brewData = brewDataDetailBean;
    }

    @Override // com.velrero.blackmirror.net.CallbackListener
    public void onCancelled(Callback.CancelledException cancelledException) {
        // On cancel the screen is not opened; only the loading dialog is closed.
        BrewDataShowNewActivity.dismissLoadingDialog(this.loadingDialogReference);
        super.onCancelled(cancelledException);
    }

    @Override // com.velrero.blackmirror.net.CallbackListener
    public void onError(Throwable th, boolean z) {
        super.onError(th, z);
        // A network failure falls back to opening with the brew data and a null user. The author
        // id is still passed.
        BrewDataShowNewActivity.openWithPreloadedData(this.callbackContext, this.hostActivityReference, this.requiresHostActivity, this.loadingDialogReference, this.cancelled, this.workId, this.authorId, this.showExtractionTip, this.openCommentTab, this.brewData, null);
    }

    @Override // com.velrero.blackmirror.net.CallbackListener
    public void onSuccess(BrewUserBean brewUserBean) {
        BrewUserBean brewUserBean2 = brewUserBean;
        // The user is discarded when the body is null, unsuccessful, or for a different id.
        // Example: authorId 12 with a response id of 15 opens the screen with a null user.
        if (brewUserBean == null || !brewUserBean.isSuccess() || brewUserBean.getId() != this.authorId) {
            brewUserBean2 = null;
        }
        BrewDataShowNewActivity.openWithPreloadedData(this.callbackContext, this.hostActivityReference, this.requiresHostActivity, this.loadingDialogReference, this.cancelled, this.workId, this.authorId, this.showExtractionTip, this.openCommentTab, this.brewData, brewUserBean2);
    }
}
