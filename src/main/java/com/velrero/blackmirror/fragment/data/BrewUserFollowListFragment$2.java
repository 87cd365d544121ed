/*
 * Network callback for one page of the follow or follower list, merging the result into the
 * fragment's userList and keeping its adapter, empty view and counts current. A successful
 * response records the total and replaces the list on page 1 or appends on later pages. It then
 * reports the total to followChangeListener, as the follow count when followType is 1 or as the
 * fan count otherwise.
 */
package com.velrero.blackmirror.fragment.data;

import android.content.Context;
import android.view.View;

import com.velrero.blackmirror.bean.BaseDataBean;
import com.velrero.blackmirror.bean.BrewUserBean;
import com.velrero.blackmirror.bean.PageDataBean;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.views.ToastDialog2;

import java.util.ArrayList;
import java.util.List;

class BrewUserFollowListFragment$2 extends CallbackListener<BaseDataBean<PageDataBean<List<BrewUserBean>>>> {
    final BrewUserFollowListFragment fragment;

    public BrewUserFollowListFragment$2(BrewUserFollowListFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    /**
     * The list stays as it was; a failed load-more steps pageNum back so that page is asked again.
     */
    @Override
    public void onError(Throwable th, boolean isNetworkError) {
        super.onError(th, isNetworkError);
        if (this.fragment.pageNum > 1) this.fragment.pageNum--;
    }

    @Override
    public void onFinished() {
        super.onFinished();
        // Ends both refresh and load-more indicators after every request, succeeded or not.
        this.fragment.refreshLayout.setRefreshing(false);
        this.fragment.refreshLayout.setLoading(false);
    }

    @Override
    public void onSuccess(BaseDataBean<PageDataBean<List<BrewUserBean>>> result) {
        if (result != null) {
            if (result.isSuccess()) {
                // totalCount is taken from each successful page, even an empty one, so the count
                // reported later follows the latest response.
                this.fragment.totalCount = result.getData().getTotal();
                List<BrewUserBean> dataList = result.getData().getData();
                ArrayList<BrewUserBean> DataList = this.fragment.userList;
                if (dataList != null && !dataList.isEmpty()) {
                    if (this.fragment.pageNum == 1) {
                        DataList.clear();
                    }
                    DataList.addAll(dataList);
                    this.fragment.adapter.notifyDataSetChanged();
                    this.fragment.emptyView.setVisibility(View.GONE);
                    // The count is reported only when the page brought users; e.g. followType 1
                    // with total 12 calls onFollowChange("12", null).
                    if (this.fragment.followChangeListener != null) {
                        if (this.fragment.followType == 1) {
                            this.fragment.followChangeListener.onFollowChange(String.valueOf(this.fragment.totalCount), null);
                        } else {
                            this.fragment.followChangeListener.onFollowChange(null, String.valueOf(this.fragment.totalCount));
                        }
                    }
                } else if (this.fragment.pageNum == 1) {
                    this.fragment.emptyView.setVisibility(View.VISIBLE);
                    DataList.clear();
                    this.fragment.adapter.notifyDataSetChanged();
                } else {
                    this.fragment.adapter.notifyDataSetChanged();
                }
            } else {
                // A rejected request logs and shows the server message, then steps pageNum back
                // just as onError does.
                LogUtils.loge(fragment.simpleName, result.getMessage());
                ToastDialog2.showMessage(getContext(), result.getMessage());
                if (this.fragment.pageNum > 1) this.fragment.pageNum--;
            }
        }
    }
}
