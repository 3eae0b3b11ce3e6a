package calendar

/** One day of a calendar grid: [month] runs from 1 to 12, [day] is the day of the month. */
data class CalendarDay(val year: Int, val month: Int, val day: Int)
