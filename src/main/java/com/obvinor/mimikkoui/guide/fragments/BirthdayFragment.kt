/*
 * Sets up a curved wheel date picker for the birthday, limited to the years from 1900 through the
 * current one. The picker is preloaded from the shared view model, and each date picked is written
 * straight back to it.
 */
package com.obvinor.mimikkoui.guide.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.obvinor.lib.megami.view.ViewBindingFragment
import com.obvinor.mimikkoui.guide.GuideViewModel
import com.obvinor.mimikkoui.guide.R
import com.obvinor.mimikkoui.guide.databinding.FragmentGuideBirthdayBinding
import com.obvinor.mimikkoui.guide.picker.wheelpicker.WheelDatePicker
import java.util.Calendar
import java.util.Date

class BirthdayFragment : ViewBindingFragment<FragmentGuideBirthdayBinding>() {
    /**
     * Scoped to the activity, so this is the same GuideViewModel whose birthday GuideActivity
     * returns on submit.
     */
    private val viewModel: GuideViewModel by activityViewModels()

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?, state: Bundle?) =
        FragmentGuideBirthdayBinding.inflate(inflater, parent, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.picker.run {
            setCurved(true)

            Calendar.getInstance().also { calendar ->
                calendar.time = Date()
                // Selectable years run from 1900 up to the current year
                setYearRange(1900, calendar.get(Calendar.YEAR))
                // The same Calendar is reused here: after reading the current year, it is reset to
                // the stored birthday, or to today if none is set.
                calendar.time = viewModel.birthday.value ?: Date()
                setSelectedYear(calendar.get(Calendar.YEAR))
                // Calendar.MONTH counts from zero while the picker is given months counted from
                // one, so a March birthday (MONTH 2) selects month 3.
                setSelectedMonth(calendar.get(Calendar.MONTH) + 1)
                setSelectedDay(calendar.get(Calendar.DATE))
            }

            setItemTextColor(resources.getColor(R.color.megami_text_fade))
            setSelectedItemTextColor(resources.getColor(R.color.megami_theme_primary))
            setOnDateSelectedListener(object : WheelDatePicker.OnDateSelectedListener {
                override fun onDateSelected(picker: WheelDatePicker, date: Date) {
                    // Every selection replaces the stored birthday at once, so going back from
                    // this page keeps it.
                    viewModel.birthday.value = date
                }
            })
        }
    }
}
