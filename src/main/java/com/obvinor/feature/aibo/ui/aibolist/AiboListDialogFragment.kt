/*
 * Shows the persona list in a styled dialog bound to one DialogTiming kept in its arguments. The
 * persona is the repository's duty persona for that timing, or else the catalog default, and is
 * handed to a ListPresenter together with only the body part of the binding. refreshFragment runs
 * on view creation and on any resume where the presenter's persona differs. The presenter is
 * attached on each resume and detached on view destruction.
 */
package com.obvinor.feature.aibo.ui.aibolist

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import repository.AiboRepository
import com.obvinor.feature.aibo.R
import com.obvinor.feature.aibo.databinding.AiboListDialogFragmentBinding
import com.obvinor.lib.megami.view.ViewBindingDialogFragment
import timing.DialogTiming
import catalog.PersonaCatalog
import m8.ListPresenter
import x8.PresenterHost
import x8.refreshFragment

class AiboListDialogFragment() : ViewBindingDialogFragment<AiboListDialogFragmentBinding>(),
    PresenterHost<ListPresenter> {

    /** The timing goes into the arguments, so the dialog is built again with it after recreation. */
    constructor(timing: DialogTiming) : this() {
        arguments = Bundle().apply { putSerializable("timing", timing) }
    }

    /**
     * Throws if no arguments were set, as after the bare constructor, or if the value is not a
     * DialogTiming.
     */
    private val timing: DialogTiming
        get() = requireArguments().getSerializable("timing") as DialogTiming

    private val persona: String
        get() = AiboRepository.getDuty(timing)?.persona
            ?: PersonaCatalog.defaultPersona()

    override var presenter: ListPresenter? = null

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?,
    ): AiboListDialogFragmentBinding {
        return AiboListDialogFragmentBinding.inflate(inflater, parent, false)
    }

    override fun createPresenter(): ListPresenter {
        // The persona goes into the defaultPersonaHolder parameter, while onResume compares it
        // against the presenter's currentPersona.
        return ListPresenter(
            defaultPersonaHolder = persona,
            dismissRequestListener = this,
            body = binding.body,
            lifecycle = this,
            timing = timing,
            showBack = false,
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.AiboActionDialog)
    }

    override fun onResume() {
        super.onResume()

        val size = android.graphics.Point()
        requireActivity().windowManager.defaultDisplay.getRealSize(size)
        // aiboListFrame is nullable in the binding, so where the layout lacks it the width step is
        // skipped.
        binding.aiboListFrame?.let {
            val layoutParams = it.layoutParams
            layoutParams.width = size.x
            it.layoutParams = layoutParams
        }

        // A null presenter also takes this branch, since null never equals a persona string.
        if (presenter?.currentPersona != persona) {
            refreshFragment()
        }

        presenter?.attach()
    }

    override fun onDestroyView() {
        presenter?.detach()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        refreshFragment()

        binding.aiboListCancel.setOnClickListener {
            dismiss()
        }
    }

    override fun onDismissRequest() {
        dismiss()
    }
}
