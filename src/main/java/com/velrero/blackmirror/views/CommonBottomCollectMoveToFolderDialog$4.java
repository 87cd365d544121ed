/*
 * Fills the move-to-folder dialog's list from a paged folder response and stops the refresh
 * indicators when the request ends. It leaves out any folder whose id matches the dialog's
 * selectedId. A non-empty page sets loading false, and an empty or null page sets it true. A
 * failed or null reply leaves loading unchanged, since no onError override resets it here. Page 1
 * clears the list first, and later pages append.
 */
package com.velrero.blackmirror.views;

import android.content.Context;

import com.velrero.blackmirror.bean.BaseDataBean;
import com.velrero.blackmirror.bean.CollectionFolderBean;
import com.velrero.blackmirror.bean.PageDataBean;
import com.velrero.blackmirror.net.CallbackListener;
import com.zhangxq.refreshlayout.QRefreshLayout;

import java.util.ArrayList;
import java.util.List;

class CommonBottomCollectMoveToFolderDialog$4 extends CallbackListener<BaseDataBean<PageDataBean<List<CollectionFolderBean>>>> {
    private final MoveToFolderDialog outer;

    public CommonBottomCollectMoveToFolderDialog$4(MoveToFolderDialog outer, Context context) {
        super(context);
        this.outer = outer;
    }

    @Override
    public void onFinished() {
        // Clears both indicators, whichever gesture started the load.
        super.onFinished();
        ((QRefreshLayout) outer.binding.refreshLayout).setLoading(false);
        ((QRefreshLayout) outer.binding.refreshLayout).setRefreshing(false);
    }

    @Override
    public void onSuccess(BaseDataBean<PageDataBean<List<CollectionFolderBean>>> response) {
        if (response != null) {
            if (response.isSuccess()) {
                List<CollectionFolderBean> data = response.getData().getData();
                // The flag is judged on the unfiltered page, so a page holding only the excluded
                // folder still counts as non-empty.
                if (data != null && data.size() != 0) {
                    outer.loading = false;
                } else {
                    outer.loading = true;
                }
                ArrayList<CollectionFolderBean> folders = outer.folders;
                if (outer.page == 1) {
                    folders.clear();
                }
                if (data != null) {
                    // The folder the items currently live in is not offered as a target
                    for (CollectionFolderBean folder : data) {
                        if (folder.getId() != outer.selectedId) {
                            folders.add(folder);
                        }
                    }
                }
                outer.adapter.folders = folders;
                outer.adapter.notifyDataSetChanged();
                outer.adapter.notifyDataSetChanged();
            } else {
                ToastDialog2.showCurrentMessage(response.getMessage());
            }
        }
    }
}
