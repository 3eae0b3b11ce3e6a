/*
 * Reward details that Gson can fill and that can be passed between Android components as a
 * Parcelable. Writing and reading the Parcel go field by field in one fixed order: Reward,
 * Description, PictureUrl, Name, coins, exp. Both sides must keep that order, or values land in
 * the wrong fields. Date is left out of the parcel, so a copy rebuilt from a Parcel has a null
 * Date.
 */
package com.obvinor.mimikkoui.feature_checkin.ui.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class SignInformation implements Parcelable {

    private int Reward;
    private String Description;
    @SerializedName("PictureUrl")
    private String PictureUrl;
    private String Name;
    private Date Date;
    /**
     * Read from the key "GetCoin" rather than the field name; exp below likewise reads "GetExp".
     */
    @SerializedName("GetCoin")
    private int coins;
    @SerializedName("GetExp")
    private int exp;

    /**
     * Reads the fields in exactly the order writeToParcel writes them.
     */
    protected SignInformation(Parcel in) {
        Reward = in.readInt();
        Description = in.readString();
        PictureUrl = in.readString();
        Name = in.readString();
        coins = in.readInt();
        exp = in.readInt();
    }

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

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(Reward);
        parcel.writeString(Description);
        parcel.writeString(PictureUrl);
        parcel.writeString(Name);
        parcel.writeInt(coins);
        parcel.writeInt(exp);
    }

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

    public Date getDate() {
        return Date;
    }

    public void setDate(Date date) {
        Date = date;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public int getExp() {
        return exp;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }
}
