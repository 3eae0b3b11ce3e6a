/*
 * Gson model of one servant pack: its id, an int pack type, the owning servant id, nested
 * appearance, motion package and voice package objects, and a resource path. Each nested object is
 * parsed with its own class's mapping. Any of them missing from the JSON stays null, so callers
 * must check before use.
 */
package com.obvinor.servant.beans;

import com.google.gson.annotations.SerializedName;

public class ServantProductData {

    @SerializedName("ServantPackId")
    private String id;

    /**
     * An int code whose values are not defined in this class; if the key is absent it stays 0.
     */
    @SerializedName("ServantPackType")
    private int type;

    @SerializedName("ServantId")
    private String servantId;

    @SerializedName("ServantAppearance")
    private ServantAppearance appearance;
    @SerializedName("ServantMotionPackage")
    private ServantMotionPackage motionPackage;
    @SerializedName("ServantVoicePackage")
    private ServantVoicePackage voicePackage;

    /**
     * The JSON key is ResourcePath, while the field and its accessors use the name resource.
     */
    @SerializedName("ResourcePath")
    private String resource;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getServantId() {
        return servantId;
    }

    public void setServantId(String servantId) {
        this.servantId = servantId;
    }

    public ServantAppearance getAppearance() {
        return appearance;
    }

    public void setAppearance(ServantAppearance appearance) {
        this.appearance = appearance;
    }

    public ServantMotionPackage getMotionPackage() {
        return motionPackage;
    }

    public void setMotionPackage(ServantMotionPackage motionPackage) {
        this.motionPackage = motionPackage;
    }

    public ServantVoicePackage getVoicePackage() {
        return voicePackage;
    }

    public void setVoicePackage(ServantVoicePackage voicePackage) {
        this.voicePackage = voicePackage;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    /**
     * Nested objects print through their own toString, so the depth of the output follows those
     * classes.
     */
    @Override
    public String toString() {
        return "ServantProductData{" +
                "id='" + id + '\'' +
                ", type=" + type +
                ", servantId='" + servantId + '\'' +
                ", appearance=" + appearance +
                ", motionPackage=" + motionPackage +
                ", voicePackage=" + voicePackage +
                ", resource='" + resource + '\'' +
                '}';
    }
}
