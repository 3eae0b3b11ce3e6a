/*
 * Public-field copy of a servant for JSON output, with each field bound by @JsonName; the second
 * constructor fills it from a common Servant bean.
 */
package com.obvinor.servant.models;

import com.obvinor.common.beans.models.Servant;
import com.obvinor.common.beans.pojo.ViewMatrix;

import def.JsonName;

public class DumpServant {
    @JsonName("id")
    public String id;

    @JsonName("name")
    public String name;

    @JsonName("cover")
    public String cover;

    @JsonName("maxLevel")
    public int maxLevel;

    @JsonName("language")
    public String language;

    @JsonName("viewMatrix")
    public ViewMatrix viewMatrix;

    @JsonName("viewMatrix1")
    public ViewMatrix viewMatrix1;


    public DumpServant() {
    }

    /**
     * Calls each getter on s without a null check, so a null s throws NullPointerException.
     */
    public DumpServant(Servant s) {
        this.id = s.getId();
        this.cover = s.getCover();
        this.maxLevel = s.getMaxLevel();
        this.language = s.getLanguage();
        this.viewMatrix = s.getViewMatrix();
        this.viewMatrix1 = s.getViewMatrix1();
    }
}
