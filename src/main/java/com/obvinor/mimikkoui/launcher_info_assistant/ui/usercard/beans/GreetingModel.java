package com.obvinor.mimikkoui.launcher_info_assistant.ui.usercard.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The greetings of one part of the day: its type, the hours it covers (from startHour up to, not
 * including, endHour) and the words that may be said.
 */
public class GreetingModel {

    @SerializedName("type")
    private int type;

    @SerializedName("startHour")
    private int startHour;

    @SerializedName("endHour")
    private int endHour;

    @SerializedName("contents")
    private List<String> contents;

    public int getType() {
        return type;
    }

    public boolean covers(int hourOfDay) {
        return hourOfDay >= startHour && hourOfDay < endHour;
    }

    public List<String> getContents() {
        return contents;
    }
}
