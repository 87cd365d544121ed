package com.velrero.blackmirror.views;

import android.app.Dialog;
import android.text.TextUtils;

import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.net.RequestHelper;
import com.zhangxq.refreshlayout.QRefreshLayout;

import java.util.HashMap;

/**
 * Pull-to-refresh and load-more of CollectFolderDialog: refresh restarts from page 1, load asks
 * for the next page (the same page again while a load is running); onSave creates a folder from
 * the name dialog the dialog's create button opens.
 */
public final class CollectFolderPageListener implements CommonBottomCollectCreateModifyFolderDialog$OnSaveFolderClickListener, QRefreshLayout.OnLoadListener, QRefreshLayout.OnRefreshListener {
    public final CollectFolderDialog owner;

    public CollectFolderPageListener(CollectFolderDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onLoad() {
        if (!this.owner.loading) {
            this.owner.page++;
        }
        this.owner.loadFolders();
    }

    @Override
    public void onRefresh() {
        this.owner.page = 1;
        this.owner.loadFolders();
    }

    @Override
    public void onSave(Dialog dialog, String name, String description) {
        HashMap params = new HashMap();
        params.put("name", name);
        // The description is sent only when it is non-empty.
        if (!TextUtils.isEmpty(description)) {
            params.put("description", description);
        }
        RequestHelper.post(ServerUrl.Data.PostCreateCollectionFolder, params, Utils.getToken(), new CommonBottomCollectFolderDialog$3(this.owner, this.owner.getContext()));
        dialog.dismiss();
    }
}
