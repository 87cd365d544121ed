/*
 * Handles the reply to the game banner request that GameHallFragment.onViewReady starts. A
 * successful reply rebuilds the fragment's shared bannerItems list with one item, whose image URL
 * is picked by app language, then hands the list to the XBanner and shows it. A successful reply
 * with no data hides the banner. An unsuccessful reply hides it and shows the server message in a
 * dialog. Errors go to the base listener first, then to Utils.checkToken with the request's method
 * and URL.
 */
package com.velrero.blackmirror.fragment.game;

import android.content.Context;
import android.view.View;

import com.velrero.blackmirror.bean.BannerBean;
import com.velrero.blackmirror.bean.BaseDataBean;
import com.velrero.blackmirror.bean.GameBannerBean;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.views.ToastDialog2;
import com.velrero.qrcode.R;

import java.util.ArrayList;

class GameHallFragment$2 extends CallbackListener<BaseDataBean<GameBannerBean>> {
    final GameHallFragment fragment;

    public GameHallFragment$2(GameHallFragment fragment, Context context, boolean showLoading) {
        super(context, showLoading);

        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BaseDataBean<GameBannerBean> data) {
        // A null reply leaves the banner exactly as it was, shown or hidden.
        if(data == null) return;
        if(data.isSuccess()) {
            update(fragment, data.getData());
        } else {
            this.fragment.binding.banner.setVisibility(View.GONE);

            ToastDialog2.showMessage(getContext(), data.getMessage());
        }
    }

    @Override
    public void onFinished() {
        super.onFinished();
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        Utils.checkToken(fragment.getHostActivity(), ex, "GET", ServerUrl.Data.GetGameBannerList);
    }

    private void update(GameHallFragment fragment, GameBannerBean banner) {
        if (banner == null) {
            this.fragment.binding.banner.setVisibility(View.GONE);
        } else {
            ArrayList<BannerBean.BannerItemsBean> bannerItems = this.fragment.bannerItems;

            // Clearing first keeps the list at one item even when the request runs again, so
            // repeated replies never pile up duplicate banners.
            bannerItems.clear();

            BannerBean.BannerItemsBean item = new BannerBean.BannerItemsBean();

            if(Utils.isChineseAppLanguage())
                item.setImage_url(banner.getImage_url_zh());
            else
                item.setImage_url(banner.getImage_url_en());

            bannerItems.add(item);

            this.fragment.binding.banner.setBannerData(R.layout.item_banner, bannerItems);

            this.fragment.binding.banner.setVisibility(View.VISIBLE);
        }
    }
}
