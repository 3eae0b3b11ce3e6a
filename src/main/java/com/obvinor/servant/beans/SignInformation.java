/*
 * Carries one sign-in entry: an int reward, a description, a date, a picture URL and a name. It is
 * Parcelable so it can be passed in a Parcel or Bundle.
 */
package com.obvinor.servant.beans;

import android.os.Parcel;
import android.os.Parcelable;

import def.zt;

import java.util.Date;

public class SignInformation implements Parcelable {
    private int Reward;
    private String Description;
    private Date Date;
    @zt("PictureUrl")
    private String PictureUrl;
    private String Name;

    /**
     * Reads Reward, Description, PictureUrl and Name in that order, mirroring writeToParcel, so
     * the two methods must change together.
     */
    protected SignInformation(Parcel in) {
        Reward = in.readInt();
        Description = in.readString();
        PictureUrl = in.readString();
        Name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Reward);
        dest.writeString(Description);
        dest.writeString(PictureUrl);
        dest.writeString(Name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances, so it must stay
     * public static final.
     */
    public static final Creator<SignInformation> CREATOR = new Creator<SignInformation>() {
        @Override
        public SignInformation createFromParcel(Parcel in) {
            return new SignInformation(in);
        }

        @Override
        public SignInformation[] newArray(int size) {
            return new SignInformation[size];
        }
    };

    public int getReward() {
        return Reward;
    }

    public void setReward(int reward) {
        Reward = reward;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getPictureUrl() {
        return PictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        PictureUrl = pictureUrl;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * Returns the stored Date object itself, so any change a caller makes to it also changes this
     * instance.
     */
    public java.util.Date getDate() {
        return Date;
    }

    public void setDate(java.util.Date date) {
        Date = date;
    }
}
