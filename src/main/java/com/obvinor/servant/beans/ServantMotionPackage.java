/*
 * Gson model that pairs a motion package id, read from the ServantMotionPackageId key, with the
 * list of voice package items under ServantVoicePackageList. If that list is missing from the
 * JSON, voices stays null.
 */
package com.obvinor.servant.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServantMotionPackage {

    @SerializedName("ServantMotionPackageId")
    private String id;
    @SerializedName("ServantVoicePackageList")
    private List<ServantVoicePackageItem> voices;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<ServantVoicePackageItem> getVoices() {
        return voices;
    }

    public void setVoices(List<ServantVoicePackageItem> voices) {
        this.voices = voices;
    }

    @Override
    public String toString() {
        return "ServantMotionPackage{" +
                "id='" + id + '\'' +
                ", voices=" + voices +
                '}';
    }
}
