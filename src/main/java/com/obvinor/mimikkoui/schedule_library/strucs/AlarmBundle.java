/*
 * Carries the ScheduleEntity fields an alarm needs when it fires (id, type, doc text, ring type,
 * custom audio and vibrate flag) in a Parcelable form that can travel inside intents. The Parcel
 * constructor must read values in exactly the order writeToParcel writes them: long, type name,
 * doc, ring type name, custom audio, vibrate byte. Both enums cross the parcel as their name()
 * strings and are rebuilt with valueOf.
 */
package com.obvinor.mimikkoui.schedule_library.strucs;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvinor.mimikkoui.schedule_library.beans.models.ScheduleEntity;
import com.obvinor.mimikkoui.schedule_library.enums.RingType;
import com.obvinor.mimikkoui.schedule_library.enums.ScheduleType;

/**
 * 用于在pending中传递intent中的extra
 */

public class AlarmBundle implements Parcelable {

    public AlarmBundle(){

    }

    /**
     * Takes a value snapshot of six entity fields at construction time, so later changes to the
     * entity do not reach this bundle.
     */
    public AlarmBundle(ScheduleEntity entity){
        this.scheduleId = entity.getId();
        this.type = entity.getType();
        this.doc = entity.getDoc();
        this.mRingType = entity.getRingType();
        this.customAudio = entity.getCustomAudio();
        this.isVibrate = entity.isVibrate();
    }

    protected AlarmBundle(Parcel in) {
        scheduleId = in.readLong();
        // valueOf throws if the written name matches no constant. Reordering a read here without
        // matching writeToParcel misaligns every later field.
        type = ScheduleType.valueOf(in.readString());
        doc = in.readString();
        mRingType = RingType.valueOf(in.readString());
        customAudio = in.readString();
        // The vibrate flag is stored as one byte, 1 for true and 0 for false.
        isVibrate = in.readByte() == 1;
    }

    /**
     * Android uses this CREATOR to rebuild bundles from a Parcel.
     */
    public static final Creator<AlarmBundle> CREATOR = new Creator<AlarmBundle>() {
        @Override
        public AlarmBundle createFromParcel(Parcel in) {
            return new AlarmBundle(in);
        }

        @Override
        public AlarmBundle[] newArray(int size) {
            return new AlarmBundle[size];
        }
    };

    public long getScheduleId() {
        return scheduleId;
    }

    /**
     * The Long argument is unboxed into the primitive field, so passing null throws a
     * NullPointerException.
     */
    public void setScheduleId(Long scheduleId) {
        this.scheduleId = scheduleId;
    }

    public ScheduleType getType() {
        return type;
    }

    public void setType(ScheduleType type) {
        this.type = type;
    }

    public String getDoc() {
        return doc;
    }

    public void setDoc(String doc) {
        this.doc = doc;
    }

    public RingType getRingType() {
        return mRingType;
    }

    public void setRingType(RingType type) {
        mRingType = type;
    }

    public String getCustomAudio() {
        return customAudio;
    }

    public void setCustomAudio(String customAudio) {
        this.customAudio = customAudio;
    }

    long scheduleId;
    ScheduleType type;
    String doc;
    RingType mRingType;
    String customAudio;

    @Override
    public int describeContents() {
        // Returns 0 because the bundle holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(scheduleId);
        // Calls name() on type and mRingType, so both must be set before writing. A bundle made
        // with the empty constructor that is never filled in fails here.
        parcel.writeString(type.name());
        parcel.writeString(doc);
        parcel.writeString(mRingType.name());
        parcel.writeString(customAudio);
        parcel.writeByte((byte) (isVibrate ? 1 : 0));
    }

    public boolean isVibrate() {
        return isVibrate;
    }

    public void setVibrate(boolean vibrate) {
        isVibrate = vibrate;
    }

    private boolean isVibrate;

    @Override
    public String toString() {
        return "AlarmBundle{" +
                "scheduleId=" + scheduleId +
                ", type=" + type +
                ", doc='" + doc + '\'' +
                ", mRingType=" + mRingType +
                ", customAudio='" + customAudio + '\'' +
                ", isVibrate=" + isVibrate +
                '}';
    }
}
