/*
 * Returns today's weekday, Sunday as 0 through Saturday as 6 (Calendar's 1–7 minus one).
 */
package com.obvinor.feature.bangumi.ui.bangumi.list

import java.util.Calendar
import java.util.Locale

object WeekDayProvider : () -> Int {
    override fun invoke(): Int {
        return Calendar.getInstance(Locale.getDefault()).get(Calendar.DAY_OF_WEEK) - 1
    }
}
