package com.obvinor.user.beans;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.obvinor.common.bean.Title;

import def.JsonName;

import java.util.ArrayList;
import java.util.List;

/**
 * Support Parcelable for Title List
 *
 */
@SuppressLint("ParcelCreator")
public class UserTitleInfo implements Parcelable {

    @JsonName("RaceName")
    protected String raceName;

    @JsonName("TitleList")
    protected List<Title> titleList;

    @JsonName("ProfessionName")
    protected String professionName;

    public UserTitleInfo() {
    }

    public UserTitleInfo(List<Title> titleList) {
        this.titleList = titleList;
    }

    public String getRaceName() {
        return raceName;
    }

    public void setRaceName(String raceName) {
        this.raceName = raceName;
    }

    public List<Title> getTitleList() {
        return titleList;
    }

    public void setTitleList(List<Title> titleList) {
        this.titleList = titleList;
    }

    public String getProfessionName() {
        return professionName;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    /**
     * The write order here must match the read order in UserTitleInfo(Parcel). Reordering either
     * side scrambles the fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.raceName);
        dest.writeList(this.titleList);
        dest.writeString(this.professionName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * titleList is always non-null after unparcelling, even if it was null when written.
     */
    protected UserTitleInfo(Parcel in) {
        this.raceName = in.readString();
        this.titleList = new ArrayList<Title>();
        in.readList(this.titleList, Title.class.getClassLoader());
        this.professionName = in.readString();
    }
}
