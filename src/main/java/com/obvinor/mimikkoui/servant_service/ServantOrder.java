/*
 * Holds one order for a servant to act out and lets it cross process boundaries as an Android
 * Parcelable. The order carries sound and motion paths, fade and run durations, priority, audio
 * stream type and speech text. The Parcel constructor and writeToParcel must handle the fourteen
 * fields in the same order and with the same types, because Parcel data carries no field names.
 * The fade getters replace a stored 0 with the defaults below, so an unset fade still yields a
 * usable duration.
 */
package com.obvinor.mimikkoui.servant_service;

import android.os.Parcel;
import android.os.Parcelable;

public class ServantOrder implements Parcelable {

    /** 默认入场淡入时长 */
    public static final int DEFAULT_FADE_IN = 2000;
    /** 默认退场淡出时长 */
    public static final int DEFAULT_FADE_OUT = 2000;

    /**
     * Left at 0 by both plain constructors; only setActionId or the Parcel sets it.
     */
    private long actionId;      //指令ID
    private String soundPath;   //音频路径
    private String motionPath;  //动作路径
    private int fadeInMsec;     //淡入时长
    private int fadeOutMsec;    //淡出时长
    private int durMsec;        //执行时长

    private int priority;       //优先级
    private int streamType;     //音频流类型
    private boolean needPlaySound;//是否需要播放语音

    private String actionName;  //行为
    private String soundStr;    //语音文字
    private String servantId;   //执行动作的从者Id
    /**
     * False after either plain constructor; only setSoundExist or the Parcel changes it.
     */
    private boolean isSoundExist;   //语音是否存在
    private String src;             //来源

    public ServantOrder(){
        // Unlike the other boolean, which starts false, speech is on unless a caller turns it off.
        needPlaySound = true; //默认播放语音

    }

    /**
     * Fills every field except actionId, isSoundExist and src, which keep 0, false and null.
     */
    public ServantOrder(String soundPath, String motionPath, int fadeInMsec, int fadeOutMsec, int durMsec,
                        int priority, int streamType, String actionName, String soundStr, String servantId) {
        needPlaySound = true; //默认播放语音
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

    /**
     * Reads in exactly the order writeToParcel writes, so the two must change together. Each
     * boolean comes back from one byte, and any nonzero byte means true.
     */
    protected ServantOrder(Parcel in) {
        needPlaySound = true;//默认播放语音
        actionId = in.readLong();
        soundPath = in.readString();
        motionPath = in.readString();
        fadeInMsec = in.readInt();
        fadeOutMsec = in.readInt();
        durMsec = in.readInt();
        priority = in.readInt();
        streamType = in.readInt();
        needPlaySound = in.readByte() != 0;
        actionName = in.readString();
        soundStr = in.readString();
        servantId = in.readString();
        isSoundExist = in.readByte() != 0;
        src = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 means the written contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the raw field values, so a fade of 0 stays 0 across the Parcel and the default is
        // applied again only when a getter reads it.
        dest.writeLong(actionId);
        dest.writeString(soundPath);
        dest.writeString(motionPath);
        dest.writeInt(fadeInMsec);
        dest.writeInt(fadeOutMsec);
        dest.writeInt(durMsec);
        dest.writeInt(priority);
        dest.writeInt(streamType);
        // One byte per boolean, 1 or 0, which matches the readByte() != 0 test on the reading
        // side.
        dest.writeByte((byte) (needPlaySound ? 1 : 0));
        dest.writeString(actionName);
        dest.writeString(soundStr);
        dest.writeString(servantId);
        dest.writeByte((byte) (isSoundExist ? 1 : 0));
        dest.writeString(src);
    }

    /**
     * The Parcelable contract requires this field, and Android finds it by this exact name to
     * rebuild orders and arrays of them.
     */
    public static final Creator<ServantOrder> CREATOR = new Creator<ServantOrder>() {
        @Override
        public ServantOrder createFromParcel(Parcel in) {
            return new ServantOrder(in);
        }

        @Override
        public ServantOrder[] newArray(int size) {
            return new ServantOrder[size];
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
        // A stored 0 counts as unset: a fadeInMsec of 0 returns 2000 while 500 returns 500.
        // Negative values pass through unchanged.
        if (fadeInMsec == 0){
            return DEFAULT_FADE_IN;
        }
        return fadeInMsec;
    }

    public void setFadeInMsec(int fadeInMsec) {
        this.fadeInMsec = fadeInMsec;
    }

    public int getFadeOutMsec() {
        // Same rule as the fade-in getter: 0 becomes 2000, and any other value is returned as
        // stored.
        if (fadeOutMsec == 0){
            return DEFAULT_FADE_OUT;
        }
        return fadeOutMsec;
    }

    public void setFadeOutMsec(int fadeOutMsec) {
        this.fadeOutMsec = fadeOutMsec;
    }

    public int getDurMsec() {
        // No default here, unlike the fade getters: 0 is returned as is.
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
        return needPlaySound;
    }

    public void setNeedPlaySound(boolean needPlaySound) {
        this.needPlaySound = needPlaySound;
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

    public boolean isSoundExist() {
        return isSoundExist;
    }

    public void setSoundExist(boolean soundExist) {
        isSoundExist = soundExist;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public long getActionId() {
        return actionId;
    }

    public void setActionId(long actionId) {
        this.actionId = actionId;
    }
}
