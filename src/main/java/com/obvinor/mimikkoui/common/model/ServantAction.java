/*
 * Persists one servant action: a servant id and a category id, a level and a language, duration
 * and fade timings, paths to a motion and a sound file, and a doc string. The ids are plain
 * strings. Any tie to Servant or ServantActionCategory rests on equal values, not on a database
 * relation.
 */
package com.obvinor.mimikkoui.common.model;

import com.orm.SugarRecord;

/**
 * 动作
 */
public class ServantAction extends SugarRecord {
    private String servantId;
    private String categoryId;
    private int level;
    private int language;
    /**
     * All three timings are whole milliseconds held as int; for example, 1500 means one and a half
     * seconds.
     */
    private int durMsec;
    private int fadeInMsec;
    private int fadeOutMsec;
    /**
     * Both paths are stored as given and are not checked here.
     */
    private String motionPath;
    private String soundPath;
    private String doc;

    public String getCategoryId() {
        return categoryId;
    }

    public String getDoc() {
        return doc;
    }

    public int getDurMsec() {
        return durMsec;
    }

    public int getFadeInMsec() {
        return fadeInMsec;
    }

    public int getFadeOutMsec() {
        return fadeOutMsec;
    }

    public int getLanguage() {
        return language;
    }

    public int getLevel() {
        return level;
    }

    public String getMotionPath() {
        return motionPath;
    }

    public String getServantId() {
        return servantId;
    }

    public String getSoundPath() {
        return soundPath;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setDoc(String doc) {
        this.doc = doc;
    }

    public void setDurMsec(int durMsec) {
        this.durMsec = durMsec;
    }

    public void setFadeInMsec(int fadeInMsec) {
        this.fadeInMsec = fadeInMsec;
    }

    public void setFadeOutMsec(int fadeOutMsec) {
        this.fadeOutMsec = fadeOutMsec;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMotionPath(String motionPath) {
        this.motionPath = motionPath;
    }

    public void setServantId(String servantId) {
        this.servantId = servantId;
    }

    public void setSoundPath(String soundPath) {
        this.soundPath = soundPath;
    }
}
