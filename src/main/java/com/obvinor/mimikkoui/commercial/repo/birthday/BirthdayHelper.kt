/*
 * Tells a caller through a callback whether the stored profile birthday falls on today's date,
 * ignoring the year.
 */
package com.obvinor.mimikkoui.commercial.repo.birthday

import android.text.format.DateUtils
import com.chibatching.kotpref.KotprefModel
import lg.BirthdayChecker
import wa.UserProfile
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

object BirthdayHelper : KotprefModel(), BirthdayChecker {
    private val birthdayStore = UserProfile()

    override fun checkBirthdayToday(block: (Boolean) -> Unit) {
        val today = GregorianCalendar.getInstance(Locale.getDefault())
        val day = GregorianCalendar.getInstance(Locale.getDefault()).apply {
            timeInMillis = birthdayStore.birthday
            // The birth year is replaced with the current year, so DateUtils.isToday compares only
            // month and day. A Feb 29 birthday rolls over to Mar 1 in non-leap years.
            this[Calendar.YEAR] = today[Calendar.YEAR]
        }
        block(DateUtils.isToday(day.timeInMillis))
    }
}
