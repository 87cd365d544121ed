/*
 * Shows folders as a one-column list inside a refreshable bottom dialog. The list binding comes
 * from the first child of the d0 content container, and the adapter is built over the same folders
 * list that the dialog holds. The first request goes out from the constructor. Responses go to the
 * CommonBottomCollectFolderDialog$4 callback, and item taps go to
 * CommonBottomCollectFolderDialog$1.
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

/**
 * Bottom dialog that lists folders a page at a time. Pull-to-refresh and load-more both go through
 * CollectFolderPageListener, and every request sends the current page.
 */
public final class CollectFolderDialog extends BottomConfirmDialog {
    public final com.velrero.blackmirror.databinding.CommonRefreshRecyclerViewBinding binding;
    public final int selectedId;
    /**
     * Handed to the adapter by reference rather than copied.
     */
    public final ArrayList folders = new ArrayList();
    public final CollectionFolderAdapter adapter;
    /**
     * Starts at 1. loadFolders sends whatever value is here at call time.
     */
    public int page = 1;
    public boolean loading = false;
    public static final int DEFAULT_POSITION = 0;

    public CollectFolderDialog(Context context, int selectedId) {
        super(context, context.getString(2131953016), 2131558519, context.getString(2131951911), null, context.getString(2131952045), null, 0);
        // Assumes the inflated content layout is the first and only child of the d0 container.
        this.binding = com.velrero.blackmirror.databinding.CommonRefreshRecyclerViewBinding.bind(((android.view.ViewGroup) this.contentView.findViewById(com.velrero.blackmirror.R.id.d0)).getChildAt(0));
        this.selectedId = selectedId;
        // A span count of 1 makes the grid behave as a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        RecyclerView recyclerView = (RecyclerView) this.binding.recyclerView;
        recyclerView.setLayoutManager(gridLayoutManager);
        this.adapter = new CollectionFolderAdapter(context, this.folders);
        recyclerView.setAdapter(this.adapter);
        this.adapter.itemClickListener = new CommonBottomCollectFolderDialog$1(this);
        // Issued before the refresh listeners are attached, so the first page is fetched without
        // any pull gesture.
        loadFolders();
        setCanceledOnTouchOutside(true);
        findViewById(2131362183).setOnClickListener(new ActionClickListener(this, 4));
        Resources res = context.getResources();
        QRefreshLayout refreshLayout = (QRefreshLayout) this.binding.refreshLayout;
        UIUtils.setRefreshLayoutUI(refreshLayout, res);
        // One color is used for the background, the spinner background and the cover, so the
        // refresh header blends into the list.
        int backgroundColor = context.getResources().getColor(2131099792);
        refreshLayout.setBackgroundColor(backgroundColor);
        refreshLayout.setProgressBackgroundColorSchemeColor(backgroundColor);
        refreshLayout.setRefreshViewCoverColor(backgroundColor);
        // Refresh and load-more each get their own listener instance.
        refreshLayout.setOnRefreshListener(new CollectFolderPageListener(this));
        refreshLayout.setOnLoadListener(new CollectFolderPageListener(this));
    }

    public final void loadFolders() {
        // Map.of returns an immutable map, so it is copied into a HashMap before the page entry is
        // added.
        HashMap params = new HashMap(java.util.Map.of("type", "favorite_folder"));
        params.put("page", this.page);
        RequestHelper.get(ServerUrl.Data.GetCreateCollectionFolder, params, Utils.getToken(), new CommonBottomCollectFolderDialog$4(this, getContext()));
    }
}
