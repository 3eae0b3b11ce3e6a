/*
 * Holds a skin's settings (id, type, blur, alpha, image link and theme color) and passes them
 * between components as a Parcelable. Every setter except the theme-color one ignores zero or
 * empty input, so such a call keeps the earlier value instead of clearing it. readFromParcel does
 * the unparcelling and skips those setters, so zero and empty values from a parcel are stored
 * unchanged.
 */
package com.obvinor.common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class SkinInfo implements Parcelable {

    private String skinId;//皮肤id
    private int skinType;//皮肤类型
    private int skinFuzzy;//背景模糊度
    private int skinAlpha;//背景阿尔法度
    private String skinImgUrl;//皮肤图片链接
    private int skinThemeColor;//主题颜色

    public SkinInfo() {

    }

    /**
     * Unlike the other setters, this one stores 0 too, so the theme color can be reset.
     */
    public void setSkinThemeColor(int skinThemeColor) {
        this.skinThemeColor = skinThemeColor;
    }

    public int getSkinThemeColor() {
        return skinThemeColor;
    }

    public int getSkinType() {
        return skinType;
    }

    public int getSkinFuzzy() {
        return skinFuzzy;
    }

    public int getSkinAlpha() {
        return skinAlpha;
    }

    public String getSkinImgUrl() {
        return skinImgUrl;
    }

    public String getSkinId() {
        return skinId;
    }

    /**
     * A zero is ignored: after setSkinType(3), a call to setSkinType(0) leaves skinType at 3.
     */
    public void setSkinType(int skinType) {
        if (skinType == 0) return;
        this.skinType = skinType;
    }

    public void setSkinFuzzy(int skinFuzzy) {
        if (skinFuzzy == 0) return;
        this.skinFuzzy = skinFuzzy;
    }

    public void setSkinAlpha(int skinAlpha) {
        if (skinAlpha == 0) return;
        this.skinAlpha = skinAlpha;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so neither can clear a link that is already
     * set.
     */
    public void setSkinImgUrl(String skinImgUrl) {
        if (TextUtils.isEmpty(skinImgUrl))
            return;
        this.skinImgUrl = skinImgUrl;
    }

    public void setSkinId(String skinId) {
        if (TextUtils.isEmpty(skinId))
            return;
        this.skinId = skinId;
    }

    /**
     * Strings and ints are written in a fixed order that readFromParcel must mirror field for
     * field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.skinId);
        dest.writeInt(this.skinType);
        dest.writeInt(this.skinFuzzy);
        dest.writeInt(this.skinAlpha);
        dest.writeString(this.skinImgUrl);
        dest.writeInt(this.skinThemeColor);
    }

    /**
     * Assigns fields directly without the guards in the setters, so a parceled 0 or null comes
     * back as 0 or null.
     */
    public void readFromParcel(Parcel source) {
        this.skinId = source.readString();
        this.skinType = source.readInt();
        this.skinFuzzy = source.readInt();
        this.skinAlpha = source.readInt();
        this.skinImgUrl = source.readString();
        this.skinThemeColor = source.readInt();
    }

    /**
     * The creator's only path, so all unparcelling goes through readFromParcel.
     */
    protected SkinInfo(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator<SkinInfo> CREATOR = new Creator<SkinInfo>() {
        @Override
        public SkinInfo createFromParcel(Parcel source) {
            return new SkinInfo(source);
        }

        @Override
        public SkinInfo[] newArray(int size) {
            return new SkinInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "SkinInfo{" +
                "skinId='" + skinId + '\'' +
                ", skinType=" + skinType +
                ", skinFuzzy=" + skinFuzzy +
                ", skinAlpha=" + skinAlpha +
                ", skinImgUrl='" + skinImgUrl + '\'' +
                ", skinThemeColor=" + skinThemeColor +
                '}';
    }
}
