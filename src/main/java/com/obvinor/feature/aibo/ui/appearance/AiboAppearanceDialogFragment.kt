/*
 * Shows a dialog with the appearance of the persona tied to a DialogTiming. The timing is stored
 * in the fragment arguments, and each read of the persona asks AiboRepository for that timing's
 * duty, falling back to the catalog default. The presenter is built over the dialog's
 * appearanceBody, with this fragment as both host and dismiss host. onViewCreated calls
 * refreshFragment; onResume widens the frame, calls refreshFragment again if the presenter's
 * persona no longer matches, then attaches the presenter; onDestroyView detaches it.
 */
package com.obvinor.feature.aibo.ui.appearance

import android.app.Dialog
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obvinor.feature.aibo.R
import com.obvinor.feature.aibo.databinding.AiboAppearanceDialogFragmentBinding
import com.obvinor.lib.megami.view.ViewBindingDialogFragment
import repository.AiboRepository
import x8.PresenterHost
import x8.refreshFragment
import catalog.PersonaCatalog
import presentation.AppearancePresenter
import timing.DialogTiming

class AiboAppearanceDialogFragment() :
    ViewBindingDialogFragment<AiboAppearanceDialogFragmentBinding>(),
    PresenterHost<AppearancePresenter> {

    /** The timing goes into the arguments, so the dialog is built again with it after recreation. */
    constructor(timing: DialogTiming) : this() {
        arguments = Bundle().apply { putSerializable("timing", timing) }
    }

    /**
     * Read from the arguments on each access, so it throws if the no-argument constructor ran
     * without arguments or the "timing" key is missing.
     */
    private val timing: DialogTiming
        get() = requireArguments().getSerializable("timing") as DialogTiming

    override var presenter: AppearancePresenter? = null

    /**
     * Recomputed on every read, so onResume compares against the current duty; a null duty or a
     * null persona both yield the default.
     */
    private val persona: String
        get() = AiboRepository.getDuty(timing)?.persona ?: PersonaCatalog.defaultPersona()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): AiboAppearanceDialogFragmentBinding {
        return AiboAppearanceDialogFragmentBinding.inflate(inflater, container, false)
    }

    override fun createPresenter(): AppearancePresenter {
        return AppearancePresenter(
            persona = persona,
            host = this,
            ui = binding.appearanceBody,
            dismissHost = this,
            timing = timing,
            false
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.AiboActionDialog)
    }

    override fun onDestroyView() {
        // Detached before super.onDestroyView, while the binding the presenter was built over
        // still exists.
        presenter?.detach()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // 强制dialog宽度顶格
        val point = Point()
        // getRealSize gives the full display size, so on a display 1080 px wide the frame width
        // becomes 1080; the safe call skips this when appearanceFrame is null.
        requireActivity().windowManager.defaultDisplay.getRealSize(point)
        binding.appearanceFrame?.run {
            val params = layoutParams
            params.width = point.x
            layoutParams = params
        }

        // With no presenter the left side is null, which never equals the persona, so
        // refreshFragment also runs then.
        if (presenter?.currentPersona != persona) {
            refreshFragment()
        }

        presenter?.attach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshFragment()
        binding.appearanceCancel.setOnClickListener { dismiss() }
    }

    override fun onDismissRequest() {
        dismiss()
    }
}
