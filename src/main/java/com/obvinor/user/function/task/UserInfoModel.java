/*
 * Holds user stats that Gson fills from the JSON keys Percentile, Exp, Coin, Level and MaxExp, and
 * passes between components as a Parcelable. The Parcel constructor reads the fields in the order
 * writeToParcel writes them: one string, then four ints.
 */
package com.obvinor.user.function.task;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 用户信息模型
 */
public class UserInfoModel implements Parcelable {
    @SerializedName("Percentile")
    public String percentile;
    @SerializedName("Exp")
    public int exp;
    @SerializedName("Coin")
    public int coin;
    @SerializedName("Level")
    public int userLevel;
    @SerializedName("MaxExp")
    public int maxExp;


    /**
     * Must read in exactly the order writeToParcel writes; reordering or adding a field on only
     * one side shifts every later value.
     */
    protected UserInfoModel(Parcel in) {
        percentile = in.readString();
        exp = in.readInt();
        coin = in.readInt();
        userLevel = in.readInt();
        maxExp = in.readInt();
    }

    public static final Creator<UserInfoModel> CREATOR = new Creator<UserInfoModel>() {
        @Override
        public UserInfoModel createFromParcel(Parcel in) {
            return new UserInfoModel(in);
        }

        @Override
        public UserInfoModel[] newArray(int size) {
            return new UserInfoModel[size];
        }
    };

    public UserInfoModel() {
    }

    @Override
    public String toString() {
        // Quotes the int values too, and labels coin as coinNum.
        return "UserInfoModel{" +
                "percentile='" + percentile + '\'' +
                ", exp='" + exp + '\'' +
                ", coinNum='" + coin + '\'' +
                ", userLevel='" + userLevel + '\'' +
                ", maxExp='" + maxExp + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(percentile);
        dest.writeInt(exp);
        dest.writeInt(coin);
        dest.writeInt(userLevel);
        dest.writeInt(maxExp);
    }
}
