/*
 * Files the dialog's selected work into the folder the user taps. It builds a favorite request
 * from the dialog's selectedId as work_id and the tapped folder's id, then sends it with the user
 * token. The reply goes to CommonBottomCollectFolderDialog$2, which is given the folder name for
 * its status dialog.
 */
package com.velrero.blackmirror.views;

import android.content.Context;
import android.view.View;

import com.velrero.blackmirror.adapter.CollectionFolderListAdapter$OnItemClickListener;
import com.velrero.blackmirror.bean.CollectionFolderBean;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.net.RequestHelper;

import java.util.HashMap;

class CommonBottomCollectFolderDialog$1 implements CollectionFolderListAdapter$OnItemClickListener
{
    /**
     * Supplies the selectedId that is sent and the context the reply callback uses.
     */
    final CollectFolderDialog outer;

    public CommonBottomCollectFolderDialog$1(CollectFolderDialog param1CollectFolderDialog)
    {
        this.outer = param1CollectFolderDialog;
    }

    @Override
    public void onItemClick(View paramView, CollectionFolderBean paramCollectionFolderBean, int paramInt)
    {
        String str = ServerUrl.Data.PostUserFavorite;
        Integer integer = paramCollectionFolderBean.getId();
        // The name is read here so the reply callback can show it after the request returns.
        String folderName = paramCollectionFolderBean.getName();

        Context context = this.outer.getContext();

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("work_id", outer.selectedId);
        map.put("user_favorite_folder_id", integer);
        RequestHelper.post(str, map, Utils.getToken(), new CommonBottomCollectFolderDialog$2(outer, context, folderName));
    }

}
