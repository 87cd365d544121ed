/*
 * Lists folders in a one-column refreshable bottom dialog so that the given items can be moved
 * into one of them. The adapter shares the folders list, and item taps go to
 * CommonBottomCollectMoveToFolderDialog$1 along with the starting folder id. FolderSaveListener
 * drives refresh and load-more by changing page and calling loadFolders. Responses go to
 * CommonBottomCollectMoveToFolderDialog$4.
 */
package com.velrero.blackmirror.views;

import android.content.Context;
import android.content.res.Resources;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrero.blackmirror.adapter.CollectionFolderAdapter;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.net.RequestHelper;
import com.zhangxq.refreshlayout.QRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

public final class MoveToFolderDialog extends BottomConfirmDialog {
    public final com.velrero.blackmirror.databinding.CommonRefreshRecyclerViewBinding binding;
    public final ArrayList itemIds;
    public final int selectedId;
    public final ArrayList folders = new ArrayList();
    public final CollectionFolderAdapter adapter;
    /**
     * Has no initializer, so it starts at 0 and the constructor's first request sends page 0. A
     * refresh later sets it to 1.
     */
    public int page;
    public boolean loading = false;
    public static final int DEFAULT_POSITION = 0;

    public MoveToFolderDialog(Context context, int initialFolderId, ArrayList items) {
        super(context, context.getString(2131953016), 2131558519, context.getString(2131951911), null, context.getString(2131952045), null, 0);
        this.binding = com.velrero.blackmirror.databinding.CommonRefreshRecyclerViewBinding.bind(((android.view.ViewGroup) this.contentView.findViewById(com.velrero.blackmirror.R.id.d0)).getChildAt(0));
        this.selectedId = initialFolderId;
        // Kept by reference, so later changes by the caller are visible here.
        this.itemIds = items;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        RecyclerView recyclerView = (RecyclerView) this.binding.recyclerView;
        recyclerView.setLayoutManager(gridLayoutManager);
        this.adapter = new CollectionFolderAdapter(context, this.folders);
        recyclerView.setAdapter(this.adapter);
        this.adapter.itemClickListener = new CommonBottomCollectMoveToFolderDialog$1(this, initialFolderId);
        // Runs while page is still 0.
        loadFolders();
        setCanceledOnTouchOutside(true);
        // The second action button is routed to ActionClickListener in mode 5.
        findViewById(2131362183).setOnClickListener(new ActionClickListener(this, 5));
        Resources res = context.getResources();
        QRefreshLayout refreshLayout = (QRefreshLayout) this.binding.refreshLayout;
        UIUtils.setRefreshLayoutUI(refreshLayout, res);
        // Separate FolderSaveListener instances serve refresh and load-more; both act on this
        // dialog's page field.
        refreshLayout.setOnRefreshListener(new FolderSaveListener(this));
        refreshLayout.setOnLoadListener(new FolderSaveListener(this));
    }

    public final void loadFolders() {
        // The immutable Map.of result is copied so that the page entry can be added.
        HashMap params = new HashMap(java.util.Map.of("type", "favorite_folder"));
        params.put("page", this.page);
        RequestHelper.get(ServerUrl.Data.GetCreateCollectionFolder, params, Utils.getToken(), new CommonBottomCollectMoveToFolderDialog$4(this, getContext()));
    }
}
