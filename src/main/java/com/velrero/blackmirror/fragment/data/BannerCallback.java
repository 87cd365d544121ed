/*
 * Handles the banner-list response for the data hall fragment by writing straight into that
 * fragment's dataList and binding. On success it replaces dataList with the returned banner items
 * and binds them to the banner view, and it hides the banner when the response fails or has no
 * items. On error it passes the throwable to Utils.checkToken with the request method and URL. It
 * hides the banner only if no items remain from an earlier load, then shows the refresh layout
 * with its indicators stopped.
 */
package com.velrero.blackmirror.fragment.data;

import android.content.Context;
import android.view.View;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.BannerBean;
import com.velrero.blackmirror.bean.BaseDataBean;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.views.ToastDialog2;

import java.util.List;

class BannerCallback extends CallbackListener<BaseDataBean<BannerBean>> {

    private final CommunityDataHallFragment fragment;

    public BannerCallback(CommunityDataHallFragment fragment,Context context, boolean isLoading) {
        super(context, isLoading);
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable e, boolean b) {
        super.onError(e, b);
        Utils.checkToken(fragment.getActivity(),e, "GET", ServerUrl.Data.GetBannerList);
        // If an earlier load filled dataList and a later refresh fails, the banner stays visible
        // with its old items.
        if (fragment.dataList.isEmpty()){
            fragment.binding.banner.setVisibility(View.GONE);
        }

        fragment.binding.refreshLayout.setVisibility(View.VISIBLE);
        fragment.binding.refreshLayout.setRefreshing(false);
        fragment.binding.refreshLayout.setLoading(false);
    }

    @Override
    public void onSuccess(BaseDataBean<BannerBean> baseDataBean) {
        // A null body changes no views, so the banner keeps its current visibility.
        if (baseDataBean!=null){
            if (baseDataBean.isSuccess()){
                BannerBean bannerBean = baseDataBean.getData();
                // This is the fragment's own list, not a copy, so clearing and filling it changes
                // what the fragment holds.
                List<BannerBean.BannerItemsBean> arrayList = fragment.dataList;
                // The list is cleared before the items are checked, so a success with no items
                // leaves dataList empty, and a later onError will also hide the banner.
                arrayList.clear();
                if (bannerBean != null){
                    List<BannerBean.BannerItemsBean> items = bannerBean.getBanner_items();
                    if (items == null || items.isEmpty()){
                        fragment.binding.banner.setVisibility(View.GONE);
                        return;
                    }
                    arrayList.addAll(items);
                    // Each banner page is inflated from layout_banner_item_data_hall and bound to
                    // the shared list.
                    fragment.binding.banner.setBannerData(R.layout.layout_banner_item_data_hall,arrayList);
                    fragment.binding.banner.setVisibility(View.VISIBLE);
                }else{
                    fragment.binding.banner.setVisibility(View.GONE);
                }
            }else{
                fragment.binding.banner.setVisibility(View.GONE);

                ToastDialog2.showMessage(getContext(),baseDataBean.getMessage());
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
