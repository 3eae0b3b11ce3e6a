/*
 * Holds one weather condition entry, loaded from XML by WeatherTimePlugin and looked up by id. It
 * resolves the entry's icon name and its day and night background names to drawable resource ids
 * in the running package.
 */
package com.obvinor.mimikkoui.launcher.plugins.weather;

import android.content.Context;
import android.support.annotation.DrawableRes;

import java.io.Serializable;

public class WeatherItem implements Serializable {

    /**
     * 天气ID
     */
    private int id;

    /**
     * 天气图标名字
     */
    private String iconName;

    /**
     * 白天背景。
     */
    private String bgDayName;

    /**
     * 晚上背景。
     */
    private String bgNightName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getBgDayName() {
        return bgDayName;
    }

    public void setBgDayName(String bgDayName) {
        this.bgDayName = bgDayName;
    }

    public String getBgNightName() {
        return bgNightName;
    }

    public void setBgNightName(String bgNightName) {
        this.bgNightName = bgNightName;
    }

    @DrawableRes
    public int getIcon(Context context) {
        // getIdentifier looks the name up among this package's drawables and returns 0 when no
        // drawable has that name. A missing or misspelled name therefore yields 0 rather than an
        // exception.
        return context.getResources().getIdentifier(iconName,
                "drawable", context.getPackageName());
    }

    @DrawableRes
    public int getBgDay(Context context) {
        // Same lookup for the daytime background, which WeatherTimePlugin shows from 08:00 up to
        // 20:00.
        return context.getResources().getIdentifier(bgDayName,
                "drawable", context.getPackageName());
    }

    @DrawableRes
    public int getBgNight(Context context) {
        // Night background, used outside that daytime window.
        return context.getResources().getIdentifier(bgNightName,
                "drawable", context.getPackageName());
    }

    @Override
    public String toString() {
        return "WeatherItem{" +
                "id=" + id +
                ", iconName='" + iconName + '\'' +
                ", bgDayName='" + bgDayName + '\'' +
                ", bgNightName='" + bgNightName + '\'' +
                '}';
    }
}
