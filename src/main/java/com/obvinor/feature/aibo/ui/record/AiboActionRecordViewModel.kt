/*
 * Backs the record dialog with the default persona holder's records, a timestamp formatter and
 * per-record descriptions. The describer and the records LiveData are both created lazily, on
 * first use.
 */
package com.obvinor.feature.aibo.ui.record

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import catalog.PersonaCatalog
import formatting.ActionRecordDescriber
import model.ActionRecord
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

internal class AiboActionRecordViewModel(application: Application) :
    AndroidViewModel(application) {

  private val repository by lazy { ActionRecordDescriber(getApplication()) }

  private val records: LiveData<List<ActionRecord>> by lazy {
    // Fetched once, then the same LiveData is returned on every call.
    PersonaCatalog.DEFAULT_PERSONA_HOLDER.records()
  }

  /**
   * Uses 24-hour time and captures the default locale when the view model is built.
   */
  private val mTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

  fun records(): LiveData<List<ActionRecord>> {
    return records
  }

  fun formatTime(calendar: Calendar): String {
    return mTimeFormat.format(calendar.time)
  }

  fun describeRecord(actionRecord: ActionRecord): CharSequence? {
    return repository.describe(actionRecord)
  }

}
