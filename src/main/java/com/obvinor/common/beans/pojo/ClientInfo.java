package com.obvinor.common.beans.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * What the backend tells a client about itself, e.g. the latest version of its pages.
 */
public class ClientInfo {

    @SerializedName("version")
    private String version;

    public String getVersion() {
        return version;
    }
}
