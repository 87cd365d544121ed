// Stand-in for XBanner (com.stx.xhb.xbanner), not served by Maven Central: a banner model with no
// title.
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo implements BaseBannerInfo {
    @Override
    public String getXBannerTitle() {
        return null;
    }
}
