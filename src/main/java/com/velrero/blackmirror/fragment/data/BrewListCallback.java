/*
 * Applies one page of the latest brew data to the fragment's grid. Page 1 replaces brewDataList,
 * later pages append to it, and the adapter is then told the whole data set changed. A response
 * that reports failure shows its message in a toast dialog, and a transport error goes to
 * Utils.checkToken with the request method and URL. onFinished stops the refresh and load-more
 * indicators.
 */
package com.velrero.blackmirror.fragment.data;

import android.content.Context;

import com.velrero.blackmirror.bean.BaseDataBean;
import com.velrero.blackmirror.bean.BrewDataBean;
import com.velrero.blackmirror.bean.PageDataBean;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.views.ToastDialog2;

import java.util.List;

class BrewListCallback extends CallbackListener<BaseDataBean<PageDataBean<List<BrewDataBean>>>> {

    private final CommunityDataHallFragment fragment;

    public BrewListCallback(CommunityDataHallFragment fragment, Context context, boolean isLoading) {
        super(context, isLoading);
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable e, boolean b) {
        super.onError(e, b);
        Utils.checkToken(fragment.getActivity(),e, "GET", ServerUrl.Data.GetLatestBrewDatas);
    }

    @Override
    public void onSuccess(BaseDataBean<PageDataBean<List<BrewDataBean>>> baseDataBeans) {
        if (baseDataBeans!=null){
            if (baseDataBeans.isSuccess()){
                // fragment.page is read when the response arrives, so it must still hold the page
                // this request asked for; otherwise page 1 results could be appended instead of
                // replacing the list.
                if (fragment.page == 1){
                    fragment.brewDataList.clear();
                }
                // Both the page wrapper and its inner list must be non-null here, since neither is
                // checked before addAll.
                fragment.brewDataList.addAll(baseDataBeans.getData().getData());
                fragment.adapter.notifyDataSetChanged();
            }else{
                ToastDialog2.showMessage(getContext(),baseDataBeans.getMessage());
            }
        }
    }

    @Override
    public void onFinished() {
        super.onFinished();
        //隐藏下拉刷新图标
        fragment.binding.refreshLayout.setRefreshing(false);
        //隐藏上拉加载更多
        fragment.binding.refreshLayout.setLoading(false);
    }
}
