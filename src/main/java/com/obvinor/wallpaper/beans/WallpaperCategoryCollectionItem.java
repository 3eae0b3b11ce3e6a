/*
 * Link record that joins one category to one collection. It holds each side's id and, when
 * present, the nested category and collection objects. Gson fills it through the SerializedName
 * keys. For parcelling, the id strings are written as plain strings and the nested objects are
 * written with writeParcelable, so each one travels through its own class's writeToParcel. The
 * only constructor is the Parcel one, and the reset methods have empty bodies, so the getters
 * return what JSON or a parcel supplied.
 */
package com.obvinor.wallpaper.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WallpaperCategoryCollectionItem implements Parcelable {

    @SerializedName(value = "WallpaperCategoryId")
    private String wallpaperCategoryId;
    @SerializedName(value = "WallpaperCategory")
    private NewWallpaperCategory wallpaperCategory;
    /**
     * Gson matches this key exactly as written, including the lowercase c in "collection".
     */
    @SerializedName(value = "WallpapercollectionId")
    private String wallpaperCollectionId;
    @SerializedName(value = "WallpaperCollection")
    private NewWallpaperCollection wallpaperCollection;

    protected WallpaperCategoryCollectionItem(Parcel in) {
        wallpaperCategoryId = in.readString();
        // readParcelable needs the nested class's class loader to find its CREATOR. A null written
        // by writeParcelable reads back as null.
        wallpaperCategory = in.readParcelable(NewWallpaperCategory.class.getClassLoader());
        wallpaperCollectionId = in.readString();
        wallpaperCollection = in.readParcelable(NewWallpaperCollection.class.getClassLoader());
    }

    public static final Creator<WallpaperCategoryCollectionItem> CREATOR = new Creator<WallpaperCategoryCollectionItem>() {
        @Override
        public WallpaperCategoryCollectionItem createFromParcel(Parcel in) {
            return new WallpaperCategoryCollectionItem(in);
        }

        @Override
        public WallpaperCategoryCollectionItem[] newArray(int size) {
            return new WallpaperCategoryCollectionItem[size];
        }
    };

    public String getWallpaperCategoryId() {
        return wallpaperCategoryId;
    }

    public void resetWallpaperCategoryId() {

    }

    public NewWallpaperCategory getWallpaperCategory() {
        return wallpaperCategory;
    }

    public void resetWallpaperCategory() {

    }

    public String getWallpaperCollectionId() {
        return wallpaperCollectionId;
    }

    public void resetWallpaperCollectionId() {

    }

    public NewWallpaperCollection getWallpaperCollection() {
        return wallpaperCollection;
    }

    public void resetWallpaperCollection() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order of id, category, id and collection must match the constructor's reads
        // one for one.
        dest.writeString(wallpaperCategoryId);
        dest.writeParcelable(wallpaperCategory, flags);
        dest.writeString(wallpaperCollectionId);
        dest.writeParcelable(wallpaperCollection, flags);
    }
}
