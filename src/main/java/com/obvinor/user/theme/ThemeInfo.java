/*
 * Holds a theme choice as a value object: a ThemeType id, fuzzy, alpha, an image URL and a primary
 * color. It is mapped to JSON by Gson through fixed field names and carried between processes as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order.
 * equals and hashCode both cover all five fields, so instances work as map keys and can be
 * compared for change.
 */
package com.obvinor.user.theme;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvinor.user.enums.ThemeType;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class ThemeInfo implements Parcelable, Cloneable {

    /**
     * Android uses this to rebuild instances from a Parcel through the protected constructor, and
     * to allocate typed arrays.
     */
    public static final Creator<ThemeInfo> CREATOR = new Creator<ThemeInfo>() {
        public ThemeInfo createFromParcel(Parcel source) {
            return new ThemeInfo(source);
        }

        public ThemeInfo[] newArray(int size) {
            return new ThemeInfo[size];
        }
    };
    /**
     * theme id of {@link ThemeType}.
     */
    @SerializedName("typeId")
    private int typeId;
    /**
     * current theme's fuzzy.
     */
    @SerializedName("fuzzy")
    private int fuzzy;
    /**
     * current theme's alpha.
     */
    @SerializedName("alpha")
    private int alpha;
    /**
     * current theme's image url.
     */
    @SerializedName("imageUrl")
    private String imageUrl;
    /**
     * current theme's primary color.
     */
    @SerializedName("primaryColor")
    private int primaryColor;

    /**
     * Leaves the ints at 0 and imageUrl null; Gson can use this constructor when filling an
     * instance from JSON.
     */
    public ThemeInfo() {
    }

    public ThemeInfo(int typeId, int fuzzy, int alpha, String imageUrl, int primaryColor) {
        this.typeId = typeId;
        this.fuzzy = fuzzy;
        this.alpha = alpha;
        this.imageUrl = imageUrl;
        this.primaryColor = primaryColor;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getFuzzy() {
        return fuzzy;
    }

    public void setFuzzy(int fuzzy) {
        this.fuzzy = fuzzy;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public void setPrimaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
    }

    /**
     * True only when typeId equals the id of ThemeType.CUSTOM.
     */
    public boolean isCustom() {
        return typeId == ThemeType.CUSTOM.id;
    }

    public boolean isDefault() {
        return typeId == ThemeType.DEFAULT.id;
    }

    @Override
    public boolean equals(Object o) {
        // Uses instanceof rather than a class check, so a subclass instance can equal a ThemeInfo.
        // Objects.equals handles a null imageUrl on either side.
        if (this == o) return true;
        if (!(o instanceof ThemeInfo)) return false;
        ThemeInfo themeInfo = (ThemeInfo) o;
        return getTypeId() == themeInfo.getTypeId() &&
                getFuzzy() == themeInfo.getFuzzy() &&
                getAlpha() == themeInfo.getAlpha() &&
                getPrimaryColor() == themeInfo.getPrimaryColor() &&
                Objects.equals(getImageUrl(), themeInfo.getImageUrl());
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal instances always share a hash.
        return Objects.hash(getTypeId(), getFuzzy(), getAlpha(), getImageUrl(), getPrimaryColor());
    }

    @Override
    public String toString() {
        return "ThemeInfo{" +
                "typeId=" + typeId +
                ", fuzzy=" + fuzzy +
                ", alpha=" + alpha +
                ", imageUrl='" + imageUrl + '\'' +
                ", primaryColor=" + primaryColor +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is typeId, fuzzy, alpha, imageUrl, primaryColor. The Parcel constructor
        // must read in this same order, or the values land in the wrong fields.
        dest.writeInt(this.typeId);
        dest.writeInt(this.fuzzy);
        dest.writeInt(this.alpha);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.primaryColor);
    }

    protected ThemeInfo(Parcel in) {
        this.typeId = in.readInt();
        this.fuzzy = in.readInt();
        this.alpha = in.readInt();
        this.imageUrl = in.readString();
        this.primaryColor = in.readInt();
    }
}
