/*
 * A dialog that shows the progress of a download task observed through LiveData, with a stage
 * label, a percentage and a progress bar. The caller must assign data and cancelHandler before the
 * view is created; titleResId and onComplete are optional. onViewCreated sets the title,
 * subscribes bindState to data and wires the two buttons. bindState runs onComplete and closes the
 * dialog once the task reports a successful completion. Cancel runs cancelHandler before
 * dismissing, while close only dismisses.
 */
package com.obvinor.feature.aibo.ui.download

import android.app.Dialog
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.LiveData
import androidx.work.WorkInfo
import com.obvinor.feature.aibo.R
import com.obvinor.feature.aibo.databinding.AiboDownloadFragmentBinding
import com.obvinor.lib.megami.view.ViewBindingDialogFragment
import download.DownloadManager.DownloadTask
import download.DownloadState

class AiboDownloadFragment : ViewBindingDialogFragment<AiboDownloadFragmentBinding>() {

    @StringRes
    var titleResId = 0

    /**
     * Must be set before onViewCreated runs, since observing an unset lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var data: LiveData<DownloadTask?>

    /**
     * Runs only from the negative button, and always before the dialog is dismissed.
     */
    lateinit var cancelHandler: () -> Unit

    var onComplete: () -> Unit = {}

    private fun bindState(state: DownloadTask?) {
        // Null emissions are ignored, so the last shown state stays on screen.
        state ?: return
        binding.aiboDowloadDialogLabel?.text =
            context?.let { toDownloadStage(state.procType)?.text(it) }
        binding.aiboDowloadDialogValue?.text = "${state.progress}%"
        // A progress of 0 is shown as an indeterminate bar rather than an empty one.
        if (state.progress == 0) {
            binding.aiboDowloadDialogProgress?.isIndeterminate = true
        } else {
            binding.aiboDowloadDialogProgress?.isIndeterminate = false
            binding.aiboDowloadDialogProgress?.progress = state.progress
        }
        // Both checks are required: a "complete" stage whose work state is not SUCCEEDED keeps the
        // dialog open with the Completing label.
        if (state.procType == "complete" && state.workState == WorkInfo.State.SUCCEEDED) {
            onComplete()
            dismiss()
        }
    }

    private fun onCancelClicked(view: View) {
        cancelHandler()
        dismiss()
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    /**
     * Any unknown stage string maps to null, which leaves the label text null and therefore blank.
     */
    fun toDownloadStage(procType: String): DownloadState? {
        return when (procType) {
            "download" -> DownloadState.DOWNLOADING
            "transfer" -> DownloadState.TRANSFERRING
            "verify" -> DownloadState.VERIFYING
            "complete" -> DownloadState.COMPLETING
            else -> null
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): AiboDownloadFragmentBinding {
        return AiboDownloadFragmentBinding.inflate(inflater, parent, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.AiboDownloadDialog)
    }

    override fun onResume() {
        super.onResume()
        // Stretch the dialog frame to the full display width
        val size = Point()
        requireActivity().windowManager.defaultDisplay.getRealSize(size)
        binding.aiboDowloadDialogFrame?.run {
            updateLayoutParams<ViewGroup.LayoutParams> {
                width = size.x
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // titleResId may not have been set
        with(binding.aiboDowloadDialogTitle) {
            // With the default value of 0, setText throws Resources.NotFoundException; runCatching
            // swallows it and leaves the title unchanged.
            runCatching {
                setText(titleResId)
            }
        }
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and resume on a
        // new view.
        data.observe(viewLifecycleOwner) { d ->
            bindState(d)
        }
        binding.aiboDownloadDialogNegative.setOnClickListener {
            onCancelClicked(it)
        }
        binding.aiboDownloadDialogPositive.setOnClickListener {
            onCloseClicked(it)
        }
    }
}
