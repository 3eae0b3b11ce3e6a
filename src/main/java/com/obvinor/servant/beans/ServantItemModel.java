/*
 * Plain getter and setter holder for one servant entry, filled by Gson. Several field names differ
 * from their keys, so renaming a field does not change which key is read, but changing an
 * annotation value does. No method here checks or converts a value.
 */
package com.obvinor.servant.beans;

import com.google.gson.annotations.SerializedName;

/**
 * Servant list entry; the SerializedName annotations give the serialized key names, while status is a
 * client-only field with no key.
 */
public class ServantItemModel {
    @SerializedName("Favorability")
    private int Favorability;// 好感度

    /**
     * This is a boxed Boolean, so it stays null when the key is absent, while the int fields stay
     * 0.
     */
    @SerializedName("IsDefault")
    private Boolean IsDefault;

    @SerializedName("Level")
    private int Level;

    @SerializedName("MaxFavorability")
    private int MaxFavorability;// 最大好感度

    @SerializedName("ServantId")
    private String ServantId;

    /**
     * The key ServantImageUrl feeds this field, ServantName feeds Name, and ServantResource feeds
     * resource.
     */
    @SerializedName("ServantImageUrl")
    private String ImageUrl;

    @SerializedName("ServantName")
    private String Name;

    @SerializedName("ServantResource")
    private String resource;

    /**
     * Holds whatever code setStatus is given; nothing in this class limits its values.
     */
    private int status;

    public int getFavorability() {
        return Favorability;
    }

    public void setFavorability(int favorability) {
        Favorability = favorability;
    }

    /**
     * May return null, so unboxing the result into a boolean without a check throws
     * NullPointerException.
     */
    public Boolean getDefault() {
        return IsDefault;
    }

    public void setDefault(Boolean aDefault) {
        IsDefault = aDefault;
    }

    public int getLevel() {
        return Level;
    }

    public void setLevel(int level) {
        Level = level;
    }

    public int getMaxFavorability() {
        return MaxFavorability;
    }

    public void setMaxFavorability(int maxFavorability) {
        MaxFavorability = maxFavorability;
    }

    public String getServantId() {
        return ServantId;
    }

    public void setServantId(String servantId) {
        ServantId = servantId;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "ServantItemModel{" +
                "favorability=" + Favorability +
                ", isDefault=" + IsDefault +
                ", level=" + Level +
                ", maxFavorability=" + MaxFavorability +
                ", servantId='" + ServantId + '\'' +
                ", imageUrl='" + ImageUrl + '\'' +
                ", name='" + Name + '\'' +
                ", resource='" + resource + '\'' +
                ", status=" + status +
                '}';
    }
}
