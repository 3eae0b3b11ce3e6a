/*
 * Shows a paged, pull-to-refresh list of help questions for one entry type and opens the tapped
 * question's answer. onViewCreated first copies typeId from the navigation arguments into the view
 * model. Only after that does it attach the list adapter. Attaching is the first access to the
 * lazy adapter, and the adapter draws its rows from viewModel.pagedList. The swipe indicator
 * follows the view model's refresh state, and a swipe calls its refresh function.
 */
package com.obvinor.feature.aid.ui.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.obvinor.feature.aid.R
import com.obvinor.feature.aid.databinding.AidItemAidListBinding
import com.obvinor.feature.aid.databinding.AidListFragmentBinding
import com.obvinor.feature.aid.repo.remote.entity.AidModel
import com.obvinor.lib.megami.view.KtxPagedListAdapter
import com.obvinor.lib.megami.view.ViewBindingFragment
import navigation.HelpNavigation
import paging.NetworkState
import theme.ThemeColors

class AidListFragment : ViewBindingFragment<AidListFragmentBinding>() {
    private val viewModel: AidListViewModel by viewModels()
    private val args by navArgs<AidListFragmentArgs>()

    /**
     * Built lazily, so it first exists when onViewCreated assigns it to the list, after typeId has
     * been set.
     */
    private val adapter: KtxPagedListAdapter<AidModel, AidItemAidListBinding> by lazy {
        KtxPagedListAdapter.Builder<AidModel, AidItemAidListBinding>(this).apply {
            data = viewModel.pagedList.pagedList
            setLayoutProvider { inflater, parent ->
                AidItemAidListBinding.inflate(inflater, parent, false)
            }
            // The diff treats two rows as one item when both the type id and the question match,
            // even if their answers differ.
            setItemsTheSame { oldItem, newItem ->
                oldItem.helpEntryTypeId == newItem.helpEntryTypeId && oldItem.question == newItem.question
            }
            setIdGetter {
                // Stable ids come from the question's hash, so two distinct questions with the same
                // hash share an id. Items with a null question all map to 0.
                it.question?.hashCode()?.toLong() ?: 0L
            }
            setBinder { viewHolder, item, _ ->
                viewHolder.binding.title.text = item.question
            }
            setClickListener { _, item, _ ->
                val question = item.question ?: return@setClickListener
                // When aidDetail returns null, nothing is navigated to.
                HelpNavigation.aidDetail(question, item.answer.orEmpty())?.let {
                    findNavController().navigate(it)
                }
            }
        }.build()
    }

    override fun createBinding(
        inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?
    ): AidListFragmentBinding {
        return AidListFragmentBinding.inflate(inflater, parent, false);
    }

    override fun onResume() {
        super.onResume()
        activity?.setTitle(args.title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Assigned on every view creation, before the adapter line below.
        viewModel.typeId = args.typeId

        binding.refresh.setColorSchemeColors(ThemeColors.getColor(requireContext(), R.color.megami_theme_primary))
        // The spinner shows only while the status is RUNNING. Any other status, including a
        // failure, hides it.
        viewModel.pagedList.refreshState.observe(viewLifecycleOwner) { state ->
            binding.refresh.isRefreshing = state.status == NetworkState.Status.RUNNING
        }
        binding.refresh.setOnRefreshListener {
            viewModel.pagedList.refresh.invoke()
        }
        binding.list.adapter = adapter

    }
}
