/*
 * Network callback that posts an UPDATE_BREW_DATA_LIST MessageBean on the default EventBus on
 * success, for subscribers listening for that text. The response body is not inspected, and
 * showLoading is passed through to the superclass.
 */
package com.velrero.blackmirror.ui.data;

import android.content.Context;


import com.velrero.blackmirror.bean.BaseBean;
import com.velrero.blackmirror.net.CallbackListener;
import org.greenrobot.eventbus.EventBus;
import com.velrero.blackmirror.bean.MessageBean;

class BrewDataRefreshCallback extends CallbackListener<BaseBean> {

    public BrewDataRefreshCallback(BrewDataShowNewActivity outer, Context context, boolean showLoading) {
        super(context, showLoading);
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        EventBus.getDefault().post(new MessageBean("UPDATE_BREW_DATA_LIST"));
    }
}
