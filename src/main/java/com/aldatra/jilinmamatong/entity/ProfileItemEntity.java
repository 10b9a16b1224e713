/*
 * Describes one row of a profile menu, made of a title, an optional subtitle and an Android
 * drawable resource id, and builds the fixed menu through the static getProfileItems. String
 * properties map null to "" in both getter and setter, while image is an int that stays 0 until
 * set.
 */
package com.aldatra.jilinmamatong.entity;

import com.aldatra.jilinmamatong.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProfileItemEntity implements Serializable {

    // 是否已实名
    private String subtitle;

    // 图标
    private int image;

    // 标题
    private String title;

    public String getSubtitle() {
        return subtitle == null ? "" : subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle == null ? "" : subtitle;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }

    /**
     * Builds a new list of six items on each call, in the order real-name verification,
     * transaction query, help center, settings, complaints and suggestions, then share and
     * download. Only the first item gets the subtitle argument, stored as "" if null, so
     * getSubtitle() on every other item returns "". Moving any block below changes the list index
     * of that item.
     */
    public static List<ProfileItemEntity> getProfileItems(String subtitle) {
        List<ProfileItemEntity> list = new ArrayList<>();
        ProfileItemEntity profileItemInfo = new ProfileItemEntity();
        profileItemInfo.setSubtitle(subtitle);
        profileItemInfo.setTitle("实名认证");
        profileItemInfo.setImage(R.mipmap.ic_mine_img1);
        list.add(profileItemInfo);

        profileItemInfo = new ProfileItemEntity();
        profileItemInfo.setTitle("交易查询");
        profileItemInfo.setImage(R.mipmap.ic_mine_img2);
        list.add(profileItemInfo);

        profileItemInfo = new ProfileItemEntity();
        profileItemInfo.setTitle("帮助中心");
        profileItemInfo.setImage(R.mipmap.ic_mine_img5);
        list.add(profileItemInfo);

        profileItemInfo = new ProfileItemEntity();
        profileItemInfo.setTitle("设置中心");
        profileItemInfo.setImage(R.mipmap.ic_mine_img6);
        list.add(profileItemInfo);

        profileItemInfo = new ProfileItemEntity();
        profileItemInfo.setTitle("投诉建议");
        profileItemInfo.setImage(R.mipmap.proposal);
        list.add(profileItemInfo);

        profileItemInfo = new ProfileItemEntity();
        profileItemInfo.setTitle("分享下载");
        profileItemInfo.setImage(R.mipmap.icon_share);
        list.add(profileItemInfo);
        return list;
    }
}
