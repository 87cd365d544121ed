package com.velrero.blackmirror.ui.data;

import android.content.Context;

import androidx.datastore.preferences.protobuf.h0_2;

import com.velrero.blackmirror.bean.BaseBean;
import com.velrero.blackmirror.net.CallbackListener;

/**
 * Request callback that only broadcasts on success. The outcome inside baseBean is not inspected.
 */
class BrewDataRefreshCallback extends CallbackListener<BaseBean> {

    public BrewDataRefreshCallback(BrewDataShowNewActivity outer, Context context, boolean showLoading) {
        super(context, showLoading);
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        // Any success reply posts UPDATE_BREW_DATA_LIST with a fresh payload.
        h0_2.D("UPDATE_BREW_DATA_LIST", events.EventPayload.obtain());
    }
}
