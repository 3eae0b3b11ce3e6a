/*
 * Shows the index screen as a tabbed pager with labels taken from its adapter, and sets the
 * activity title each time it resumes. An activity-scoped view model can choose the page. After
 * the pager, adapter and tab mediator are wired, the fragment registers as that view model's
 * listener, which selects the pending tab. Teardown detaches the listener before releasing the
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
import com.obvinor.feature.aibo.R
import com.obvinor.feature.aibo.adapter.AiboIndexAdapter
import com.obvinor.feature.aibo.databinding.AiboIndexFragmentBinding
import com.obvinor.lib.megami.view.ViewBindingFragment

class AiboIndexFragment : ViewBindingFragment<AiboIndexFragmentBinding>(), AiboIndexViewModel.TabSelectListener {
    private val viewModel by activityViewModels<AiboIndexViewModel>()
    private var adapter: AiboIndexAdapter? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): AiboIndexFragmentBinding {
        return AiboIndexFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = AiboIndexAdapter(this)
        // Keeps up to four pages on either side of the current one alive.
        binding.aiboIndexPager.offscreenPageLimit = 4
        binding.aiboIndexPager.adapter = adapter
        TabLayoutMediator(binding.aiboIndexTab, binding.aiboIndexPager) { tab: TabLayout.Tab, position: Int ->
            tab.text = getTabTitle(position)
        }.attach()
        // Runs after the adapter is set because attach selects the pending tab at once and then
        // resets it to 0, so a later view recreation lands on the first tab.
        viewModel.attach(this)
    }

    fun getTabTitle(position: Int): String {
        return adapter?.getTitle(position).orEmpty()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the title comes back whenever this fragment returns to the
        // foreground.
        activity?.setTitle(resources.getString(R.string.aibo_title_index))
    }

    override fun onDestroyView() {
        // Unregistering first stops dispatchTab from reaching this view after it is destroyed.
        viewModel.detach()
        binding.aiboIndexPager?.adapter = null
        adapter?.clearFragments()
        adapter = null
        super.onDestroyView()
    }

    override fun selectTab(tab: Int) {
        binding.aiboIndexPager?.setCurrentItem(tab, true)
    }
}
