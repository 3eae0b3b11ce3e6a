/*
 * Link record that joins one wallpaper to one collection, filled by Gson from JSON and carried
 * through Android Parcels. The parcel holds the collection id, the nested collection and the
 * wallpaper id, and the constructor reads them in that order. The nested wallpaper object is left
 * out of the parcel, so a rebuilt copy has it null.
 */
package com.obvinor.wallpaper.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.obvinor.feature.wallpaper.repo.entity.Wallpaper;
import com.obvinor.feature.wallpaper.repo.entity.WallpaperCollection;

public class WallpaperCollectionItem implements Parcelable {
    @SerializedName(value = "WallpaperCollectionId")
    private String wallpaperCollectionId;
    /**
     * This nested collection uses the repository entity type, not NewWallpaperCollection, so it is
     * parcelled with that entity's own format.
     */
    @SerializedName(value = "WallpaperCollection")
    private WallpaperCollection wallpaperCollection;
    @SerializedName(value = "WallpaperId")
    private String WallpaperId;
    @SerializedName(value = "Wallpaper")
    private Wallpaper wallpaper;

    protected WallpaperCollectionItem(Parcel in) {
        wallpaperCollectionId = in.readString();
        // The class loader of the entity type lets readParcelable find that type's CREATOR.
        wallpaperCollection = in.readParcelable(WallpaperCollection.class.getClassLoader());
        WallpaperId = in.readString();
    }

    public static final Creator<WallpaperCollectionItem> CREATOR = new Creator<WallpaperCollectionItem>() {
        @Override
        public WallpaperCollectionItem createFromParcel(Parcel in) {
            return new WallpaperCollectionItem(in);
        }

        @Override
        public WallpaperCollectionItem[] newArray(int size) {
            return new WallpaperCollectionItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(wallpaperCollectionId);
        dest.writeParcelable(wallpaperCollection, flags);
        // The wallpaper id is written last to match the constructor, and the nested wallpaper is
        // deliberately not written here.
        dest.writeString(WallpaperId);
    }
}
