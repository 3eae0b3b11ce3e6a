/*
 * Carries a race name, a title list and a profession name under the same JSON keys UserInformation
 * uses, and lets them travel through an Android Parcel. writeToParcel and the protected Parcel
 * constructor form a pair: they write and read the three values in the same order, race name,
 * title list, profession name, so any field added must go into both at the same position.
 */
package com.obvinor.user.beans;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.obvinor.feature.user.repo.response.KeyValuePair;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Support Parcelable for Title List
 *
 */
@SuppressLint("ParcelCreator")
public class UserTitleInfo implements Parcelable {

    @SerializedName("RaceName")
    protected String raceName;

    @SerializedName("TitleList")
    protected List<KeyValuePair> titleList;

    @SerializedName("ProfessionName")
    protected String professionName;

    public UserTitleInfo() {
    }

    /**
     * Keeps the caller's list reference; later changes to that list show up here.
     */
    public UserTitleInfo(List<KeyValuePair> titleList) {
        this.titleList = titleList;
    }

    public String getRaceName() {
        return raceName;
    }

    public void setRaceName(String raceName) {
        this.raceName = raceName;
    }

    public List<KeyValuePair> getTitleList() {
        return titleList;
    }

    public void setTitleList(List<KeyValuePair> titleList) {
        this.titleList = titleList;
    }

    public String getProfessionName() {
        return professionName;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel data has no field names, only order, so this write order is the format the Parcel
        // constructor reads back.
        dest.writeString(this.raceName);
        dest.writeList(this.titleList);
        dest.writeString(this.professionName);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Reads the values in exactly the order writeToParcel wrote them; reading them out of order
     * would mix up the two strings and the list.
     */
    protected UserTitleInfo(Parcel in) {
        this.raceName = in.readString();
        // Parcel.readList adds into an existing list, so a non-null list must be created first;
        // the KeyValuePair class loader is used to rebuild its elements.
        this.titleList = new ArrayList<KeyValuePair>();
        in.readList(this.titleList, KeyValuePair.class.getClassLoader());
        this.professionName = in.readString();
    }
}
