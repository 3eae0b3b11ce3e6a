/*
 * Holds what is to be shared: a title, a description, a picture link and a target link, all as
 * strings. Gson fills the fields from JSON keys, and the object travels between Android components
 * as a Parcelable. The parcel constructor reads the strings in the same order that writeToParcel
 * writes them, so a new field must go in at the same position in both.
 */
package com.obvinor.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 分享对象
 */

public class ShareInfo implements Parcelable {

    /**
     * The JSON keys are capitalized, so the Gson annotations are needed to match them to the
     * lowercase field names.
     */
    @SerializedName("Title")
    private String title;
    @SerializedName("Description")
    private String description;
    @SerializedName("PictureUrl")
    private String pictureUrl;
    @SerializedName("Url")
    private String url;

    public ShareInfo() {
    }

    /**
     * The order must match writeToParcel; if the two differ, each value lands in the wrong field.
     */
    protected ShareInfo(Parcel in) {
        title = in.readString();
        description = in.readString();
        pictureUrl = in.readString();
        url = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(pictureUrl);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // The labels "pic" and "link" stand for pictureUrl and url.
        return "ShareInfo{" +
                "title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", pic='" + pictureUrl + '\'' +
                ", link='" + url + '\'' +
                '}';
    }

    /**
     * Android uses this creator to rebuild instances from a Parcel; newArray returns an array of
     * nulls of the requested size.
     */
    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel in) {
            return new ShareInfo(in);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };
}
