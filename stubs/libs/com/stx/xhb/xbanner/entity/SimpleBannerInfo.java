// Stand-in for XBanner (com.stx.xhb.xbanner): base class of a banner's data item.
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo {

    /** What the item shows (an image address or resource); the loadImage adapter decides how. */
    public abstract Object getXBannerUrl();
}
