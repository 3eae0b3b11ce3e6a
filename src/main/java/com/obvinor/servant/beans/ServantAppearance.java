package com.obvinor.servant.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One appearance (outfit) of a servant: its id, its colors, the name shown, its cover image and
 * the hash of its package.
 */
public class ServantAppearance implements Parcelable {

    @SerializedName("Id")
    private String id;

    @SerializedName("Colors")
    private List<ServantColor> colors;

    @SerializedName("DisplayName")
    private String displayName;

    @SerializedName("Cover")
    private String cover;

    @SerializedName("Hash")
    private String hash;

    public ServantAppearance() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<ServantColor> getColors() {
        return colors;
    }

    public void setColors(List<ServantColor> colors) {
        this.colors = colors;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeTypedList(colors);
        dest.writeString(displayName);
        dest.writeString(cover);
        dest.writeString(hash);
    }

    protected ServantAppearance(Parcel in) {
        id = in.readString();
        colors = in.createTypedArrayList(ServantColor.CREATOR);
        displayName = in.readString();
        cover = in.readString();
        hash = in.readString();
    }

    public static final Creator<ServantAppearance> CREATOR = new Creator<ServantAppearance>() {
        @Override
        public ServantAppearance createFromParcel(Parcel source) {
            return new ServantAppearance(source);
        }

        @Override
        public ServantAppearance[] newArray(int size) {
            return new ServantAppearance[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
