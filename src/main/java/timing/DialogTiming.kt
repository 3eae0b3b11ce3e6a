package timing

import java.util.Calendar

/**
 * The four parts of the day that duties and dialogs are kept for.
 */
enum class DialogTiming(val begin: String, val end: String) {
    MORNING("05:00", "12:00"),
    AFTERNOON("12:00", "18:00"),
    EVENING("18:00", "22:00"),
    NIGHT("22:00", "05:00");

    companion object {
        /** The part of the day [hour] (0–23) falls in: 5–11 morning, 12–17 afternoon, 18–21 evening, else night. */
        @JvmStatic
        fun of(hour: Int): DialogTiming = when (hour) {
            in 5..11 -> MORNING
            in 12..17 -> AFTERNOON
            in 18..21 -> EVENING
            else -> NIGHT
        }

        /** The part of the day it is now. */
        @JvmStatic
        fun current(): DialogTiming = of(Calendar.getInstance().get(Calendar.HOUR_OF_DAY))
    }
}
