package com.obvinor.mimikkoui.weather_widget_feature.beans;

/**
 * One city of the weather widget's city list (res/xml/cities): the name the server knows it by
 * and the name the widget shows.
 */
public class CityItem {
    private String name;
    private String displayName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
