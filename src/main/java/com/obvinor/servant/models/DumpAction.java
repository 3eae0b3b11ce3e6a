/*
 * Flat, public-field copy of one action, kept for saving as JSON, with a @JsonName key on every
 * field. The second constructor fills most fields from a ServantAction bean of the common beans
 * package, not from this package's entity. toString prints every field.
 */
package com.obvinor.servant.models;

import com.obvinor.common.beans.models.ServantAction;

import def.JsonName;

/**
 * 保存用的ORM
 *
 */

public class DumpAction {
    /**
     * 主键ID
     */
    @JsonName("id")
    public long id;

    /**
     * 桌宠ID
     */
    @JsonName("servantId")
    public String servantId;

    /**
     * 动作类型ID
     */
    @JsonName("categoryId")
    public String categoryId;

    /**
     * 桌宠动作名称
     */
    @JsonName("actionName")
    public String actionName;

    /**
     * 桌宠动作描述文本
     */
    @JsonName("doc")
    public String doc;

    /**
     * 语言
     */
    @JsonName("language")
    public String language;

    /**
     * 桌宠动作等级
     */
    @JsonName("level")
    public int level;

    /**
     * 进入，淡入时长
     */
    @JsonName("fadeInMsec")
    public int fadeInMsec;

    /**
     * 退出，淡出时长
     */
    @JsonName("fadeOutMsec")
    public int fadeOutMsec;

    /**
     * 动作本身可以播放的时长
     */
    @JsonName("durMsec")
    public int durMsec;

    /**
     * Sound file path.
     */
    @JsonName("soundPath")
    public String soundPath;

    /**
     * Motion file path.
     */
    @JsonName("motionPath")
    public String motionPath;

    /**
     * {@code true} if sound exists.
     */
    @JsonName("soundExist")
    public boolean soundExist;

    /**
     * {@code true} if lip animation support it.
     */
    @JsonName("lipsExist")
    public boolean lipsExist;

    /**
     * {@code true} if motion exists.
     */
    @JsonName("motionExist")
    public boolean motionExist;

    /**
     * Leaves every field at its Java default: 0 for id and the int timings, false for the three
     * flags, and null for the strings.
     */
    public DumpAction() {
    }

    /**
     * Copies eleven values from r one by one. actionName, soundExist, lipsExist and motionExist
     * are not read from r and keep their defaults of null and false. r must not be null, since its
     * getters are called without a check.
     */
    public DumpAction(ServantAction r) {
        this.id = r.getId();
        this.servantId = r.getServantId();
        this.categoryId = r.getCategoryId();
        this.doc = r.getDoc();
        this.language = r.getLanguage();
        this.level = r.getLevel();
        this.fadeInMsec = r.getFadeInMsec();
        this.fadeOutMsec = r.getFadeOutMsec();
        this.durMsec = r.getDurMsec();
        this.soundPath = r.getSoundPath();
        this.motionPath = r.getMotionPath();
    }

    @Override
    public String toString() {
        // Lists all fifteen fields, including the four that the copy constructor does not set.
        return "ServantAction{" +
                "id=" + id +
                ", servantId='" + servantId + '\'' +
                ", categoryId='" + categoryId + '\'' +
                ", actionName='" + actionName + '\'' +
                ", doc='" + doc + '\'' +
                ", language='" + language + '\'' +
                ", level=" + level +
                ", fadeInMsec=" + fadeInMsec +
                ", fadeOutMsec=" + fadeOutMsec +
                ", durMsec=" + durMsec +
                ", soundPath='" + soundPath + '\'' +
                ", motionPath='" + motionPath + '\'' +
                ", soundExist=" + soundExist +
                ", lipsExist=" + lipsExist +
                ", motionExist=" + motionExist +
                '}';
    }
}
