/*
 * Receives the reply to the move request. On success it shows the moved toast, posts the same
 * EventBus MessageBean the collect-folder callbacks use, and closes the move dialog. A failed
 * reply shows the server message and leaves the dialog open, and a null reply is ignored.
 */
package com.velrero.blackmirror.views;

import android.content.Context;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.BaseBean;
import com.velrero.blackmirror.net.CallbackListener;

import org.greenrobot.eventbus.EventBus;
import com.velrero.blackmirror.bean.MessageBean;

class CommonBottomCollectMoveToFolderDialog$2 extends CallbackListener<BaseBean> {
    private final MoveToFolderDialog outer;

    public CommonBottomCollectMoveToFolderDialog$2(MoveToFolderDialog outer, Context context) {
        super(context);
        this.outer = outer;
    }

    @Override
    public void onSuccess(BaseBean response) {
        if (response != null) {
            if (response.isSuccess()) {
                ToastDialog2.showResource(getContext(), R.string.dialog_move_to_folder_result_move_success_tips);
                EventBus.getDefault().post(new MessageBean("更新收藏夹数据"));
                outer.dismiss();
            } else {
                ToastDialog2.showCurrentMessage(response.getMessage());
            }
        }
    }
}
