/*
 * Describes one sound order: an action name, an int stream type, whether sound should play, and an
 * optional source string. It is Parcelable and is written and read as a string, an int, a byte
 * flag and a string, in that order.
 */
package com.obvinor.servant.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 语音资源
 */
public class ServantOrderSrc implements Parcelable {

    private String actionName;
    private int streamType;
    /**
     * Defaults to true, but every constructor overwrites it, including the Parcel one.
     */
    private boolean needPlaySound = true;

    private String src;

    protected ServantOrderSrc(Parcel in) {
        this.actionName = in.readString();
        this.streamType = in.readInt();
        // The flag travels as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        this.needPlaySound = in.readByte() != 0;

        this.src = in.readString();
    }

    /**
     * Leaves src null; the four-argument form sets it.
     */
    public ServantOrderSrc(String actionName, int streamType, boolean needPlaySound) {
        this.actionName = actionName;
        this.streamType = streamType;
        this.needPlaySound = needPlaySound;
    }

    public ServantOrderSrc(String actionName, int streamType, boolean needPlaySound, String src) {
        this.actionName = actionName;
        this.streamType = streamType;
        this.needPlaySound = needPlaySound;

        this.src = src;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly, or values land in the
        // wrong fields when read back.
        dest.writeString(actionName);
        dest.writeInt(this.streamType);
        dest.writeByte(this.needPlaySound ? (byte) 1 : (byte) 0);
        dest.writeString(this.src);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ServantOrderSrc> CREATOR = new Creator<ServantOrderSrc>() {
        @Override
        public ServantOrderSrc createFromParcel(Parcel in) {
            return new ServantOrderSrc(in);
        }

        @Override
        public ServantOrderSrc[] newArray(int size) {
            return new ServantOrderSrc[size];
        }
    };

    public boolean isNeedPlaySound() {
        return needPlaySound;
    }

    public void setNeedPlaySound(boolean needPlaySound) {
        this.needPlaySound = needPlaySound;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
