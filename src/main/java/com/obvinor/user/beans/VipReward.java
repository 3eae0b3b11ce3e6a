package com.obvinor.user.beans;

import android.support.annotation.DrawableRes;

/**
 * One VIP privilege as the VIP pages list it: title, description and icon.
 */
public class VipReward {

    private final String title;
    private final String desc;
    @DrawableRes
    private final int icon;

    public VipReward(String title, String desc, @DrawableRes int icon) {
        this.title = title;
        this.desc = desc;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getIcon() {
        return icon;
    }
}
