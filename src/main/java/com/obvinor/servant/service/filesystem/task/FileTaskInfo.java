/*
 * Parcelable record of one download or unzip task that travels inside status broadcasts. It holds
 * the source url, a caller tag, an optional nested Parcelable payload, the save path, two length
 * counters, the status and an md5 value. writeToParcel and the Parcel constructor must keep the
 * same field order, and both enums travel as ordinals with -1 for null.
 */
package com.obvinor.servant.service.filesystem.task;

import android.os.Parcel;
import android.os.Parcelable;

public class FileTaskInfo implements Parcelable {

    /**
     * Parcel and Intent.getParcelableExtra use this to rebuild instances, delegating to the
     * protected Parcel constructor.
     */
    public static final Creator<FileTaskInfo> CREATOR = new Creator<FileTaskInfo>() {
        @Override
        public FileTaskInfo createFromParcel(Parcel in) {
            return new FileTaskInfo(in);
        }

        @Override
        public FileTaskInfo[] newArray(int size) {
            return new FileTaskInfo[size];
        }
    };

    /**
     * The public constructor does not set this, so it stays 0 until setId is called.
     */
    private int id;
    private String url;
    /**
     * Carried unchanged; UnzipReceiver reads it back as the servant id when an unzip completes.
     */
    private String tag;
    /**
     * This may be null, and writeParcelable handles that case.
     */
    private Parcelable payload;
    private String savePath;
    /**
     * Download or Unzip.
     */
    private Type type;
    /**
     * Both counters start at 0 and are only changed through their setters; TaskProgress.from
     * receives the whole record.
     */
    private long totalLength;
    private long downloadedLength;
    private Status status;

    private String md5;

    public FileTaskInfo(String url, String tag, String savePath, Type type) {
        this.url = url;
        this.tag = tag;
        this.savePath = savePath;
        this.type = type;
        // Every new task starts at PREPARE_BEGIN, the first status UnzipReceiver reports.
        this.status = Status.PREPARE_BEGIN;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public long getDownloadedLength() {
        return downloadedLength;
    }

    public void setDownloadedLength(long downloadedLength) {
        this.downloadedLength = downloadedLength;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public Parcelable getPayload() {
        return payload;
    }

    public void setPayload(Parcelable payload) {
        this.payload = payload;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.url);
        dest.writeString(this.tag);
        // writeParcelable records the payload's class name so that readParcelable can recreate the
        // same type.
        dest.writeParcelable(this.payload, flags);
        dest.writeString(this.savePath);
        // The ordinal is written, so both ends must share the same constant order in Type; -1
        // stands for null.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeLong(this.totalLength);
        dest.writeLong(this.downloadedLength);
        dest.writeInt(this.status != null ? this.status.ordinal() : -1);
        dest.writeString(this.md5);
    }

    /**
     * Fields are read in exactly the order writeToParcel wrote them, and a change to either method
     * must be mirrored in the other.
     */
    protected FileTaskInfo(Parcel in) {
        this.id = in.readInt();
        this.url = in.readString();
        this.tag = in.readString();
        // This class's loader resolves the payload's class; a payload type it cannot load fails
        // here.
        this.payload = in.readParcelable(getClass().getClassLoader());
        this.savePath = in.readString();
        int tmpType = in.readInt();
        // For example, 1 maps to UNZIP and -1 to null, while an ordinal outside the array throws
        // ArrayIndexOutOfBoundsException.
        this.type = tmpType == -1 ? null : Type.values()[tmpType];
        this.totalLength = in.readLong();
        this.downloadedLength = in.readLong();
        int tmpStatus = in.readInt();
        this.status = tmpStatus == -1 ? null : Status.values()[tmpStatus];
        this.md5 = in.readString();
    }

    @Override
    public String toString() {
        // The labels differ from the field names: payload prints as obj, totalLength as
        // countLength and downloadedLength as readLength.
        return "FileTaskInfo{" +
                "id=" + id +
                ", url='" + url + '\'' +
                ", tag='" + tag + '\'' +
                ", obj=" + payload +
                ", savePath='" + savePath + '\'' +
                ", type=" + type +
                ", countLength=" + totalLength +
                ", readLength=" + downloadedLength +
                ", status=" + status +
                ", md5='" + md5 + '\'' +
                '}';
    }

    public enum Type {
        DOWNLOAD,
        /**
         * Unzip a file.
         */
        UNZIP
    }

    /**
     * Status values are parceled by ordinal, so constants must keep their order. UnzipReceiver
     * acts on every value here except PAUSE.
     */
    public enum Status {
        /**
         * Preparing.
         */
        PREPARE_BEGIN,
        /**
         * Prepared.
         */
        PREPARE_COMPLETE,
        /**
         * In progress.
         */
        PROGRESS,
        /**
         * Suspend.
         */
        PAUSE,
        /**
         * Complete.
         */
        COMPLETE,
        /**
         * Cancelled.
         */
        CANCEL,
        /**
         * An error occurred.
         */
        ERROR
    }

}
