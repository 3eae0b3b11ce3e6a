/*
 * An audio entry that adds a duration to the base file fields and can be passed through a Parcel.
 * writeToParcel and CREATOR handle the same nine fields in the same order; adding or moving a
 * field in one without the other would shift every later read.
 */
package com.obvinor.schedule.utils.audiopicker;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Audio file item
 */

public class AudioFile extends BaseFile implements Parcelable {
    private long duration;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(getId());
        dest.writeString(getName());
        dest.writeString(getPath());
        dest.writeLong(getSize());
        dest.writeString(getAlbumName());
        dest.writeString(getBucketName());
        dest.writeLong(getDate());
        // Parcel has no boolean write here, so the flag is stored as byte 1 or 0 and read back as
        // nonzero.
        dest.writeByte((byte) (isSelected() ? 1 : 0));
        dest.writeLong(getDuration());
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<AudioFile> CREATOR = new Creator<AudioFile>() {
        @Override
        public AudioFile createFromParcel(Parcel source) {
            AudioFile audioFile = new AudioFile();
            audioFile.setId(source.readLong());
            audioFile.setName(source.readString());
            audioFile.setPath(source.readString());
            audioFile.setSize(source.readLong());
            audioFile.setAlbumName(source.readString());
            audioFile.setBucketName(source.readString());
            audioFile.setDate(source.readLong());
            audioFile.setSelected(source.readByte() != 0);
            // Duration is read last because it was written last.
            audioFile.setDuration(source.readLong());
            return audioFile;
        }

        @Override
        public AudioFile[] newArray(int size) {
            return new AudioFile[size];
        }
    };
}
