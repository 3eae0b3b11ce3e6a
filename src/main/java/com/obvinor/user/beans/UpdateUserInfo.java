/*
 * Request body for a user profile update with profession, race and selected title ids. The
 * constructor sets only the title list, the other two are set afterwards when needed, and toJson
 * serializes the whole object.
 */
package com.obvinor.user.beans;

import com.google.gson.Gson;
import com.obvinor.common.network.Jsonable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateUserInfo implements Jsonable {

    @SerializedName("ProfessionId")
    private String professionId;
    @SerializedName("SelectedTitleId")
    private List<String> selectedTitleId;
    @SerializedName("RaceId")
    private String raceId;

    /**
     * The list is stored by reference, not copied, so changes the caller makes to it before toJson
     * show up in the output.
     */
    public UpdateUserInfo(List<String> selectedTitleId) {
        this.selectedTitleId = selectedTitleId;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public String getProfessionId() {
        return professionId;
    }

    public void setSelectedTitleId(List<String> selectedTitleId) {
        this.selectedTitleId = selectedTitleId;
    }

    public List<String> getSelectedTitleId() {
        return selectedTitleId;
    }

    public void setRaceId(String raceId) {
        this.raceId = raceId;
    }

    public String getRaceId() {
        return raceId;
    }

    @Override
    public String toString() {
        return "UpdateUserInfo{" +
                "professionId = '" + professionId + '\'' +
                ",selectedTitleId = '" + selectedTitleId + '\'' +
                ",raceId = '" + raceId + '\'' +
                "}";
    }

    /**
     * A new Gson is built on each call; an empty title list is still written, as [].
     */
    @Override
    public String toJson() {
        // Gson writes the SerializedName keys, and by default it omits null
        // fields, so an unset raceId is not sent.
        return new Gson().toJson(this);
    }
}
