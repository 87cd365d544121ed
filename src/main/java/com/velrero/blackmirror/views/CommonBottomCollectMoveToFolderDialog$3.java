/*
 * Receives the reply to a create-folder request from the move-to-folder dialog. On success it
 * shows the created toast, resets page to 1 and reloads the folder list so the new folder can be
 * picked. Unlike the collect dialog's version, it posts no EventBus message.
 */
package com.velrero.blackmirror.views;

import android.content.Context;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.CollectionBean;
import com.velrero.blackmirror.net.CallbackListener;

class CommonBottomCollectMoveToFolderDialog$3 extends CallbackListener<CollectionBean> {
    private final MoveToFolderDialog outer;

    public CommonBottomCollectMoveToFolderDialog$3(MoveToFolderDialog outer, Context context) {
        super(context);
        this.outer = outer;
    }

    @Override
    public void onSuccess(CollectionBean response) {
        if (response != null) {
            if (response.isSuccess()) {
                ToastDialog2.showResource(getContext(), R.string.result_collect_folder_created_success);
                outer.page = 1;
                outer.loadFolders();
            } else {
                ToastDialog2.showCurrentMessage(response.getMessage());
            }
        }
    }
}
