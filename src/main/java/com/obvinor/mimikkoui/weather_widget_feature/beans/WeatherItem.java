/*
 * Serializable value object pairing a weather id with drawable resource ids for an emoji, day and
 * night icons, and day and night backgrounds. All ids come from the full constructor; only id has
 * a setter afterwards. The getters return them marked as drawable resources, with getIcon and
 * getWeatherNightIcon giving the day and night icons.
 */
package com.obvinor.mimikkoui.weather_widget_feature.beans;

import android.support.annotation.DrawableRes;

import java.io.Serializable;

public class WeatherItem implements Serializable {
    private int id;
    private int emojiResId;
    private int iconResId;
    private int iconNightResId;
    private int bgResId;
    private int bgNightResId;

    /**
     * Leaves id and every resource id at 0, which is not a usable drawable, so callers must set
     * values before drawing.
     */
    public WeatherItem() {
    }

    public WeatherItem(int id, int emojiResId, int iconResId, int iconNightResId, int bgResId, int bgNightResId) {
        this.id = id;
        this.emojiResId = emojiResId;
        this.iconResId = iconResId;
        this.iconNightResId = iconNightResId;
        this.bgResId = bgResId;
        this.bgNightResId = bgNightResId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @DrawableRes
    public int getIcon() {
        return iconResId;
    }

    @DrawableRes
    public int getBgDay() {
        return bgResId;
    }

    @DrawableRes
    public int getBgNight() {
        return bgNightResId;
    }

    @DrawableRes
    public int getEmojiIcon() {
        return emojiResId;
    }

    @DrawableRes
    public int getWeatherNightIcon(){
        return iconNightResId;
    }

    /**
     * Includes id and the four icon and background ids.
     */
    @Override
    public String toString() {
        return "WeatherItem{" +
                "id=" + id +
                ", iconResId=" + iconResId +
                ", iconNightResId=" + iconNightResId +
                ", bgResId=" + bgResId +
                ", bgNightResId=" + bgNightResId +
                '}';
    }
}
