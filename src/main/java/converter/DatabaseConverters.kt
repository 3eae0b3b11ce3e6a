package converter

import androidx.room.TypeConverter
import java.util.Date

/** Stores the bangumi tables' dates as epoch milliseconds. */
class DatabaseConverters {
    @TypeConverter
    fun dateToLong(date: Date?): Long? = date?.time

    @TypeConverter
    fun longToDate(value: Long?): Date? = value?.let { Date(it) }
}
