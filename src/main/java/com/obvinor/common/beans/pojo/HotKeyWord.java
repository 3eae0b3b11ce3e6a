/*
 * Carries one hot search keyword, filled by Gson from the JSON keys named in the SerializedName
 * annotations and passed between Android components as a Parcelable. The parcel holds six values
 * in a fixed order: id, name, editor, search count, blocked flag and index. The Parcel constructor
 * must read them in the same order that writeToParcel writes them, and CREATOR rebuilds instances
 * through that constructor.
 */
package com.obvinor.common.beans.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class HotKeyWord implements Parcelable {


    @SerializedName("ChangeDate")
    private Date ChangeDate;
    @SerializedName("CreationDate")
    private Date CreationDate;
    @SerializedName("HotKeywordId")
    private String HotKeywordId;
    @SerializedName("HotKeywordName")
    private String HotKeywordName;
    @SerializedName("Editor")
    private String Editor;
    @SerializedName("SearchTimes")
    private long SearchTimes;
    @SerializedName("Blocked")
    private boolean Blocked;
    @SerializedName("Index")
    private int Index;

    protected HotKeyWord(Parcel in) {
        HotKeywordId = in.readString();
        HotKeywordName = in.readString();
        Editor = in.readString();
        SearchTimes = in.readLong();
        // The flag travels as one byte, written as 1 or 0, and any nonzero byte reads back as
        // true.
        Blocked = in.readByte() != 0;
        Index = in.readInt();
    }

    public static final Creator<HotKeyWord> CREATOR = new Creator<HotKeyWord>() {
        @Override
        public HotKeyWord createFromParcel(Parcel in) {
            return new HotKeyWord(in);
        }

        @Override
        public HotKeyWord[] newArray(int size) {
            return new HotKeyWord[size];
        }
    };

    public void setHotKeyWordId(String HotKeywordId) {
        this.HotKeywordId = HotKeywordId;
    }

    public String getHotKeyWordId() {
        return HotKeywordId;
    }

    public void setHotKeyWordName(String HotKeywordName) {
        this.HotKeywordName = HotKeywordName;
    }

    public String getHotKeyWordName() {
        return HotKeywordName;
    }

    public void setBlocked(boolean Blocked) {
        this.Blocked = Blocked;
    }

    public boolean getBlocked() {
        return Blocked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(HotKeywordId);
        dest.writeString(HotKeywordName);
        dest.writeString(Editor);
        dest.writeLong(SearchTimes);
        // Must stay in step with the read order in the Parcel constructor; adding a write here
        // without the matching read shifts every later value.
        dest.writeByte((byte) (Blocked ? 1 : 0));
        dest.writeInt(Index);
    }
}
