package com.obvinor.servant.models;

import def.JsonName;

import io.requery.Column;
import io.requery.Entity;
import io.requery.Generated;
import io.requery.Key;
import io.requery.Table;

/**
 * 动作 Entity.
 *
 */

@Entity
@Table(name = "ServantAction")
public abstract class ServantAction {
    /**
     * 主键ID,交由数据库控制
     */
    @JsonName("id")
    @Column(name = "id")
    @Generated
    @Key
    Long id;

    /**
     * 桌宠ID
     */
    @JsonName("servantId")
    @Column(name = "servantId")
    String servantId;

    /**
     * 动作类型ID
     */
    @JsonName("categoryId")
    @Column(name = "categoryId")
    String categoryId;

    /**
     * 桌宠动作描述文本
     */
    @JsonName("doc")
    @Column(name = "doc")
    String doc;

    /**
     * 语言
     */
    @JsonName("language")
    @Column(name = "lan")
    String language;

    /**
     * 桌宠动作等级
     */
    @JsonName("level")
    @Column(name = "level")
    int level;

    /**
     * 进入，淡入时长
     */
    @JsonName("fadeInMsec")
    @Column(name = "fadeInMsec")
    int fadeInMsec;

    /**
     * 退出，淡出时长
     */
    @JsonName("fadeOutMsec")
    @Column(name = "fadeOutMsec")
    int fadeOutMsec;

    /**
     * 动作本身可以播放的时长
     */
    @JsonName("durMsec")
    @Column(name = "durMsec")
    int durMsec;

    /**
     * Sound file path.
     */
    @JsonName("soundPath")
    @Column(name = "soundPath")
    String soundPath;

    /**
     * Motion file path.
     */
    @JsonName("motionPath")
    @Column(name = "motionPath")
    String motionPath;

    @JsonName("nickname")
    @Column(name = "nickname", value = "默认称呼")
    String nickname = "默认称呼";

    public abstract Long getId();

    public abstract String getServantId();

    public abstract String getDoc();

    public abstract String getLanguage();

    public abstract String getCategoryId();

    public abstract int getLevel();

    public abstract int getFadeInMsec();

    public abstract int getFadeOutMsec();

    public abstract int getDurMsec();

    public abstract String getSoundPath();

    public abstract String getMotionPath();

    public abstract String getNickname();
}
