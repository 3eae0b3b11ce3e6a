/*
 * Plain holder for one wallpaper record, with its text fields, counters, a blocked flag, a
 * creation time, tags and two lists that link it to collections and categories. It has no logic of
 * its own: each field is read and written through a matching getter and setter, and it can go
 * through Java serialization because it implements Serializable.
 */
package com.obvinor.wallpaper.beans;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class NewWallpaper implements Serializable {
    /**
     * The fields have capitalized names, and the accessor names follow them, for example
     * getWallpaperId for WallpaperId.
     */
    private String WallpaperId;
    private String Title;
    private String Description;
    private String Url;
    private int Index;
    private long Usages;
    private long Favourites;
    private boolean Blocked;
    private Date CreationTime;
    /**
     * Both link lists are stored by reference, and no setter copies them, so callers and this
     * object share one list.
     */
    private List<WallpaperCollectionItem> WallpaperCollectionItems;
    private List<WallpaperCategoryItem> WallpaperCategoryItems;
    private String[] Tags;

    public String getWallpaperId() {
        return WallpaperId;
    }

    public void setWallpaperId(String wallpaperId) {
        WallpaperId = wallpaperId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public int getIndex() {
        return Index;
    }

    public void setIndex(int index) {
        Index = index;
    }

    public long getUsages() {
        return Usages;
    }

    public void setUsages(long usages) {
        Usages = usages;
    }

    public long getFavourites() {
        return Favourites;
    }

    public void setFavourites(long favourites) {
        Favourites = favourites;
    }

    public boolean isBlocked() {
        return Blocked;
    }

    public void setBlocked(boolean blocked) {
        Blocked = blocked;
    }

    public Date getCreationTime() {
        return CreationTime;
    }

    public void setCreationTime(Date creationTime) {
        CreationTime = creationTime;
    }

    public List<WallpaperCollectionItem> getWallpaperCollectionItems() {
        return WallpaperCollectionItems;
    }

    public void setWallpaperCollectionItems(List<WallpaperCollectionItem> wallpaperCollectionItems) {
        WallpaperCollectionItems = wallpaperCollectionItems;
    }

    public List<WallpaperCategoryItem> getWallpaperCategoryItems() {
        return WallpaperCategoryItems;
    }

    public void setWallpaperCategoryItems(List<WallpaperCategoryItem> wallpaperCategoryItems) {
        WallpaperCategoryItems = wallpaperCategoryItems;
    }

    /**
     * Returns the stored array itself, so changing an element through the result also changes this
     * wallpaper's tags.
     */
    public String[] getTags() {
        return Tags;
    }

    /**
     * Keeps the caller's array reference rather than a copy; passing null leaves the tags null.
     */
    public void setTags(String[] tags) {
        Tags = tags;
    }
}
