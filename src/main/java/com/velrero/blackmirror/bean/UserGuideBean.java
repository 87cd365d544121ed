/*
 * Describes one page of an XBanner guide as int values for a title, a subtitle and two icons, one
 * of them with an _en suffix.
 */
package com.velrero.blackmirror.bean;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

public class UserGuideBean extends SimpleBannerInfo{
    private int title;
    private int subTitle;
    private int icon;
    private int icon_en;

    public UserGuideBean() {

    }

    public int getIcon() {
        return icon;
    }

    /**
     * icon_en has a getter but no setter; only the four-argument constructor fills it.
     */
    public int getIcon_en() {
        return icon_en;
    }

    public int getSubTitle() {
        return subTitle;
    }

    public int getTitle() {
        return title;
    }

    public UserGuideBean setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public UserGuideBean setSubTitle(int subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    public UserGuideBean setTitle(int title) {
        this.title = title;
        return this;
    }

    public UserGuideBean(int title, int subTitle, int icon, int icon_en) {
        this.title = title;
        this.subTitle = subTitle;

        this.icon = icon;
        this.icon_en = icon_en;
    }

    /**
     * Returns null, so this item supplies no URL through this method.
     */
    @Override
    public Object getXBannerUrl() {
        return null;
    }


}
