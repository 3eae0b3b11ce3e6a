package util

import android.content.Context
import android.os.Build

/** The device's ROM build, as its build display id names it. */
object RomInfoProvider {
    @Suppress("UNUSED_PARAMETER")
    fun getRomVersion(context: Context): String = Build.DISPLAY ?: ""
}
