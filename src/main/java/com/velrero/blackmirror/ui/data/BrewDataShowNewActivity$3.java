/*
 * Receives the brew record detail for BrewDataShowNewActivity. A network error runs the base
 * handling and then closes the activity. A successful reply is bound later on a Handler, and a
 * refused one shows the server message while the screen stays open.
 */
package com.velrero.blackmirror.ui.data;

import android.content.Context;
import android.os.Handler;

import com.velrero.blackmirror.bean.BrewDataDetailBean;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.views.ToastDialog2;

class BrewDataShowNewActivity$3 extends CallbackListener<BrewDataDetailBean> {
    final BrewDataShowNewActivity owner;

    public BrewDataShowNewActivity$3(final BrewDataShowNewActivity owner, final Context context, final boolean b) {
        super(context, b);
        this.owner = owner;
    }

    @Override
    public void onError(final Throwable t, final boolean b) {
        super.onError(t, b);
        this.owner.finish();
    }

    @Override
    public void onSuccess(final BrewDataDetailBean brewDataDetailBean) {
        if (brewDataDetailBean != null) {
            if (brewDataDetailBean.isSuccess()) {
                // Posting defers binding to a later pass of the current thread's message loop. The
                // logged preset_temp is read after bindBrewData has run, from the activity's
                // brewData.
                new Handler().post(() -> {
                        this.owner.bindBrewData(brewDataDetailBean);
                        LogUtils.logd(BrewDataShowNewActivity.tagOf(this.owner), "preset_temp: " + this.owner.brewData.getPreset_temp());
                });
            }
            else {
                ToastDialog2.showCurrentMessage(brewDataDetailBean.getMessage());
            }
        }
    }
}
