package com.obvinor.mimikkoui.common.event;

/**
 * Tells that the profile setting with this key was changed.
 */
public class ProfileChangedEvent {
    private String profileName;

    public ProfileChangedEvent(String profileName) {
        this.profileName = profileName;
    }

    public String getProfileName() {
        return profileName;
    }
}
