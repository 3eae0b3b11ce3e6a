/*
 * Wallpaper category model that Gson fills from JSON through the SerializedName keys and that
 * Android Parcels carry between components. writeToParcel and the Parcel constructor form one
 * pair: the constructor reads exactly the sequence that writeToParcel writes, and CREATOR routes
 * unparcelling to that constructor. CreationTime has a JSON key but is not written to the parcel,
 * so a copy rebuilt from a parcel has CreationTime null. The two item lists are parcelled as typed
 * lists, so each element goes through its own class's writeToParcel and CREATOR.
 */
package com.obvinor.wallpaper.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

/**
 * The SerializedName annotations map each field to its JSON key, which lets the Java field names differ, for
 * example special against "IsSpecial".
 */
public class NewWallpaperCategory implements Parcelable {
    @SerializedName(value = "WallpaperCategoryId")
    private String wallpaperCategoryId;
    @SerializedName(value = "Url")
    private String Url;
    @SerializedName(value = "Name")
    private String Name;
    @SerializedName(value = "Index")
    private int Index;
    @SerializedName(value = "IsSpecial")
    private boolean special;
    @SerializedName(value = "Blocked")
    private boolean Blocked;
    @SerializedName(value = "CreationTime")
    private Date CreationTime;
    @SerializedName(value = "Tags")
    private String[] Tags;
    @SerializedName(value = "WallpaperCategoryItems")
    private List<WallpaperCategoryItem> WallpaperCategoryItems;
    @SerializedName(value = "WallpaperCategoryCollectionItems")
    private List<WallpaperCategoryCollectionItem> wallpaperCategoryCollectionItems;

    /**
     * The reads run in writeToParcel's order: id, Url, Name, Index, Blocked, special, Tags and
     * then the two lists. Swapping any two reads shifts every value after them, so a new field has
     * to be added at the same point on both sides.
     */
    protected NewWallpaperCategory(Parcel in) {
        wallpaperCategoryId = in.readString();
        Url = in.readString();
        Name = in.readString();
        Index = in.readInt();
        // A boolean travels as one byte, and any nonzero byte reads back as true. Blocked comes
        // before special, the same order as the writes.
        Blocked = in.readByte() != 0;
        special = in.readByte() != 0;
        Tags = in.createStringArray();
        // These two list reads match the typed list writes that follow Tags in writeToParcel,
        // so the read and write sides must be kept in step.
        WallpaperCategoryItems = in.createTypedArrayList(WallpaperCategoryItem.CREATOR);
        wallpaperCategoryCollectionItems = in.createTypedArrayList(WallpaperCategoryCollectionItem.CREATOR);
    }

    /**
     * Lets a category be built empty and then filled through the setters.
     */
    public NewWallpaperCategory() {

    }

    /**
     * Android finds the unparcelling factory through this public static field named CREATOR, so it
     * must keep that name.
     */
    public static final Creator<NewWallpaperCategory> CREATOR = new Creator<NewWallpaperCategory>() {
        @Override
        public NewWallpaperCategory createFromParcel(Parcel in) {
            return new NewWallpaperCategory(in);
        }

        @Override
        public NewWallpaperCategory[] newArray(int size) {
            return new NewWallpaperCategory[size];
        }
    };

    public void setWallpaperCategoryId(String wallpaperCategoryId) {
        this.wallpaperCategoryId = wallpaperCategoryId;
    }

    public String getWallpaperCategoryId() {
        return wallpaperCategoryId;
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

    public void setSpecial(boolean special) {
        this.special = special;
    }

    public boolean isSpecial() {
        return special;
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

    public List<WallpaperCategoryCollectionItem> getWallpaperCategoryCollectionItems() {
        return wallpaperCategoryCollectionItems;
    }

    public void setWallpaperCategoryCollectionItems(List<WallpaperCategoryCollectionItem> wallpaperCategoryCollectionItems) {
        this.wallpaperCategoryCollectionItems = wallpaperCategoryCollectionItems;
    }

    public List<WallpaperCategoryItem> getWallpaperCategoryItems() {
        return WallpaperCategoryItems;
    }

    public void setWallpaperCategoryItems(List<WallpaperCategoryItem> WallpaperCategoryItems) {
        this.WallpaperCategoryItems = WallpaperCategoryItems;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format that the Parcel constructor reads back.
        dest.writeString(wallpaperCategoryId);
        dest.writeString(Url);
        dest.writeString(Name);
        dest.writeInt(Index);
        dest.writeByte((byte) (Blocked ? 1 : 0));
        dest.writeByte((byte) (special ? 1 : 0));

        // A null Tags array is written as a null marker and reads back as null, not as an empty
        // array.
        dest.writeStringArray(Tags);
        // writeTypedList writes the list size, or a null marker, and then each element.
        // createTypedArrayList reads that back, so a null list stays null after a round trip.
        dest.writeTypedList(WallpaperCategoryItems);
        dest.writeTypedList(wallpaperCategoryCollectionItems);
    }
}
