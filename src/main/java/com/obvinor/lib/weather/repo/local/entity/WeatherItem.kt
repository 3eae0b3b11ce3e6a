package com.obvinor.lib.weather.repo.local.entity

import androidx.annotation.DrawableRes
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

data class WeatherItem(
        val id: Int = 0,
        @DrawableRes val emojiIcon: Int = 0,
        @DrawableRes val icon: Int = 0,
        @DrawableRes val weatherNightIcon: Int = 0,
        @DrawableRes val bgDay: Int = 0,
        @DrawableRes val bgNight: Int = 0
) {

    /**
     * Picked fresh on each read, so a cached value can go stale when the hour crosses into or out
     * of the day range.
     */
    @get:DrawableRes
    val bgRes: Int
        get() {
            return if (isLightDay()) bgDay else bgNight
        }

    private fun isLightDay(): Boolean {
        // Hours 8 through 19 count as day, so 19:59 uses the day art and 20:00 switches to night.
        // The hour is read from the device clock on every call.
        val hour = GregorianCalendar.getInstance(Locale.getDefault())[Calendar.HOUR_OF_DAY]
        return hour in 8..19
    }

    @get:DrawableRes
    val iconRes: Int
        get() {
            return if (isLightDay()) icon else weatherNightIcon
        }

    /**
     * emojiIcon is left out of this text even though equals and hashCode compare it.
     */
    override fun toString(): String {
        return "WeatherItem{" +
                "id=" + id +
                ", iconResId=" + icon +
                ", iconNightResId=" + weatherNightIcon +
                ", bgResId=" + bgDay +
                ", bgNightResId=" + bgNight +
                '}'
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WeatherItem) return false

        if (id != other.id) return false
        if (emojiIcon != other.emojiIcon) return false
        if (icon != other.icon) return false
        if (weatherNightIcon != other.weatherNightIcon) return false
        if (bgDay != other.bgDay) return false
        return bgNight == other.bgNight
    }

    /**
     * Uses the same six fields as equals, so equal items always hash alike.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + emojiIcon
        result = 31 * result + icon
        result = 31 * result + weatherNightIcon
        result = 31 * result + bgDay
        result = 31 * result + bgNight
        return result
    }
}
