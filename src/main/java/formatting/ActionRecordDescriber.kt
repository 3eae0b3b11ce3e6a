package formatting

import android.content.Context
import com.obvinor.feature.aibo.R
import model.ActionRecord

/** Says where a recorded line came from: the persona that said it and its action group. */
class ActionRecordDescriber(private val context: Context) {
    /** Null when the record names no action group. */
    fun describe(record: ActionRecord): CharSequence? {
        if (record.group.isBlank()) return null
        return context.getString(R.string.aibo_action_record_description, record.subject, record.group)
    }
}
