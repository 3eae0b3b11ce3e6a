/*
 * Wallpaper collection model that Gson fills from JSON and that Android Parcels carry between
 * components. Only part of the object goes into the parcel: the id, Name, Description, Url,
 * Blocked, Index, Tags and featured. CreationTime and both item lists are therefore null in a copy
 * rebuilt from a parcel. The Parcel constructor must read in the order that writeToParcel writes,
 * and CREATOR sends unparcelling to that constructor.
 */
package com.obvinor.wallpaper.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

/**
 * The featured field has no SerializedName annotation, so it maps by its own name or not at all. It is still
 * carried through the parcel.
 */
public class NewWallpaperCollection implements Parcelable {


    @SerializedName(value = "WallpaperCollectionId")
    private String wallpaperCollectionId;
    @SerializedName(value = "Name")
    private String Name;
    @SerializedName(value = "Description")
    private String Description;
    @SerializedName(value = "Url")
    private String Url;
    @SerializedName(value = "Blocked")
    private boolean Blocked;
    @SerializedName(value = "Index")
    private int Index;
    @SerializedName(value = "Tags")
    private String[] Tags;
    @SerializedName(value = "CreationTime")
    private Date CreationTime;
    @SerializedName(value = "WallpaperCollectionItems")
    private List<WallpaperCollectionItem> WallpaperCollectionItems;
    @SerializedName(value = "WallpaperCategoryCollectionItems")
    private List<WallpaperCategoryCollectionItem> wallpaperCategoryCollectionItems;
    /**
     * This flag can be set through setFeatured, and it is parcelled as the last byte.
     */
    private boolean featured;

    /**
     * Reads follow writeToParcel: id, Name, Description, Url, Blocked, Index, Tags, featured. Here
     * Blocked comes before Index, the reverse of the order in the category class, so each class's
     * pair has to be checked on its own.
     */
    protected NewWallpaperCollection(Parcel in) {
        wallpaperCollectionId = in.readString();
        Name = in.readString();
        Description = in.readString();
        Url = in.readString();
        Blocked = in.readByte() != 0;
        Index = in.readInt();
        Tags = in.createStringArray();
        featured = in.readByte() != 0;
    }

    /**
     * Lets a collection be built empty and then filled through the setters.
     */
    public NewWallpaperCollection() {

    }

    public static final Creator<NewWallpaperCollection> CREATOR = new Creator<NewWallpaperCollection>() {
        @Override
        public NewWallpaperCollection createFromParcel(Parcel in) {
            return new NewWallpaperCollection(in);
        }

        @Override
        public NewWallpaperCollection[] newArray(int size) {
            return new NewWallpaperCollection[size];
        }
    };

    public void setWallpaperCollectionId(String wallpaperCollectionId) {
        this.wallpaperCollectionId = wallpaperCollectionId;
    }

    public String getWallpaperCollectionId() {
        return wallpaperCollectionId;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public String getUrl() {
        return Url;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getName() {
        return Name;
    }

    public void setIndex(int Index) {
        this.Index = Index;
    }

    public int getIndex() {
        return Index;
    }

    public void setBlocked(boolean Blocked) {
        this.Blocked = Blocked;
    }

    public boolean isBlocked() {
        return Blocked;
    }

    public void setCreationTime(Date CreationTime) {
        this.CreationTime = CreationTime;
    }

    public Date getCreationTime() {
        return CreationTime;
    }

    public void setTags(String[] Tags) {
        this.Tags = Tags;
    }

    public String[] getTags() {
        return Tags;
    }

    public boolean isFeatured() {
        return featured;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(wallpaperCollectionId);
        dest.writeString(Name);
        dest.writeString(Description);
        dest.writeString(Url);
        // Booleans are written as one byte, 1 for true and 0 for false. The reader treats any
        // nonzero byte as true.
        dest.writeByte((byte) (Blocked ? 1 : 0));
        dest.writeInt(Index);
        dest.writeStringArray(Tags);
        dest.writeByte((byte) (featured ? 1 : 0));
    }
}
