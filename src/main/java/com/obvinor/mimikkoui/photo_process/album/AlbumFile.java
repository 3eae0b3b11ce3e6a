package com.obvinor.mimikkoui.photo_process.album;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture picked in the album: the file it is in.
 */
public class AlbumFile implements Parcelable {

    private final String path;

    public AlbumFile(String path) {
        this.path = path;
    }

    protected AlbumFile(Parcel in) {
        path = in.readString();
    }

    public static final Creator<AlbumFile> CREATOR = new Creator<AlbumFile>() {
        @Override
        public AlbumFile createFromParcel(Parcel in) {
            return new AlbumFile(in);
        }

        @Override
        public AlbumFile[] newArray(int size) {
            return new AlbumFile[size];
        }
    };

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }
}
