/*
 * Link record that joins one wallpaper to one category, filled by Gson from JSON and carried
 * through Android Parcels. The parcel holds the category id, the nested category and the wallpaper
 * id, in that order, and the Parcel constructor reads them back in the same order. The nested
 * wallpaper object is not parcelled, so it is null in a copy rebuilt from a parcel.
 */
package com.obvinor.wallpaper.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.obvinor.feature.wallpaper.repo.entity.Wallpaper;

public class WallpaperCategoryItem implements Parcelable {
    @SerializedName(value = "WallpaperCategoryId")
    private String wallpaperCategoryId;
    @SerializedName(value = "WallpaperCategory")
    private NewWallpaperCategory wallpaperCategory;
    @SerializedName(value = "WallpaperId")
    private String WallpaperId;
    /**
     * This object comes only from JSON, because the parcel format skips it.
     */
    @SerializedName(value = "Wallpaper")
    private Wallpaper wallpaper;

    protected WallpaperCategoryItem(Parcel in) {
        wallpaperCategoryId = in.readString();
        wallpaperCategory = in.readParcelable(NewWallpaperCategory.class.getClassLoader());
        WallpaperId = in.readString();
    }

    public static final Creator<WallpaperCategoryItem> CREATOR = new Creator<WallpaperCategoryItem>() {
        @Override
        public WallpaperCategoryItem createFromParcel(Parcel in) {
            return new WallpaperCategoryItem(in);
        }

        @Override
        public WallpaperCategoryItem[] newArray(int size) {
            return new WallpaperCategoryItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(wallpaperCategoryId);
        // The nested category is written through its own writeToParcel, which also writes its item
        // lists.
        dest.writeParcelable(wallpaperCategory, flags);
        dest.writeString(WallpaperId);
    }
}
