package com.obvinor.mimikkoui.notify.bean;

import java.io.Serializable;

/**
 * A Serializable, mutable record of a category id, servant id, level and language, each read and
 * replaced through its own getter and setter.
 */
public class NotifyMsgBean implements Serializable {
    private String categoryId;
    private String servantId;
    /**
     * Both ints start at -1, but the constructor always assigns them from its arguments.
     */
    private int level = -1;
    private int language = -1;

    public NotifyMsgBean(String categoryId, String servantId, int level, int language) {
        this.categoryId = categoryId;
        this.servantId = servantId;
        this.level = level;
        this.language = language;
    }

    public String getCategoryId() {
        return this.categoryId;
    }

    public int getLanguage() {
        return this.language;
    }

    public int getLevel() {
        return this.level;
    }

    public String getServantId() {
        return this.servantId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setServantId(String servantId) {
        this.servantId = servantId;
    }
}
