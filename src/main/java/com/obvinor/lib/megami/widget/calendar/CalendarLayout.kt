package com.obvinor.lib.megami.widget.calendar

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The column that holds a [CalendarView] above the content that follows the picked day. */
class CalendarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }
}
