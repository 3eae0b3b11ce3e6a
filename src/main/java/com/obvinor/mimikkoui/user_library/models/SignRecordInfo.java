/*
 * Holds one sign-in record as two longs, a time and a streak count, and lets Android pass it
 * between components as a Parcelable.
 */
package com.obvinor.mimikkoui.user_library.models;

import android.os.Parcel;
import android.os.Parcelable;

public class SignRecordInfo implements Parcelable {
    private long signTime;
    private long signStreak;

    public SignRecordInfo(long signTime, long signStreak) {
        this.signTime = signTime;
        this.signStreak = signStreak;
    }

    public long getSignTime() {
        return signTime;
    }

    public void setSignTime(long signTime) {
        this.signTime = signTime;
    }

    public long getSignStreak() {
        return signStreak;
    }

    public void setSignStreak(long signStreak) {
        this.signStreak = signStreak;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes signTime then signStreak; the Parcel constructor reads them back in this same order,
     * so reordering either side swaps the two values.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.signTime);
        parcel.writeLong(this.signStreak);
    }

    public SignRecordInfo() {

    }

    protected SignRecordInfo(Parcel in) {
        this.signTime = in.readLong();
        this.signStreak = in.readLong();
    }

    /**
     * Parcel uses this to rebuild instances: createFromParcel delegates to the Parcel constructor,
     * and newArray gives a typed array of nulls.
     */
    public static final Parcelable.Creator<SignRecordInfo> CREATOR = new Parcelable.Creator<SignRecordInfo>() {
        @Override
        public SignRecordInfo createFromParcel(Parcel source) {
            return new SignRecordInfo(source);
        }

        @Override
        public SignRecordInfo[] newArray(int size) {
            return new SignRecordInfo[size];
        }
    };
}
