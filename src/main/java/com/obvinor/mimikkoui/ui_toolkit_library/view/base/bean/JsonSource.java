/*
 * Wraps a Parcelable payload together with an app ID and an authorization string so that all three
 * travel as one Parcelable. The protected constructor and writeToParcel must handle the fields in
 * the same order.
 */
package com.obvinor.mimikkoui.ui_toolkit_library.view.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class JsonSource <T extends Parcelable> implements Parcelable {
    private String appID;
    private String authorization;
    private T content;

    /**
     * Creates plain JsonSource instances, so the payload's type parameter is not checked when a
     * parcel is read back.
     */
    public static final Creator<JsonSource> CREATOR = new Creator<JsonSource>() {
        @Override
        public JsonSource createFromParcel(Parcel in) {
            return new JsonSource(in);
        }

        @Override
        public JsonSource[] newArray(int size) {
            return new JsonSource[size];
        }
    };

    public JsonSource() {
    }

    /**
     * Reads appID, then authorization, then content, the exact order in which writeToParcel writes
     * them. Content is loaded with JsonSource's own class loader, so the payload class must be
     * reachable from that loader.
     */
    protected JsonSource(
        Parcel in) {
        appID = in.readString();
        authorization = in.readString();
        content = in.readParcelable(getClass().getClassLoader());
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appID);
        dest.writeString(authorization);
        dest.writeParcelable(content, flags);
    }
}
