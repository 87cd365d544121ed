/*
 * Loads the collect-folder dialog's list from a paged folder response and stops its refresh
 * indicators when the request ends. The shared loading flag ends false only after a non-empty
 * page. It ends true after an error, a null or failed reply, or an empty page. Page 1 replaces the
 * dialog's folders list and later pages append to it. The adapter is then pointed at that same
 * list before redrawing.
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

class CommonBottomCollectFolderDialog$4 extends CallbackListener<BaseDataBean<PageDataBean<List<CollectionFolderBean>>>> {
    private final CollectFolderDialog outer;

    public CommonBottomCollectFolderDialog$4(CollectFolderDialog outer, Context context) {
        super(context);
        this.outer = outer;
    }

    @Override
    public void onError(Throwable th, boolean z) {
        super.onError(th, z);
        outer.loading = true;
    }

    @Override
    public void onFinished() {
        super.onFinished();
        ((QRefreshLayout) outer.binding.refreshLayout).setLoading(false);
        ((QRefreshLayout) outer.binding.refreshLayout).setRefreshing(false);
    }

    @Override
    public void onSuccess(BaseDataBean<PageDataBean<List<CollectionFolderBean>>> response) {
        // Set before the checks so that a null or failed reply still leaves loading true.
        outer.loading = true;
        if (response != null) {
            if (response.isSuccess()) {
                List<CollectionFolderBean> data = response.getData().getData();
                if (data != null && data.size() != 0) {
                    outer.loading = false;
                } else {
                    outer.loading = true;
                }
                ArrayList<CollectionFolderBean> folders = outer.folders;
                // For example, page 1 with 5 folders leaves 5 entries, and page 2 with 4 more then
                // leaves 9.
                if (outer.page == 1) {
                    folders.clear();
                }
                if (data != null) {
                    folders.addAll(data);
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
