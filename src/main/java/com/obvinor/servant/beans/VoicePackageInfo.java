/*
 * Tracks one voice package for a servant in a given language, identified either by level or by a
 * nickname, together with its check and download state. Every constructor leaves status at
 * STATUS_NEED_CHECK; the no-argument one does so because that code is 0. setStatus, needDownload
 * and isProcessing sort the STATUS codes into groups. equals and hashCode make two instances with
 * the same servant, level, language and nickname id count as one package, for example as keys in a
 * HashMap.
 */
package com.obvinor.servant.beans;

import com.obvinor.common.config.enums.Language;

public class VoicePackageInfo {
    /**
     * STATUS_NONE is -1, which no constructor sets, so a package only reaches it through
     * setStatus.
     */
    public static final int STATUS_NONE = -1;
    public static final int STATUS_NEED_CHECK = 0;// 需要检查
    public static final int STATUS_CHECKING = 1;// 正在检查
    public static final int STATUS_VALIDATE = 2;// 校验完成
    public static final int STATUS_NEED_DOWNLOAD = 3;
    public static final int STATUS_NEED_UPDATE = 4;
    public static final int STATUS_DOWNLOAD_FAILED = 5;
    public static final int STATUS_UNZIP_FAILED = 6;
    public static final int STATUS_DOWNLOADING = 7;
    public static final int STATUS_UNZIPPING = 8;
    public static final int STATUS_CHECK_FAILED = 9;

    private String pid;// 语音包id

    private String servantId;// 从者id
    private int level;// 语音包等级
    private String levelDisplayName;
    private Language language;// 语音包语言

    private String nickName;// 昵称
    private String nickNameId;// 昵称object id

    private int status;

    public VoicePackageInfo() {
    }

    /**
     * Level form: nickNameId and nickName stay null.
     */
    public VoicePackageInfo(String servantId, int level, Language language) {
        this.servantId = servantId;
        this.level = level;
        this.language = language;
        this.status = STATUS_NEED_CHECK;
    }

    /**
     * Nickname form: level stays 0, so two nickname packages differ only by nickNameId, servantId
     * or language.
     */
    public VoicePackageInfo(String nickNameId, String servantId, String nickName, Language language) {
        this.nickNameId = nickNameId;
        this.servantId = servantId;
        this.nickName = nickName;
        this.language = language;
        this.status = STATUS_NEED_CHECK;
    }

    public Language getLanguage() {
        return language;
    }

    public void setLanguage(Language language) {
        this.language = language;
    }

    public String getId() {
        return pid;
    }

    public void setId(String pid) {
        this.pid = pid;
    }

    public String getServantId() {
        return servantId;
    }

    public void setServantId(String servantId) {
        this.servantId = servantId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLevelDisplayName() {
        return levelDisplayName;
    }

    public void setLevelDisplayName(String levelDisplayName) {
        this.levelDisplayName = levelDisplayName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickNameId() {
        return nickNameId;
    }

    public void setNickNameId(String nickNameId) {
        this.nickNameId = nickNameId;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns true only when the code changes, for example from STATUS_NEED_CHECK (0) to
     * STATUS_CHECKING (1), and false when given the current code.
     */
    public boolean setStatus(int status) {
        if (this.status != status) {
            this.status = status;
            return true;
        }

        return false;
    }

    /**
     * Unlike the appearance states, a failed check (9) also counts as needing a download, along
     * with codes 3 to 6.
     */
    public boolean needDownload() {
        return (status == STATUS_NEED_DOWNLOAD || status == STATUS_NEED_UPDATE || status == STATUS_DOWNLOAD_FAILED || status == STATUS_UNZIP_FAILED || status == STATUS_CHECK_FAILED);
    }

    /**
     * Includes STATUS_CHECKING, so a package under verification counts as busy along with codes 7
     * and 8.
     */
    public boolean isProcessing() {
        return (status == STATUS_UNZIPPING || status == STATUS_DOWNLOADING || status == STATUS_CHECKING);
    }

    @Override
    public String toString() {
        return "VoicePackageInfo{" +
                "pid='" + pid + '\'' +
                ", servantId='" + servantId + '\'' +
                ", level=" + level +
                ", levelDisplayName='" + levelDisplayName + '\'' +
                ", language=" + language +
                ", nickNameId=" + nickNameId +
                ", nickName='" + nickName + '\'' +
                ", status=" + status +
                '}';
    }

    /**
     * The same package: same servant, level, language and nickname (the status may differ).
     */
    @Override
    public boolean equals(Object o) {
        // pid, levelDisplayName, nickName and status are ignored, so a package keeps its identity
        // across state changes.
        if (this == o) {
            return true;
        }
        if (!(o instanceof VoicePackageInfo)) {
            return false;
        }
        VoicePackageInfo other = (VoicePackageInfo) o;
        // language is compared by reference, while the string ids use Objects.equals, which treats
        // two nulls as equal.
        return level == other.level && language == other.language
                && java.util.Objects.equals(servantId, other.servantId)
                && java.util.Objects.equals(nickNameId, other.nickNameId);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the four fields that equals compares, so equal packages always share a
        // hash code.
        return java.util.Objects.hash(servantId, level, language, nickNameId);
    }
}
