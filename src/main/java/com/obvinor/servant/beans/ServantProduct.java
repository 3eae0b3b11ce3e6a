package com.obvinor.servant.beans;

/**
 * A servant product the user owns; its data is a JSON array of {@link ServantProductData}.
 */
public class ServantProduct {

    private String dataJson;

    public String getDataJson() {
        return dataJson;
    }
}
