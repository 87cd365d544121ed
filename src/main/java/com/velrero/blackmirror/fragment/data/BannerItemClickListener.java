/*
 * Opens the target of a tapped banner item. URLs containing "shopId=" go to Utils.gotoShop with
 * their "http:" scheme rewritten, but only when the checked package is installed. Any other
 * non-empty URL opens in WebActivity with an empty title.
 */
package com.velrero.blackmirror.fragment.data;

import android.text.TextUtils;
import android.view.View;

import com.stx.xhb.xbanner.XBanner;
import com.velrero.blackmirror.bean.BannerBean;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.ui.WebActivity;

class BannerItemClickListener implements XBanner.OnItemClickListener{

    private final CommunityDataHallFragment fragment;

    public BannerItemClickListener(CommunityDataHallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(XBanner banner, Object model, View view, int position) {
        // The model is cast without a type check, so a model of another type throws
        // ClassCastException.
        BannerBean.BannerItemsBean data = (BannerBean.BannerItemsBean) model;
        if (data!=null){
            String url = data.getUrl();
            if (!TextUtils.isEmpty(url)){
                // Shop links do nothing when the package is missing and never fall back to the web
                // view.
                if (url.contains("shopId=")){
                    if(Utils.isPkgInstalled(fragment.getContext(), "com.tmall.wireless")){
                        url = url.replace("http:","tmall:");
                        Utils.gotoShop(fragment.getActivity(),url);
                    }
                }else{
                    WebActivity.startWebActivity(fragment.getContext(),"", url);
                }
            }
        }
    }
}
