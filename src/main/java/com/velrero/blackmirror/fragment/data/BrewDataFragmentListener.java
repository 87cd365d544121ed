/*
 * Implements several callback interfaces for CommunityDataHallFragment: banner item binding, card
 * clicks, pull-to-refresh and load-more, and sort-popup selection. Each callback reads or writes
 * the fragment's public fields (orderBy, page, binding) or calls back into the fragment. The only
 * state held is the fragment reference.
 */
package com.velrero.blackmirror.fragment.data;

import android.view.View;
import android.widget.ImageView;

import com.stx.xhb.xbanner.XBanner;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.adapter.BrewDataCardListAdapter$OnItemClickListener;
import com.velrero.blackmirror.bean.BannerBean;
import com.velrero.blackmirror.bean.BrewDataBean;
import com.velrero.blackmirror.bean.BrewUserBean;
import com.velrero.blackmirror.common.ImageLoader;
import com.velrero.blackmirror.common.LeftPopupHelper;
import com.velrero.blackmirror.ui.data.BrewDataShowNewActivity;

public final class BrewDataFragmentListener implements XBanner.XBannerAdapter, BrewDataCardListAdapter$OnItemClickListener,
        com.zhangxq.refreshlayout.QRefreshLayout.OnRefreshListener, com.zhangxq.refreshlayout.QRefreshLayout.OnLoadListener, LeftPopupHelper.OnItemClickListener {
    public final CommunityDataHallFragment fragment;

    public BrewDataFragmentListener(CommunityDataHallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoad() {
        // Load-more passes true and pull-to-refresh passes false to the same fragment method.
        fragment.refreshBrewData(true);
    }

    @Override
    public void onRefresh() {
        fragment.refreshBrewData(false);
    }

    @Override
    public void loadBanner(XBanner banner, Object bean, View itemView, int position) {
        CommunityDataHallFragment f = fragment;
        // Banner items must be BannerBean.BannerItemsBean. Any other type throws
        // ClassCastException.
        BannerBean.BannerItemsBean itemBean = (BannerBean.BannerItemsBean) bean;
        ImageView imageView = (ImageView) itemView.findViewById(R.id.brew_data_hall_top_banner_item_img);
        // FIT_CENTER with adjusted bounds keeps the whole image visible, and the background color
        // fills any space left around it.
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(f.getContext().getResources().getColor(2131100235));
        ImageLoader.loadRoundCornerImageFitCenter(imageView, itemBean.getImage_url());
    }

    @Override
    public void onItemClick(View view, BrewDataBean bean, int position) {
        CommunityDataHallFragment f = fragment;
        // Null beans are skipped. A non-null bean must carry a user, because user.getId() is read
        // without a check.
        if (bean != null) {
            BrewUserBean user = bean.getUser();
            // Opens the detail screen from the data ID and the author's user ID, passing both
            // flags as false.
            BrewDataShowNewActivity.requestBrewDataAndOpen(f.getContext(), bean.getId(), user.getId(), false, false);
        }
    }

    @Override
    public void onItemClick(int pos, String val) {
        CommunityDataHallFragment f = fragment;
        // Maps the popup row index to a server sort field: 0 is created_at, 1 is like_users_count
        // and 2 is analog_count. Any other index keeps the current orderBy.
        switch (pos) {
            case 0:
                f.orderBy = "created_at";
                break;
            case 1:
                f.orderBy = "like_users_count";
                break;
            case 2:
                f.orderBy = "analog_count";
                break;
            default:
                break;
        }
        // The label shows the picked text even for an unknown index. The page is reset to 1 before
        // the request, so the new sort starts from the first page.
        f.binding.sortText.setText(val);
        f.page = 1;
        f.requestBrewDatas(f.orderBy);
    }
}
