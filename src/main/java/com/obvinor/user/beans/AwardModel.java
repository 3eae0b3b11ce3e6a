/*
 * Holds one award's display and progress state and can refresh itself in place from another
 * instance.
 */
package com.obvinor.user.beans;

import android.support.annotation.NonNull;

/**
 * 奖章
 */
public class AwardModel {

    public String id;
    public String name;
    public String summary;
    public String cover;
    public int progress;
    public int max;
    public boolean exchangeable;
    public boolean exchanged;

    @Override
    public String toString() {
        return "AwardModel{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", summary='" + summary + '\'' +
                ", cover='" + cover + '\'' +
                ", progress=" + progress +
                ", max=" + max +
                ", exchangeable=" + exchangeable +
                ", exchanged=" + exchanged +
                '}';
    }

    /**
     * Copies every field except id, so this object keeps its identity while taking the other's
     * name, cover, progress and flags; a null argument throws on the first read.
     */
    public void copyFrom(@NonNull AwardModel awardModel) {
        this.name = awardModel.name;
        this.summary = awardModel.summary;
        this.cover = awardModel.cover;
        this.progress = awardModel.progress;
        this.max = awardModel.max;
        this.exchangeable = awardModel.exchangeable;
        this.exchanged = awardModel.exchanged;
    }
}
