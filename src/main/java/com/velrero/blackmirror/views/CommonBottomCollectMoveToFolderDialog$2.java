package com.velrero.blackmirror.views;

import android.content.Context;

import androidx.datastore.preferences.protobuf.h0_2;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.BaseBean;
import com.velrero.blackmirror.net.CallbackListener;

import v5.e_2;

/**
 * Result of a move. On success it confirms and closes the dialog, otherwise it shows the server
 * message and stays open. A null response does nothing.
 */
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
                h0_2.D("更新收藏夹数据", e_2.b());
                outer.dismiss();
            } else {
                ToastDialog2.showCurrentMessage(response.getMessage());
            }
        }
    }
}
