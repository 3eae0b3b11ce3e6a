package com.obvinor.user.beans;

import def.JsonKey;

/**
 * Read-only counters from the lowercase keys experience, levels and coins. Each is 0 if never
 * assigned.
 */
public class UserExperienceLevelCoins {
    @JsonKey("experience")
    private int userExperience;
    @JsonKey("levels")
    private int userLevel;
    @JsonKey("coins")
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
