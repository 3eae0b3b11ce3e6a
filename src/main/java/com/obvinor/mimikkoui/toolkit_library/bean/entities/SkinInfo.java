/*
 * Holds a skin's id, type, fuzzy value, alpha, image URL and theme color, and moves them as a
 * Parcelable. Every setter except setSkinThemeColor ignores zero or empty input. readFromParcel
 * assigns values directly, so zeros and nulls that arrive in a parcel are kept.
 */
package com.obvinor.mimikkoui.toolkit_library.bean.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class SkinInfo implements Parcelable {

    /**
     * Key strings named after the six fields.
     */
    public static final String SKIN_ID_NAME = "skinId";
    public static final String SKIN_TYPE_NAME = "skinType";
    public static final String SKIN_FUZZY_NAME = "skinFuzzy";
    public static final String SKIN_ALPHA_NAME = "skinAlpha";
    public static final String SKIN_IMGURL_NAME = "skinImgUrl";
    public static final String SKIN_THEMECOLOR_NAME = "skinThemeColor";

    private String skinId;
    private int skinType;
    private int skinFuzzy;
    private int skinAlpha;
    private String skinImgUrl;
    private int skinThemeColor;

    public SkinInfo() {
    }

    /**
     * Unlike the other setters, this one stores 0 as given.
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
     * A 0 is ignored, so it cannot clear an earlier value: setSkinType(3) followed by
     * setSkinType(0) leaves 3.
     */
    public void setSkinType(int skinType) {
        if (skinType == 0) {
            return;
        }
        this.skinType = skinType;
    }

    public void setSkinFuzzy(int skinFuzzy) {
        if (skinFuzzy == 0) {
            return;
        }
        this.skinFuzzy = skinFuzzy;
    }

    public void setSkinAlpha(int skinAlpha) {
        if (skinAlpha == 0) {
            return;
        }
        this.skinAlpha = skinAlpha;
    }

    /**
     * Null and empty strings are both ignored, since TextUtils.isEmpty covers both, and any
     * existing URL is kept.
     */
    public void setSkinImgUrl(String skinImgUrl) {
        if (TextUtils.isEmpty(skinImgUrl)) {
            return;
        }
        this.skinImgUrl = skinImgUrl;
    }

    public void setSkinId(String skinId) {
        if (TextUtils.isEmpty(skinId)) {
            return;
        }
        this.skinId = skinId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match readFromParcel exactly, because the parcel carries no field
     * names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(skinId);
        dest.writeInt(skinType);
        dest.writeInt(skinFuzzy);
        dest.writeInt(skinAlpha);
        dest.writeString(skinImgUrl);
        dest.writeInt(skinThemeColor);
    }

    /**
     * Skips the setter guards, so a parceled null id or 0 type is assigned as is.
     */
    public void readFromParcel(Parcel in) {
        skinId = in.readString();
        skinType = in.readInt();
        skinFuzzy = in.readInt();
        skinAlpha = in.readInt();
        skinImgUrl = in.readString();
        skinThemeColor = in.readInt();
    }

    protected SkinInfo(Parcel in) {
        readFromParcel(in);
    }

    /**
     * createFromParcel and newArray just forward to the helper methods next to them.
     */
    public static final Creator<SkinInfo> CREATOR = new Creator<SkinInfo>() {
        public SkinInfo createSkinInfo(Parcel in) {
            return new SkinInfo(in);
        }

        public SkinInfo[] newSkinInfoArray(int size) {
            return new SkinInfo[size];
        }

        @Override
        public SkinInfo createFromParcel(Parcel source) {
            return createSkinInfo(source);
        }

        @Override
        public SkinInfo[] newArray(int size) {
            return newSkinInfoArray(size);
        }
    };
}
