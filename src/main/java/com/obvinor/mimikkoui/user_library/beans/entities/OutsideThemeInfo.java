/*
 * Plain mutable holder of one theme's skin settings, mirroring the ThemeInfo entity fields without
 * persistence or data binding. copy fills every field from a ThemeInfo in one step. Because the
 * fields hold primitives and immutable Strings, later changes to either object do not show up in
 * the other.
 */
package com.obvinor.mimikkoui.user_library.beans.entities;

import com.obvinor.mimikkoui.user_library.beans.models.ThemeInfo;

public class OutsideThemeInfo {
    String themeId;
    int skinType;
    int skinFuzzy;
    int skinAlpha;
    /**
     * Starts as an empty string rather than null, but copy overwrites it with whatever the source
     * returns, which may be null.
     */
    String skinImgUrl = "";
    int skinThemeColor;

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public int getSkinType() {
        return skinType;
    }

    public void setSkinType(int skinType) {
        this.skinType = skinType;
    }

    public int getSkinFuzzy() {
        return skinFuzzy;
    }

    public void setSkinFuzzy(int skinFuzzy) {
        this.skinFuzzy = skinFuzzy;
    }

    public int getSkinAlpha() {
        return skinAlpha;
    }

    public void setSkinAlpha(int skinAlpha) {
        this.skinAlpha = skinAlpha;
    }

    public String getSkinImgUrl() {
        return skinImgUrl;
    }

    public void setSkinImgUrl(String skinImgUrl) {
        this.skinImgUrl = skinImgUrl;
    }

    public int getSkinThemeColor() {
        return skinThemeColor;
    }

    public void setSkinThemeColor(int skinThemeColor) {
        this.skinThemeColor = skinThemeColor;
    }

    /**
     * Reads through the ThemeInfo getters, so for a ThemeInfoEntity the values come from its proxy
     * rather than from its raw fields.
     */
    public void copy(ThemeInfo info) {
        this.themeId = info.getThemeId();
        this.skinType = info.getSkinType();
        this.skinFuzzy = info.getSkinFuzzy();
        this.skinAlpha = info.getSkinAlpha();
        this.skinImgUrl = info.getSkinImgUrl();
        this.skinThemeColor = info.getSkinThemeColor();
    }
}
