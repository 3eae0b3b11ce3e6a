package converter

import android.content.Intent
import androidx.room.TypeConverter

/**
 * Stores a schedule's [Intent] as its URI form.
 */
class ScheduleConverters {
    @TypeConverter
    fun intentToString(intent: Intent?): String? = intent?.toUri(Intent.URI_INTENT_SCHEME)

    @TypeConverter
    fun stringToIntent(value: String?): Intent? =
        value?.let { runCatching { Intent.parseUri(it, Intent.URI_INTENT_SCHEME) }.getOrNull() }
}
