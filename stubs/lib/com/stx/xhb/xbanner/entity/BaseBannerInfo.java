// Stand-in for XBanner (com.stx.xhb.xbanner), not served by Maven Central: one banner page's model.
package com.stx.xhb.xbanner.entity;

public interface BaseBannerInfo {
    Object getXBannerUrl();

    String getXBannerTitle();
}
