/*
 * Read-only holder Gson fills from the lower-case keys experience, levels and coins; each missing
 * key leaves its getter returning 0.
 */
package com.obvinor.user.beans;

import com.google.gson.annotations.SerializedName;

public class UserExperienceLevelCoins {
    @SerializedName("experience")
    private int userExperience;
    @SerializedName("levels")
    private int userLevel;
    @SerializedName("coins")
    private int userCoins;

    public int getUserExperience() {
        return userExperience;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public int getUserCoins() {
        return userCoins;
    }
}
