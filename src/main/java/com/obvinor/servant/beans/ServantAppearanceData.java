/*
 * Holds one servant appearance on the client together with a download state. It is built from a
 * ServantAppearance and turned back into one by toConvertServantAppearance. It is Parcelable, so
 * writeToParcel and the Parcel constructor must list the fields in the same order. The status
 * field drives the download flow: setStatus reports whether it changed, needDownload groups the
 * codes that still need fetching, and isProcessing groups the codes with work in flight.
 */
package com.obvinor.servant.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ServantAppearanceData implements Parcelable {

    /**
     * Status codes stored in status. A new instance starts at 0 because the constructor never
     * assigns status. Codes 3, 4, 7 and 8 count as needing a download, 5 and 6 as in progress, and
     * 0 to 2 as neither.
     */
    public static final int STATUS_NOMARL = 0;
    public static final int STATUS_CHECKED = 1;
    public static final int STATUS_UNCHECKED = 2;
    public static final int STATUS_NEED_DOWNLOAD = 3;
    public static final int STATUS_NEED_UPDATE = 4;
    public static final int STATUS_IS_DOWNLOADING = 5;
    public static final int STATUS_IS_UNZIPING = 6;
    public static final int STATUS_DOWNLOAD_FAILED = 7;
    public static final int STATUS_UNZIP_FAILED = 8;

    private String appearanceId;
    private List<ServantColor> appearanceColors;
    private String appearanceName;
    private String appearanceDisplayName;
    private String cover;

    private String hash;

    private int status;

    /**
     * Copies the fields from the given appearance and leaves status at its default of 0. A null
     * argument throws NullPointerException on the first getter call.
     */
    public ServantAppearanceData(ServantAppearance servantAppearance) {
        this.appearanceId = servantAppearance.getId();
        this.appearanceColors = servantAppearance.getColors();
        this.appearanceName = servantAppearance.getDisplayName();
        this.appearanceDisplayName = servantAppearance.getDisplayName();
        this.cover = servantAppearance.getCover();
        this.hash = servantAppearance.getHash();
    }

    public String getAppearanceId() {
        return appearanceId;
    }

    public void setAppearanceId(String appearanceId) {
        this.appearanceId = appearanceId;
    }

    public List<ServantColor> getAppearanceColors() {
        return appearanceColors;
    }

    public void setAppearanceColors(List<ServantColor> appearanceColors) {
        this.appearanceColors = appearanceColors;
    }

    public String getAppearanceName() {
        return appearanceName;
    }

    public void setAppearanceName(String appearanceName) {
        this.appearanceName = appearanceName;
    }

    public String getDisplayName() {
        return appearanceDisplayName;
    }

    public void setDisplayName(String displayName) {
        this.appearanceDisplayName = displayName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Stores the code only when it differs and returns whether it did. For example, with status 3,
     * setStatus(3) returns false and setStatus(5) returns true.
     */
    public boolean setStatus(int status) {
        if (this.status != status) {
            this.status = status;
            return true;
        }

        return false;
    }

    /**
     * STATUS_DOWNLOAD_FAILED (7) and STATUS_UNZIP_FAILED (8) are included, so a failed appearance
     * reports true just like one never fetched.
     */
    public boolean needDownload() {
        return (status == STATUS_NEED_DOWNLOAD || status == STATUS_NEED_UPDATE || status == STATUS_DOWNLOAD_FAILED || status == STATUS_UNZIP_FAILED);
    }

    public boolean isProcessing() {
        return (status == STATUS_IS_UNZIPING || status == STATUS_IS_DOWNLOADING);
    }

    @Override
    public String toString() {
        return "ServantAppearanceData{" +
                "appearanceId='" + appearanceId + '\'' +
                ", appearanceColors=" + appearanceColors +
                ", appearanceName='" + appearanceName + '\'' +
                ", appearanceDisplayName='" + appearanceDisplayName + '\'' +
                ", cover='" + cover + '\'' +
                ", hash='" + hash + '\'' +
                ", status=" + status +
                '}';
    }

    /**
     * Builds a fresh ServantAppearance from the id, colors, display name, cover and hash;
     * appearanceName and status are not carried over.
     */
    public ServantAppearance toConvertServantAppearance() {
        ServantAppearance appearance = new ServantAppearance();
        appearance.setId(this.appearanceId);
        appearance.setColors(this.appearanceColors);
        appearance.setDisplayName(this.appearanceDisplayName);
        appearance.setCover(this.cover);
        appearance.setHash(this.hash);

        return appearance;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appearanceId);
        // The colors list is written with ServantColor's own parceling and read back below by
        // createTypedArrayList with ServantColor.CREATOR, so both sides depend on that class's
        // format.
        dest.writeTypedList(this.appearanceColors);
        dest.writeString(this.appearanceName);
        dest.writeString(this.appearanceDisplayName);
        dest.writeString(this.cover);
        dest.writeString(this.hash);

        dest.writeInt(this.status);
    }

    public static final Creator<ServantAppearanceData> CREATOR = new Creator<ServantAppearanceData>() {
        @Override
        public ServantAppearanceData createFromParcel(Parcel source) {
            return new ServantAppearanceData(source);
        }

        @Override
        public ServantAppearanceData[] newArray(int size) {
            return new ServantAppearanceData[size];
        }
    };


    /**
     * Reads in exactly the order writeToParcel writes, so adding a field means adding it at the
     * same position in both methods.
     */
    protected ServantAppearanceData(Parcel in) {
        this.appearanceId = in.readString();
        this.appearanceColors = in.createTypedArrayList(ServantColor.CREATOR);
        this.appearanceName = in.readString();
        this.appearanceDisplayName = in.readString();
        this.cover = in.readString();
        this.hash = in.readString();

        this.status = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
