/*
 * Home page banner item for the XBanner library, with its image, size, priority, target window,
 * title and click address kept as public strings.
 */
package com.lanvavik.citycomm.jilin.bean;

import android.util.Log;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

/**
 * 首页banner对象类
 */
public class BannerBean extends SimpleBannerInfo {

    public String priority;//:1,
    public String targetwindow;//"1",
    public String material_width;//":"640",
    public String material_url;//图片地址
    public String material_height;//"854",
    public String click_url;//点击跳转地址
    public String windowtitle;//"医美aaa",
    public String win_notice_url;//null$


    @Override
    public Object getXBannerUrl() {
        // Logs at error level on each call and then returns click_url, not material_url, as the
        // value XBanner receives from getXBannerUrl.
        Log.e("tag","sss==="+getClick_url());
        return getClick_url();
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public String getClick_url() {
        return click_url;
    }


    public void setMaterial_url(String material_url) {
        this.material_url = material_url;
    }

    public String getMaterial_url() {
        return material_url;
    }

    public void setWin_notice_url(String win_notice_url) {
        this.win_notice_url = win_notice_url;
    }

    public String getWin_notice_url() {
        return win_notice_url;
    }

    public void setWindowtitle(String windowtitle) {
        this.windowtitle = windowtitle;
    }

    public String getWindowtitle() {
        return windowtitle;
    }
}
