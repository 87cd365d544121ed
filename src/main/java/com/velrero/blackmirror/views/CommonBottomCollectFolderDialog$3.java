/*
 * Receives the reply to a create-folder request from the collect-folder dialog. On success it
 * shows the created toast, reloads the folder list and posts the same EventBus MessageBean as the
 * add-to-folder callback. A failed reply shows the server message.
 */
package com.velrero.blackmirror.views;

import android.content.Context;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.CollectionBean;
import com.velrero.blackmirror.net.CallbackListener;

import org.greenrobot.eventbus.EventBus;
import com.velrero.blackmirror.bean.MessageBean;

class CommonBottomCollectFolderDialog$3 extends CallbackListener<CollectionBean> {
    private final CollectFolderDialog outer;

    public CommonBottomCollectFolderDialog$3(CollectFolderDialog outer, Context context) {
        super(context);
        this.outer = outer;
    }

    @Override
    public void onSuccess(CollectionBean response) {
        if (response != null) {
            if (response.isSuccess()) {
                ToastDialog2.showResource(getContext(), R.string.result_collect_folder_created_success);
                // Resetting to 1 first makes CommonBottomCollectFolderDialog$4 clear the list
                // before adding the reloaded folders, so none appear twice.
                outer.page = 1;
                outer.loadFolders();
                EventBus.getDefault().post(new MessageBean("更新收藏夹数据"));
            } else {
                ToastDialog2.showCurrentMessage(response.getMessage());
            }
        }
    }
}
