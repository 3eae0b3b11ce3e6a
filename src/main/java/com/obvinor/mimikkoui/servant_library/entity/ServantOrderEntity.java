/*
 * Carries one playback order for a servant: the sound and motion file paths, fade and duration
 * times, audio priority and stream type, display text and the servant id. It travels between
 * components as a Parcelable. writeToParcel and readFromParcel use the same field order, and the
 * getters turn a zero fade value into the default.
 */
package com.obvinor.mimikkoui.servant_library.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ServantOrderEntity implements Parcelable{
    /**
     * Fade length in milliseconds that the fade getters return whenever the stored value is 0.
     */
    public static final int DEFAULT_FADE_IN = 2000;
    public static final int DEFAULT_FADE_OUT = 2000;

    /**
     * 音频路径
     */
    private String soundPath;

    /**
     * 动作路径
     */
    private String motionPath;

    /**
     * 淡入时长（毫秒），0 时使用默认值
     */
    private int fadeInMsec;

    /**
     * 淡出时长（毫秒），0 时使用默认值
     */
    private int fadeOutMsec;

    /**
     * 播放时间
     */
    private int durMsec;

    /**
     * 播放优先级（音频播放）
     */
    private int priority;

    /**
     * 播放类型（音频播放）
     */
    private int streamType;

    /**
     * 是否需要播放
     */
    private int needPlaySound = 1;

    private String actionName;

    /**
     * 发布的声音文字
     */
    private String soundStr;

    private String servantId;

    /**
     * Leaves every int at 0, so both fades read as 2000 ms, and leaves needPlaySound at 1.
     */
    public ServantOrderEntity() {

    }

    protected ServantOrderEntity(Parcel in) {
        readFromParcel(in);
    }

    /**
     * needPlaySound is not a parameter, so isNeedPlaySound() returns true on orders built here
     * until setNeedPlaySound(false) is called.
     */
    public ServantOrderEntity(String soundPath, String motionPath, int fadeInMsec, int fadeOutMsec, int durMsec, int priority, int streamType, String actionName, String soundStr,String servantId) {
        this.soundPath = soundPath;
        this.motionPath = motionPath;
        this.fadeInMsec = fadeInMsec;
        this.fadeOutMsec = fadeOutMsec;
        this.durMsec = durMsec;
        this.priority = priority;
        this.streamType = streamType;
        this.actionName = actionName;
        this.soundStr = soundStr;
        this.servantId = servantId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes eleven values in a fixed order that readFromParcel reads back in exactly the same
     * sequence, so adding or moving a field means changing both methods. Fades are written raw: a
     * stored 0 stays 0, and the default still applies after unparceling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(soundPath);
        dest.writeString(motionPath);
        dest.writeInt(fadeInMsec);
        dest.writeInt(fadeOutMsec);
        dest.writeInt(durMsec);
        dest.writeInt(priority);
        dest.writeInt(streamType);
        dest.writeInt(needPlaySound);
        dest.writeString(actionName);
        dest.writeString(soundStr);
        dest.writeString(servantId);
    }

    /**
     * Assigns the fields directly without going through the setters, and can refill an existing
     * instance from a parcel.
     */
    public void readFromParcel(Parcel in) {
        soundPath = in.readString();
        motionPath = in.readString();
        fadeInMsec = in.readInt();
        fadeOutMsec = in.readInt();
        durMsec = in.readInt();
        priority = in.readInt();
        streamType = in.readInt();
        needPlaySound = in.readInt();
        actionName = in.readString();
        soundStr = in.readString();
        servantId = in.readString();
    }

    /**
     * Lets Android rebuild single orders and arrays of orders when unparceling.
     */
    public static final Creator<ServantOrderEntity> CREATOR = new Creator<ServantOrderEntity>() {
        @Override
        public ServantOrderEntity createFromParcel(Parcel in) {
            return new ServantOrderEntity(in);
        }

        @Override
        public ServantOrderEntity[] newArray(int size) {
            return new ServantOrderEntity[size];
        }
    };

    public String getSoundPath() {
        return soundPath;
    }

    public void setSoundPath(String soundPath) {
        this.soundPath = soundPath;
    }

    public String getMotionPath() {
        return motionPath;
    }

    public void setMotionPath(String motionPath) {
        this.motionPath = motionPath;
    }

    public int getFadeInMsec() {
        // For example, a stored 0 gives 2000 and a stored 500 gives 500; a negative value is
        // returned unchanged.
        if (fadeInMsec == 0) return DEFAULT_FADE_IN;
        return fadeInMsec;
    }

    public void setFadeInMsec(int fadeInMsec) {
        this.fadeInMsec = fadeInMsec;
    }

    public int getFadeOutMsec() {
        // Same rule as fade-in: 0 maps to DEFAULT_FADE_OUT, and any other value passes through.
        if (fadeOutMsec == 0) return DEFAULT_FADE_OUT;
        return fadeOutMsec;
    }

    public void setFadeOutMsec(int fadeOutMsec) {
        this.fadeOutMsec = fadeOutMsec;
    }

    public int getDurMsec() {
        return durMsec;
    }

    public void setDurMsec(int durMsec) {
        this.durMsec = durMsec;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public boolean isNeedPlaySound() {
        // Only exactly 1 counts as true; 0, or any other int read from a parcel, gives false.
        return needPlaySound == 1;
    }

    public void setNeedPlaySound(boolean needPlaySound) {
        // Stored as the int 1 or 0, which matches the int that is written to the parcel.
        this.needPlaySound = needPlaySound ? 1 : 0;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getSoundStr() {
        return soundStr;
    }

    public void setSoundStr(String soundStr) {
        this.soundStr = soundStr;
    }

    public String getServantId() {
        return servantId;
    }

    public void setServantId(String servantId) {
        this.servantId = servantId;
    }
}
