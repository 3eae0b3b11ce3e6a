/*
 * Tab entry holding a weekday number plus the title inherited from BaseBean.Tab, made Parcelable
 * so it can be passed in Intents and Bundles.
 */
package com.obvinor.mimikkoui.launcher_info_assistant.bangumi.model;

import android.os.Parcel;
import android.os.Parcelable;

import def.BaseBean;

public class BanTabModel extends BaseBean.Tab implements Parcelable {

    public int weekDay;

    public BanTabModel() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them, weekDay then title; changing one
     * order without the other corrupts both values.
     */
    protected BanTabModel(Parcel in) {
        weekDay = in.readInt();
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(weekDay);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BanTabModel> CREATOR = new Creator<BanTabModel>() {
        @Override
        public BanTabModel createFromParcel(Parcel in) {
            return new BanTabModel(in);
        }

        @Override
        public BanTabModel[] newArray(int size) {
            return new BanTabModel[size];
        }
    };
}
