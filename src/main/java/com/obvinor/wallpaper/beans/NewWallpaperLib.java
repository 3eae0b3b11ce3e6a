/*
 * Small display model for a wallpaper library entry, holding a cover, a title, an id, tags, a
 * position and a selection flag. It can be parcelled, or copied with the copy constructor. Both
 * routes carry the same five fields and leave out selected, so a parcelled or copied entry always
 * starts unselected.
 */
package com.obvinor.wallpaper.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class NewWallpaperLib implements Parcelable {
    /**
     * Defaults to 1 when the entry is built with the no-argument constructor.
     */
    private int position = 1;
    private String cover;
    private String Title;
    private String id;
    private String[] tags;
    /**
     * This flag is neither parcelled nor copied, so it only lives in the instance where
     * setSelected was called.
     */
    private boolean selected = false;

    public NewWallpaperLib() {

    }

    /**
     * Reads cover, Title, id, tags and then position, in the same order that writeToParcel writes
     * them.
     */
    protected NewWallpaperLib(Parcel in) {
        cover = in.readString();
        Title = in.readString();
        id = in.readString();
        tags = in.createStringArray();
        position = in.readInt();
    }

    /**
     * Copies the five parcelled fields and leaves selected false. The tags array is shared with
     * the source entry, not duplicated.
     */
    public NewWallpaperLib(NewWallpaperLib lib) {
        setCover(lib.getCover());
        setTitle(lib.getTitle());
        setId(lib.getId());
        setTags(lib.getTags());
        setPosition(lib.getPosition());
    }

    public static final Creator<NewWallpaperLib> CREATOR = new Creator<NewWallpaperLib>() {
        @Override
        public NewWallpaperLib createFromParcel(Parcel in) {
            return new NewWallpaperLib(in);
        }

        @Override
        public NewWallpaperLib[] newArray(int size) {
            return new NewWallpaperLib[size];
        }
    };

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String thumbnail) {
        this.cover = thumbnail;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String wallpaperTitle) {
        this.Title = wallpaperTitle;
    }

    public String getId() {
        return id;
    }

    public void setId(String commonId) {
        this.id = commonId;
    }

    public String[] getTags() {
        return tags;
    }

    /**
     * This setter is private, so tags can only be set through the parcel constructor or the copy
     * constructor.
     */
    private void setTags(String[] tags) {
        this.tags = tags;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cover);
        dest.writeString(Title);
        dest.writeString(id);
        dest.writeStringArray(tags);
        dest.writeInt(position);
    }
}
