/*
 * Shows the aid types as a paged list with pull-to-refresh, and opens the aid list for a type when
 * it is tapped. On view creation, the fragment tints the refresh spinner and attaches a lazily
 * built adapter. That adapter reads the view model's paged list. The same Listing's network state
 * drives the spinner, and a swipe calls its refresh.
 */
package com.obvinor.feature.aid.ui.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.obvinor.feature.aid.R
import com.obvinor.feature.aid.databinding.AidCategoryFragmentBinding
import com.obvinor.feature.aid.databinding.AidItemAidListBinding
import com.obvinor.feature.aid.repo.remote.entity.AidTypeModel
import com.obvinor.lib.megami.view.ViewBindingFragment
import paging.NetworkState
import navigation.HelpNavigation
import com.obvinor.lib.megami.view.KtxPagedListAdapter
import theme.ThemeColors

class AidCategoryFragment : ViewBindingFragment<AidCategoryFragmentBinding>() {

    private val viewModel by viewModels<AidCategoryViewModel>()

    /**
     * Setting the title here rather than once means it is applied again each time the fragment
     * returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        activity?.title = getString(R.string.aid_title_category)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ) = AidCategoryFragmentBinding.inflate(inflater, parent, false)

    /**
     * Lazy, so the adapter and the view model behind it are first created when onViewCreated
     * attaches the adapter, not at construction.
     */
    private val pagingAdapter by lazy {
        KtxPagedListAdapter.Builder<AidTypeModel, AidItemAidListBinding>(this).apply {
            data = viewModel.pagedList.pagedList
            setLayoutProvider { inflater, parent ->
                AidItemAidListBinding
                    .inflate(inflater, parent, false)
            }
            // Rows match by type id only, so two rows with null ids count as the same item.
            setItemsTheSame { old, new -> old.helpEntryTypeId == new.helpEntryTypeId }
            // Item ids are derived from the type id's hash, 0 when the id is missing
            setIdGetter { data -> data.helpEntryTypeId?.hashCode()?.toLong() ?: 0L }
            setBinder { holder, data, _ ->
                holder.binding.title.text = data.helpEntryTypeName
            }
            // A tap navigates only when the type id is non-null and aidList returns a destination;
            // otherwise it does nothing.
            setClickListener { _, data, _ ->
                data.helpEntryTypeId?.let { typeId ->
                    HelpNavigation.aidList(typeId, data.helpEntryTypeName)
                        ?.let(findNavController()::navigate)
                }
            }
        }.build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.refresh.setColorSchemeColors(
            ThemeColors.resolveColor(requireContext(), R.color.megami_theme_primary)
        )
        // Observing with viewLifecycleOwner drops this observer when the view is destroyed. The
        // spinner shows only while the status is RUNNING.
        viewModel.pagedList.networkState.observe(viewLifecycleOwner) { state ->
            binding.refresh.isRefreshing = state.status == NetworkState.Status.RUNNING
        }
        binding.refresh.setOnRefreshListener {
            viewModel.pagedList.refresh()
        }
        binding.list.adapter = pagingAdapter
    }
}
