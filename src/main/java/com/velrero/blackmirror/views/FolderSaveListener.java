/*
 * One object serves as the refresh, load-more and save-folder callback for MoveToFolderDialog.
 * Refresh resets the page to 1, load-more advances it, and save posts a new folder and then closes
 * the form that supplied it.
 */
package com.velrero.blackmirror.views;

import android.app.Dialog;
import android.text.TextUtils;

import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.net.RequestHelper;
import com.zhangxq.refreshlayout.QRefreshLayout;

import java.util.HashMap;

public final class FolderSaveListener implements CommonBottomCollectCreateModifyFolderDialog$OnSaveFolderClickListener, QRefreshLayout.OnLoadListener, QRefreshLayout.OnRefreshListener {
    public final MoveToFolderDialog owner;

    public FolderSaveListener(MoveToFolderDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onLoad() {
        // While a load is in progress the page is not advanced, yet loadFolders still runs, so the
        // same page is requested again.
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
        MoveToFolderDialog owner = this.owner;
        HashMap params = new HashMap();
        params.put("name", name);
        // The name is always sent; the description is left out when it is null or empty.
        if (!TextUtils.isEmpty(description)) {
            params.put("description", description);
        }
        RequestHelper.post(ServerUrl.Data.PostCreateCollectionFolder, params, Utils.getToken(), new CommonBottomCollectMoveToFolderDialog$3(owner, owner.getContext()));
        // Dismissed as soon as the request is issued, without waiting for its response.
        dialog.dismiss();
    }
}
