/*
 * Data holder for a folder: a label and a list of strings, where setCns keeps the list reference
 * it is given.
 */
package com.obvinor.mimikkoui.launcher.bean;

import java.util.List;

public class Folder {
    private List<String> cns;
    private String label;

    public List<String> getCns() {
        return cns;
    }

    public String getLabel() {
        return label;
    }

    public void setCns(List<String> cns) {
        this.cns = cns;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
