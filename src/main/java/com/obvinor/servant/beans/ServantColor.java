package com.obvinor.servant.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One color of a servant appearance: its id, the name shown and the color value as a color string
 * (e.g. "#FF8A80").
 */
public class ServantColor implements Parcelable {

    @SerializedName("Id")
    private String id;

    @SerializedName("DisplayName")
    private String displayName;

    @SerializedName("Color")
    private String color;

    public ServantColor() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(displayName);
        dest.writeString(color);
    }

    protected ServantColor(Parcel in) {
        id = in.readString();
        displayName = in.readString();
        color = in.readString();
    }

    public static final Creator<ServantColor> CREATOR = new Creator<ServantColor>() {
        @Override
        public ServantColor createFromParcel(Parcel source) {
            return new ServantColor(source);
        }

        @Override
        public ServantColor[] newArray(int size) {
            return new ServantColor[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
