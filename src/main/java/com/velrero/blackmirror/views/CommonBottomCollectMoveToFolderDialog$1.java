/*
 * Moves the works chosen in the move-to-folder dialog into the folder the user taps. It joins the
 * ids of outer.itemIds into one comma-separated string. That string is sent with the source folder
 * id given to the constructor and the tapped folder's id. The reply goes to
 * CommonBottomCollectMoveToFolderDialog$2.
 */
package com.velrero.blackmirror.views;

import android.content.Context;
import android.view.View;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.adapter.CollectionFolderListAdapter$OnItemClickListener;
import com.velrero.blackmirror.bean.BrewDataBean;
import com.velrero.blackmirror.bean.CollectionFolderBean;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.net.RequestHelper;

import java.util.ArrayList;
import java.util.HashMap;

class CommonBottomCollectMoveToFolderDialog$1 implements CollectionFolderListAdapter$OnItemClickListener {
    private final MoveToFolderDialog outer;
    private final int sourceFolderId;

    public CommonBottomCollectMoveToFolderDialog$1(MoveToFolderDialog outer, int sourceFolderId) {
        this.outer = outer;
        this.sourceFolderId = sourceFolderId;
    }

    @Override
    public void onItemClick(View view, CollectionFolderBean folder, int position) {
        Integer sourceId = sourceFolderId;
        Integer targetId = folder.getId();
        // With no chosen works, a data-error toast is shown and nothing is sent. This also keeps
        // the trailing-comma trim below from running on an empty string.
        if (outer.itemIds == null || outer.itemIds.isEmpty()) {
            ToastDialog2.showForCurrent(R.string.data_error_tips);
            return;
        }

        final String url = ServerUrl.Data.PostCollectMoveFolder;
        Context context = outer.getContext();

        HashMap<String, Object> param = new HashMap<>();
        StringBuilder idsBuilder = new StringBuilder();
        for (BrewDataBean bean : (ArrayList<BrewDataBean>) outer.itemIds) {
            idsBuilder.append(bean.getId()).append(",");
        }
        String idsStr = idsBuilder.toString();
        // Drops the trailing comma, so ids 3 and 7 build "3,7," and become "3,7".
        idsStr = idsStr.substring(0, idsStr.length() - 1);
        param.put("work_ids", idsStr);
        param.put("folder_id", sourceId);
        param.put("target_folder_id", targetId);
        RequestHelper.post(url, param, Utils.getToken(), new CommonBottomCollectMoveToFolderDialog$2(outer, context));
    }
}
