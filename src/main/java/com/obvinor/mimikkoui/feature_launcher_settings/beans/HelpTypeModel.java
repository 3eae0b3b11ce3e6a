/*
 * Data holder for one help category: its id, display name, introduction flag and the HelpModel
 * entries it contains. Each field is paired with a key by ApiField and exposed through plain
 * getters and setters.
 */
package com.obvinor.mimikkoui.feature_launcher_settings.beans;

import def.ApiField;

import java.util.List;

public class HelpTypeModel {

    @ApiField("HelpEntryTypeId")
    private String helpEntryTypeId;
    @ApiField("HelpEntryTypeName")
    private String helpEntryTypeName;
    /**
     * Stored and returned by reference; it stays null until it is set.
     */
    @ApiField("HelpEntries")
    private List<HelpModel> helpEntries;
    /**
     * Primitive boolean, false until it is set.
     */
    @ApiField("IsIntroduction")
    private boolean isIntroduction;

    public void setHelpEntryTypeId(String helpEntryTypeId) {
        this.helpEntryTypeId = helpEntryTypeId;
    }

    public String getHelpEntryTypeId() {
        return helpEntryTypeId;
    }

    public void setHelpEntryTypeName(String helpEntryTypeName) {
        this.helpEntryTypeName = helpEntryTypeName;
    }

    public String getHelpEntryTypeName() {
        return helpEntryTypeName;
    }

    public void setHelpEntries(List<HelpModel> helpEntries) {
        this.helpEntries = helpEntries;
    }

    public List<HelpModel> getHelpEntries() {
        return helpEntries;
    }

    public void setIsIntroduction(boolean isIntroduction) {
        this.isIntroduction = isIntroduction;
    }

    public boolean isIsIntroduction() {
        return isIntroduction;
    }

    @Override
    public String toString() {
        // helpEntries is printed through the list's toString, so each HelpModel's own toString
        // appears inline.
        return "HelpType{" +
                "helpEntryTypeId = '" + helpEntryTypeId + '\'' +
                ",helpEntryTypeName = '" + helpEntryTypeName + '\'' +
                ",helpEntries = '" + helpEntries + '\'' +
                ",isIntroduction = '" + isIntroduction + '\'' +
                "}";
    }
}
