/*
 * Shows the appearance of the catalog's default persona inside the activity, with a presenter
 * built over the whole binding. refreshFragment runs on view creation. It runs again on resume, on
 * each local time tick and when the shared view model reports the default persona, but only when
 * the presenter's persona differs from the default. The view-model listener is set in
 * onViewCreated and cleared in onDestroyView, and dismiss requests are ignored.
 */
package com.obvinor.feature.aibo.ui.appearance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.obvinor.feature.aibo.AiboTutorialViewModel
import com.obvinor.feature.aibo.databinding.AiboAppearanceFragmentBinding
import com.obvinor.lib.cyborg.Cyborg
import com.obvinor.lib.megami.view.ViewBindingFragment
import x8.PresenterHost
import x8.refreshFragment
import catalog.PersonaCatalog
import presentation.AppearancePresenter

class AiboAppearanceFragment :
    ViewBindingFragment<AiboAppearanceFragmentBinding>(),
    PresenterHost<AppearancePresenter>,
    AiboAppearanceViewModel.Listener {

    override var presenter: AppearancePresenter? = null

    /**
     * Changes to any persona other than the default are ignored, and nothing is refreshed if the
     * presenter already shows the default.
     */
    override fun onPersonaChanged(persona: String) {
        if (persona == defaultPersona) {
            if (presenter?.currentPersona != defaultPersona) {
                refreshFragment()
            }
        }
    }

    private val defaultPersona: String
        get() = PersonaCatalog.defaultPersona()

    /**
     * Both view models are scoped to the activity, so they are shared with other fragments in the
     * same activity.
     */
    private val tutorialViewModel by activityViewModels<AiboTutorialViewModel>()
    private val appearanceViewModel by activityViewModels<AiboAppearanceViewModel>()
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): AiboAppearanceFragmentBinding {
        return AiboAppearanceFragmentBinding.inflate(inflater, container, false)
    }

    override fun createPresenter(): AppearancePresenter {
        return AppearancePresenter(defaultPersona, this, binding, this)
    }

    override fun onDestroyView() {
        // Cleared before the view goes away so the view model no longer calls onPersonaChanged on
        // a fragment without a binding.
        appearanceViewModel.clearListener()
        presenter?.detach()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if (presenter?.currentPersona != defaultPersona) {
            refreshFragment()
        }

        presenter?.attach()

        tutorialViewModel.showGuide(
            "aibo",
            5,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appearanceViewModel.setListener(this)

        refreshFragment()

        // Observed with viewLifecycleOwner, so ticks stop arriving once the view is destroyed;
        // each tick refreshes only on a persona mismatch.
        Cyborg.localTimeTickLiveData.observe(viewLifecycleOwner) {
            if (presenter?.currentPersona != defaultPersona) {
                refreshFragment()
            }
        }
    }

    override fun onDismissRequest() {

    }

}
