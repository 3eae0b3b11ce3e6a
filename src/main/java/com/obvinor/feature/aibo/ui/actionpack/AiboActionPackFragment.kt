/*
 * Shows the action pack in a styled dialog for the default persona named by PersonaCatalog's
 * holder, with no timing or arguments. On view creation, on each resume and on every emission of
 * Cyborg's localTimeTickLiveData, the presenter's persona is compared with that default, and
 * refreshFragment runs when they differ. The presenter is attached on each resume and detached
 * when the view is destroyed.
 */
package com.obvinor.feature.aibo.ui.actionpack

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obvinor.feature.aibo.R
import com.obvinor.feature.aibo.databinding.AiboActionPackFragmentBinding
import com.obvinor.lib.cyborg.Cyborg
import com.obvinor.lib.megami.view.ViewBindingDialogFragment
import catalog.PersonaCatalog
import l8.ActionPackPresenter
import x8.PresenterHost
import x8.refreshFragment

class AiboActionPackFragment : ViewBindingDialogFragment<AiboActionPackFragmentBinding>(),
    PresenterHost<ActionPackPresenter> {

    override var presenter: ActionPackPresenter? = null

    /**
     * Asked of the catalog on every access, so a changed default is seen at the next check.
     */
    private val defaultPersona: String
        get() = PersonaCatalog.DEFAULT_PERSONA_HOLDER.defaultPersonaName()

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?,
    ): AiboActionPackFragmentBinding {
        return AiboActionPackFragmentBinding.inflate(inflater, parent, false)
    }

    override fun createPresenter(): ActionPackPresenter {
        // Passes the arguments by position, and unlike the dialog variant it passes no timing or
        // showBack here.
        return ActionPackPresenter(defaultPersona, this, binding, this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.AiboActionDialog)
    }

    override fun onResume() {
        super.onResume()

        val size = android.graphics.Point()
        requireActivity().windowManager.defaultDisplay.getRealSize(size)
        binding.frame?.let {
            val layoutParams = it.layoutParams
            layoutParams.width = size.x
            it.layoutParams = layoutParams
        }

        if (presenter?.currentPersona != defaultPersona) {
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

        // Observed with the view's lifecycle owner, so ticks stop reaching this block once the
        // view is destroyed.
        Cyborg.localTimeTickLiveData.observe(viewLifecycleOwner) {
            if (presenter?.currentPersona != defaultPersona) {
                refreshFragment()
            }
        }

        binding.cancel.setOnClickListener {
            dismiss()
        }
    }

    override fun onDismissRequest() {
        dismiss()
    }
}
