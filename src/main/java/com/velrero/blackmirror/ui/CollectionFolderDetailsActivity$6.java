/*
 * Callback for a folder request. On success it shows a resource toast and posts the folder-update
 * message on EventBus so every subscribed screen reloads. On failure it shows the server's own
 * message.
 */
package com.velrero.blackmirror.ui;

import android.content.Context;

import com.velrero.blackmirror.bean.BaseBean;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.views.ToastDialog2;
import org.greenrobot.eventbus.EventBus;
import com.velrero.blackmirror.bean.MessageBean;

class CollectionFolderDetailsActivity$6 extends CallbackListener<BaseBean> {
    public CollectionFolderDetailsActivity$6(CollectionFolderDetailsActivity activity,
                                      Context context)
    {
        super(context);
    }

    @Override
    public void onSuccess(BaseBean tBeanIn)
    {
        // A null body is ignored, with no toast and no event.
        if(tBeanIn!=null) {
            if (tBeanIn.isSuccess()) {
                ToastDialog2.showResource(getContext(),2131952954);
                // 发出通知，刷新收藏夹数据
                EventBus.getDefault().post(new MessageBean("更新收藏夹数据"));

            } else {
                ToastDialog2.showCurrentMessage(tBeanIn.getMessage());
            }
        }
    }
}
