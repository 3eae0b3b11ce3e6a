/*
 * Shows the action pack in a styled dialog bound to one DialogTiming kept in its arguments. The
 * persona comes from AiboRepository's duty for that timing, or else PersonaCatalog's default, and
 * feeds an ActionPackPresenter. refreshFragment runs on view creation and on any resume where the
 * presenter's persona no longer matches. The presenter is attached on each resume, detached on
 * view destruction, and can close the dialog through onDismissRequest.
 */
package com.obvinor.feature.aibo.ui.actionpack

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import repository.AiboRepository
import com.obvinor.feature.aibo.R
import com.obvinor.feature.aibo.databinding.AiboActionPackFragmentBinding
import com.obvinor.lib.megami.view.ViewBindingDialogFragment
import timing.DialogTiming
import catalog.PersonaCatalog
import l8.ActionPackPresenter
import x8.PresenterHost
import x8.refreshFragment

class AiboActionPackDialogFragment() : ViewBindingDialogFragment<AiboActionPackFragmentBinding>(),
    PresenterHost<ActionPackPresenter> {

    /** The timing goes into the arguments, so the dialog is built again with it after recreation. */
    constructor(timing: DialogTiming) : this() {
        arguments = Bundle().apply { putSerializable("timing", timing) }
    }

    /**
     * Throws if the fragment was created without arguments, as with the bare constructor, or if
     * the stored value is not a DialogTiming.
     */
    private val timing: DialogTiming
        get() = requireArguments().getSerializable("timing") as DialogTiming

    /**
     * Read afresh on every access, so a duty change in the repository shows up at the next resume
     * check.
     */
    private val persona: String
        get() = AiboRepository.getDuty(timing)?.persona
            ?: PersonaCatalog.defaultPersona()

    override var presenter: ActionPackPresenter? = null

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?,
    ): AiboActionPackFragmentBinding {
        return AiboActionPackFragmentBinding.inflate(inflater, parent, false)
    }

    override fun createPresenter(): ActionPackPresenter {
        return ActionPackPresenter(
            currentPersona = persona,
            dismissRequestListener = this,
            binding = binding,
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

        // 动态设置 Dialog 宽度
        val size = android.graphics.Point()
        // Fills size with the full display size in pixels, so on a 1080-pixel-wide screen the
        // frame becomes 1080 wide.
        requireActivity().windowManager.defaultDisplay.getRealSize(size)
        binding.frame?.let {
            val layoutParams = it.layoutParams
            layoutParams.width = size.x
            it.layoutParams = layoutParams
        }

        // 如果角色被切到别的了，刷新
        if (presenter?.currentPersona != persona) {
            // With no presenter yet, null differs from any persona, so this branch also runs.
            refreshFragment()
        }

        // Runs on every resume while detach runs only in onDestroyView, so one view can see
        // several attach calls.
        presenter?.attach()
    }

    override fun onDestroyView() {
        presenter?.detach()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        refreshFragment()

        binding.cancel.setOnClickListener {
            dismiss()
        }
    }

    override fun onDismissRequest() {
        dismiss()
    }
}
