/*
 * An immutable description of one notification act, Serializable so NotifyService can receive it
 * as an Intent extra. It names the sound and motion files and holds the timing values, priority
 * and stream type that NotifyService acts on.
 */
package com.obvinor.mimikkoui.notify.bean;

import java.io.Serializable;

public class NotifyActBean implements Serializable {
    private String servantId;
    private String soundPath;
    private String motionPath;
    private int fadeInMsec;
    private int fadeOutMsec;
    /**
     * Milliseconds; NotifyService schedules the act's end this long after it starts.
     */
    private int durMsec;
    /**
     * Compared with the running act in NotifyService, where 3 always wins.
     */
    private int priority;
    /**
     * 1 selects the music stream and 2 the notification stream when the sound plays.
     */
    private int streamType;

    public NotifyActBean(String servantId, String soundPath, String motionPath, int fadeInMsec, int fadeOutMsec, int durMsec, int priority, int streamType) {
        this.servantId = servantId;
        this.soundPath = soundPath;
        this.motionPath = motionPath;
        this.fadeInMsec = fadeInMsec;
        this.fadeOutMsec = fadeOutMsec;
        this.durMsec = durMsec;
        this.priority = priority;
        this.streamType = streamType;
    }

    public int getDurMsec() {
        return this.durMsec;
    }

    public int getFadeInMsec() {
        return this.fadeInMsec;
    }

    public int getFadeOutMsec() {
        return this.fadeOutMsec;
    }

    public String getMotionPath() {
        return this.motionPath;
    }

    public int getPriority() {
        return this.priority;
    }

    public String getServantId() {
        return this.servantId;
    }

    public String getSoundPath() {
        return this.soundPath;
    }

    public int getStreamType() {
        return this.streamType;
    }
}
