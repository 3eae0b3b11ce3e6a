/*
 * Fills a radio group with one button per Identity value. Each button is labelled and tagged with
 * its Identity, and the one matching the stored identity is checked. Checking a button wraps its
 * label in brackets, restores the plain labels of the others and writes that Identity into the
 * activity-scoped view model.
 */
package com.obvinor.mimikkoui.guide.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.activityViewModels
import com.obvinor.lib.megami.view.ViewBindingFragment
import com.obvinor.mimikkoui.guide.GuideViewModel
import com.obvinor.mimikkoui.guide.databinding.FragmentGuideCareerBinding
import pg.Identity

class CareerFragment : ViewBindingFragment<FragmentGuideCareerBinding>() {
    private val viewModel: GuideViewModel by activityViewModels()
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?, state: Bundle?): FragmentGuideCareerBinding {
        return FragmentGuideCareerBinding.inflate(inflater, parent, false)
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        binding.group.run {
            childCount.also { count ->
                if (count > 0) {
                    // Children are paired with Identity.values() by position, so the group must
                    // not hold more buttons than there are Identity values, or the lookup throws.
                    for (index in 0 until count) {
                        (getChildAt(index) as RadioButton).also { btn ->
                            val value = Identity.values()[index]
                            btn.text = value.text
                            // The tag is how later checks map a button back to its Identity.
                            btn.tag = value
                            // Buttons are matched by type, so if the identity is unset, no button
                            // starts checked.
                            btn.isChecked = value.type == viewModel.identity.value?.type
                        }
                    }
                }
            }
        }

        // The listener is attached after the initial isChecked calls, so those calls do not reach
        // onIdentityChecked, and the initial bracket labelling is done explicitly below.
        binding.group.setOnCheckedChangeListener(::onIdentityChecked)
        updatePickerSelection(viewModel.identity.value?.type)
    }

    /**
     * A cleared selection, or a button without an Identity tag, changes nothing.
     */
    private fun onIdentityChecked(group: RadioGroup, id: Int) {
        (group.findViewById<View>(id)?.tag as? Identity)?.also { option -> updatePickerSelection(option.type) }
    }

    // Brackets mark the selected identity, which is also stored in the view model
    private fun updatePickerSelection(identity: Int?) {
        // Called with null, every tagged button gets its plain text and the view model is left
        // unchanged.
        binding.group?.run {
            childCount.also { count ->
                if (count > 0) {
                    for (index in 0 until count) {
                        (getChildAt(index) as RadioButton).also { btn ->
                            (btn.tag as? Identity)?.also { option ->
                                if (identity != null && option.type == identity) {
                                    btn.text = "[ ${option.text} ]"
                                    // Writing the matched option here is what stores a newly
                                    // checked identity, and it re-stores the current one during
                                    // the initial pass.
                                    viewModel.identity.value = option
                                } else {
                                    btn.text = option.text
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
