package com.velrero.blackmirror.views;

import android.content.Context;

import androidx.datastore.preferences.protobuf.h0_2;

import com.velrero.blackmirror.bean.BaseBean;
import com.velrero.blackmirror.net.CallbackListener;

import v5.e_2;

/**
 * Result of adding a work to a folder. The dialog closes only on success, so a failed request
 * leaves the folder list open for another try.
 */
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
        // A null response does nothing: no message, no dismiss.
        if (response != null) {
            if (response.isSuccess()) {
                new CollectStatusDialog(getContext(), 11, outer.selectedId, folderName).show();
                h0_2.D("更新收藏夹数据", e_2.b());
                outer.dismiss();
            } else {
                ToastDialog2.showCurrentMessage(response.getMessage());
            }
        }
    }
}
