/*
 * Hosts the persona list as a plain fragment for the default persona. It is wired to an
 * activity-scoped list view model that calls back through onRefresh, and to a tutorial view model
 * that shows a guide on each resume. It remembers the last DialogTiming seen, and on a local time
 * tick that finds a new one it reloads the default persona after a short delay. Dismiss requests
 * reload the persona instead of closing anything.
 */
package com.obvinor.feature.aibo.ui.aibolist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import com.obvinor.feature.aibo.AiboTutorialViewModel
import com.obvinor.feature.aibo.databinding.AiboListFragmentBinding
import com.obvinor.lib.cyborg.Cyborg
import com.obvinor.lib.megami.view.ViewBindingFragment
import timing.DialogTiming
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import catalog.PersonaCatalog
import m8.ListPresenter
import x8.PresenterHost
import x8.refreshFragment

class AiboListFragment : ViewBindingFragment<AiboListFragmentBinding>(),
    AiboListViewModel.ListActionListener, PresenterHost<ListPresenter> {

    override var presenter: ListPresenter? = null

    /**
     * Both view models are shared with the host activity, so they outlive this fragment's view.
     */
    private val listViewModel by activityViewModels<AiboListViewModel>()
    private val tutorialViewModel by activityViewModels<AiboTutorialViewModel>()

    private val defaultPersona: String
        get() = PersonaCatalog.defaultPersona()

    /**
     * Set when the fragment is created and changed only by the tick observer, so it holds the last
     * timing acted on.
     */
    private var timing: DialogTiming = DialogTiming.current()

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?,
    ): AiboListFragmentBinding {
        return AiboListFragmentBinding.inflate(inflater, parent, false)
    }

    override fun createPresenter(): ListPresenter {
        return ListPresenter(defaultPersona, this, binding, this)
    }

    override fun onResume() {
        super.onResume()
        presenter?.attach()
        tutorialViewModel.showGuide("aibo", 4)
    }

    override fun onDestroyView() {
        presenter?.detach()
        // Paired with setRefreshListener in onViewCreated, so the shared view model keeps no
        // listener for a destroyed view.
        listViewModel.clearRefreshListener()
        super.onDestroyView()
    }

    override fun onDismissRequest() {
        presenter?.loadPersona(defaultPersona)
    }

    override fun onRefresh() {
        presenter?.loadPersona(defaultPersona)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listViewModel.setRefreshListener(this)

        refreshFragment()

        Cyborg.localTimeTickLiveData.observe(viewLifecycleOwner) {
            // 时段切换后，稍等片刻再重新加载角色
            if (DialogTiming.current() != timing) {
                timing = DialogTiming.current()

                // Runs in the activity-scoped view model's scope rather than the view's, so the
                // delayed load can fire after the view is gone, and the null-safe call skips it
                // when no presenter is set.
                listViewModel.viewModelScope.launch(Dispatchers.Main) {
                    delay(200L)
                    presenter?.loadPersona(defaultPersona)
                }
            }
        }
    }

    companion object {
        const val TAG_POPUP_MENU = "popup_menu"
    }
}
