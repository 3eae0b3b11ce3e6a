/*
 * Shows the guide's chosen birthday and identity text on a confirmation screen. It reads both
 * values from the GuideViewModel that is shared with the hosting activity. Observers are bound to
 * the view lifecycle, so each new value is written into the binding's views only while the view
 * exists.
 */
package com.obvinor.mimikkoui.guide.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.obvinor.lib.megami.view.ViewBindingFragment
import com.obvinor.mimikkoui.guide.GuideViewModel
import com.obvinor.mimikkoui.guide.databinding.FragmentGuideConfirmBinding
import pg.Identity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class ConfirmFragment : ViewBindingFragment<FragmentGuideConfirmBinding>() {
    private val viewModel by activityViewModels<GuideViewModel>()

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentGuideConfirmBinding {
        return FragmentGuideConfirmBinding.inflate(inflater, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.birthday.observe(viewLifecycleOwner) {
            updateDateText(it)
        }

        viewModel.identity.observe(viewLifecycleOwner) {
            updateMessageText(it)
        }
    }

    private fun updateMessageText(identity: Identity?) {
        val message = identity?.text
        // A null identity, or one whose text is null, clears the label. The safe call skips the
        // update when the binding has no careerView.
        binding.careerView?.text = message
    }

    private fun updateDateText(date: Date) {
        binding.birthdayView?.text = formatDate(date)
    }

    private fun formatDate(date: Date): String {
        return dateFormat.run {
            // The zone is reset to the device default on every call, so a zone change made while
            // the fragment lives is picked up. For example, midnight UTC shows the previous day in
            // a zone behind UTC.
            timeZone = TimeZone.getDefault()
            format(date)
        }
    }

    /**
     * Built once per fragment instance with the default locale. It is only used from LiveData
     * observer callbacks, which run on the main thread.
     */
    private val dateFormat = SimpleDateFormat(datePattern, Locale.getDefault())

    companion object {
        const val datePattern = "yyyy年MM月dd日"
    }
}
