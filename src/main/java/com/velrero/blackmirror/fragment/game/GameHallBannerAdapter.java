/*
 * Binds banner items to their views and handles taps from a banner carousel and from a
 * brewing-data card list. It uses the owning fragment's context for resources and navigation. The
 * banner binder and the banner click handler both expect each item to be a
 * BannerBean.BannerItemsBean; a card tap passes a BrewDataBean instead.
 */
package com.velrero.blackmirror.fragment.game;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.stx.xhb.xbanner.XBanner;
import com.velrero.blackmirror.adapter.BrewDataCardListAdapter$OnItemClickListener;
import com.velrero.blackmirror.bean.BannerBean;
import com.velrero.blackmirror.bean.BrewDataBean;
import com.velrero.blackmirror.bean.BrewUserBean;
import com.velrero.blackmirror.common.ImageLoader;
import com.velrero.blackmirror.ui.WebActivity;
import com.velrero.blackmirror.ui.data.BrewDataShowNewActivity;

public final class GameHallBannerAdapter implements XBanner.XBannerAdapter, XBanner.OnItemClickListener,
        BrewDataCardListAdapter$OnItemClickListener {
    public final GameHallFragment fragment;

    public GameHallBannerAdapter(GameHallFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void loadBanner(XBanner xBanner, Object obj, View view, int i) {
        // The cast throws ClassCastException if the banner was given items of any other type.
        BannerBean.BannerItemsBean bannerItem = (BannerBean.BannerItemsBean) obj;
        ImageView imageView = (ImageView) view.findViewById(2131362495);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The background colour sits behind the drawn image, so it shows wherever the image is
        // absent or transparent.
        imageView.setBackgroundColor(fragment.getContext().getResources().getColor(2131100235));
        ImageLoader.loadRoundCornerImage(imageView, bannerItem.getImage_url());
    }

    @Override
    public void onItemClick(XBanner xBanner, Object obj, View view, int i) {
        BannerBean.BannerItemsBean bannerItem = (BannerBean.BannerItemsBean) obj;
        if (bannerItem != null) {
            String url = bannerItem.getUrl();
            // A null or empty link is ignored, so tapping a banner that has no link does nothing.
            if (!TextUtils.isEmpty(url)) {
                WebActivity.startWebActivity(fragment.getContext(), "", url);
            }
        }
    }

    @Override
    public void onItemClick(View view, BrewDataBean brewDataBean, int i) {
        // A null record is ignored; otherwise the data page opens with both the record id and its
        // owner's id.
        if (brewDataBean != null) {
            BrewUserBean user = brewDataBean.getUser();
            BrewDataShowNewActivity.requestBrewDataAndOpen(fragment.getContext(), brewDataBean.getId(), user.getId(), false, false);
        }
    }
}
