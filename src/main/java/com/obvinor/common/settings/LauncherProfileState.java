/*
 * Records which launcher settings have changed: grid size, icon size, workspace icon size and
 * effect. The four public flags start false and are set directly by callers. The object travels as
 * a Parcelable, with each flag stored as one byte and read back in the same order.
 */
package com.obvinor.common.settings;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 配置文件状态类
 */
public class LauncherProfileState implements Parcelable {

    public boolean gridSizeChanged = false;
    public boolean iconSizeChanged = false;
    public boolean workspaceIconSizeChanged = false;
    public boolean effectChanged = false;


    public LauncherProfileState() {
    }

    /**
     * Any nonzero byte reads as true; the order must match writeToParcel, or the flags get
     * swapped.
     */
    protected LauncherProfileState(Parcel in) {
        gridSizeChanged = in.readByte() != 0;
        iconSizeChanged = in.readByte() != 0;
        workspaceIconSizeChanged = in.readByte() != 0;
        effectChanged = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean becomes a byte, 1 or 0.
        dest.writeByte((byte) (gridSizeChanged ? 1 : 0));
        dest.writeByte((byte) (iconSizeChanged ? 1 : 0));
        dest.writeByte((byte) (workspaceIconSizeChanged ? 1 : 0));
        dest.writeByte((byte) (effectChanged ? 1 : 0));
    }

    public static final Creator<LauncherProfileState> CREATOR = new Creator<LauncherProfileState>() {
        @Override
        public LauncherProfileState createFromParcel(Parcel in) {
            return new LauncherProfileState(in);
        }

        @Override
        public LauncherProfileState[] newArray(int size) {
            return new LauncherProfileState[size];
        }
    };

    /**
     * The labels carry an "is" prefix that the field names lack.
     */
    @Override
    public String toString() {
        return "LauncherProfileState{" +
                "isGridSizeChanged=" + gridSizeChanged +
                ", isIconSizeChanged=" + iconSizeChanged +
                ", isWorkspaceIconSizeChanged=" + workspaceIconSizeChanged +
                ", isEffectChanged=" + effectChanged +
                '}';
    }
}
