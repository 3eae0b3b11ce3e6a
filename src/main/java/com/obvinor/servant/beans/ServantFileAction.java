package com.obvinor.servant.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What to do with a servant file once its task ends, carried as a file task's payload: the
 * handler ("language" for a voice package, "servant_appearance", "servant"), the servant, the
 * package's language and level, the task's own tag, the file's md5 and the nickname the voices use.
 */
public class ServantFileAction implements Parcelable {

    private String handler;

    private String servantId;

    private String language;

    private int level;

    private String tag;

    private String md5;

    private String nickName;

    public ServantFileAction(String handler, String servantId, String language, int level) {
        this.handler = handler;
        this.servantId = servantId;
        this.language = language;
        this.level = level;
    }

    /**
     * A copy for the next task of the same file.
     */
    public ServantFileAction(ServantFileAction other) {
        this(other.handler, other.servantId, other.language, other.level);
        this.tag = other.tag;
        this.md5 = other.md5;
        this.nickName = other.nickName;
    }

    protected ServantFileAction(Parcel in) {
        handler = in.readString();
        servantId = in.readString();
        language = in.readString();
        level = in.readInt();
        tag = in.readString();
        md5 = in.readString();
        nickName = in.readString();
    }

    public String getHandler() {
        return handler;
    }

    public String getServantId() {
        return servantId;
    }

    public String getLanguage() {
        return language;
    }

    public int getLevel() {
        return level;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(handler);
        dest.writeString(servantId);
        dest.writeString(language);
        dest.writeInt(level);
        dest.writeString(tag);
        dest.writeString(md5);
        dest.writeString(nickName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ServantFileAction> CREATOR = new Creator<ServantFileAction>() {
        @Override
        public ServantFileAction createFromParcel(Parcel in) {
            return new ServantFileAction(in);
        }

        @Override
        public ServantFileAction[] newArray(int size) {
            return new ServantFileAction[size];
        }
    };

    @Override
    public String toString() {
        return "ServantFileAction{handler='" + handler + "', servantId='" + servantId + "', language='" + language
                + "', level=" + level + ", tag='" + tag + "', md5='" + md5 + "', nickName='" + nickName + "'}";
    }
}
