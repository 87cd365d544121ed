/*
 * Receives the reply to the add-to-folder request. On success it opens a CollectStatusDialog with
 * the value 11, the selected work id and the folder name, posts a MessageBean on EventBus, then
 * dismisses the folder dialog. A failed reply shows the server message, and a null reply does
 * nothing.
 */
package com.velrero.blackmirror.views;

import android.content.Context;

import com.velrero.blackmirror.bean.BaseBean;
import com.velrero.blackmirror.net.CallbackListener;

import org.greenrobot.eventbus.EventBus;
import com.velrero.blackmirror.bean.MessageBean;

class CommonBottomCollectFolderDialog$2 extends CallbackListener<BaseBean> {
    private final CollectFolderDialog outer;
    private final String folderName;

    public CommonBottomCollectFolderDialog$2(CollectFolderDialog outer, Context context, String folderName) {
        super(context);
        this.outer = outer;
        this.folderName = folderName;
    }

    @Override
    public void onSuccess(BaseBean response) {
        if (response != null) {
            if (response.isSuccess()) {
                new CollectStatusDialog(getContext(), 11, outer.selectedId, folderName).show();
                EventBus.getDefault().post(new MessageBean("更新收藏夹数据"));
                outer.dismiss();
            } else {
                ToastDialog2.showCurrentMessage(response.getMessage());
            }
        }
    }
}
