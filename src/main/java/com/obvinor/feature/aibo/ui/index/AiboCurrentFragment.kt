/*
 * Shows a tabbed pager whose tab labels come from its adapter and whose page can be chosen through
 * an activity-scoped view model. Once the view is built, the pager, adapter and tab mediator are
 * wired, and then the fragment registers as the view model's listener. Registering at once selects
 * the stored pending tab. On view teardown the listener is removed before the pager lets go of its
 * adapter.
 */
package com.obvinor.feature.aibo.ui.index

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.obvinor.feature.aibo.adapter.AiboCurrentAdapter
import com.obvinor.feature.aibo.databinding.AiboCurrentFragmentBinding
import com.obvinor.lib.megami.view.ViewBindingFragment

class AiboCurrentFragment : ViewBindingFragment<AiboCurrentFragmentBinding>(), AiboCurrentViewModel.TabSelectListener {
    private val viewModel by activityViewModels<AiboCurrentViewModel>()
    private var adapter: AiboCurrentAdapter? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): AiboCurrentFragmentBinding {
        return AiboCurrentFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = AiboCurrentAdapter(this)
        // Keeps pages up to two positions on either side of the current one alive.
        binding.aiboCurrentPager.offscreenPageLimit = 2
        binding.aiboCurrentPager.adapter = adapter
        TabLayoutMediator(binding.aiboCurrentTab, binding.aiboCurrentPager) { tab: TabLayout.Tab, position: Int ->
            tab.text = getTabTitle(position)
        }.attach()
        // Must follow the adapter assignment, because attach calls selectTab immediately; for
        // example, a pendingTab of 1 scrolls to the second page.
        viewModel.attach(this)
    }

    fun getTabTitle(position: Int): String {
        return adapter?.getTitle(position).orEmpty()
    }

    override fun onDestroyView() {
        // Detaching first means a later dispatchTab no longer reaches this fragment's destroyed
        // view.
        viewModel.detach()
        binding.aiboCurrentPager?.adapter = null
        adapter?.clearFragments()
        adapter = null
        super.onDestroyView()
    }

    override fun selectTab(tab: Int) {
        binding.aiboCurrentPager?.setCurrentItem(tab, true)
    }
}
