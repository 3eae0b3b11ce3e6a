/*
 * Shows a list of tools and a dismissible tip. Each tool's icon and optional text image come from
 * the view model's LiveData through a lazily built adapter, and clicking a tool navigates to it
 * with that tool as the argument. The tip's visibility is re-read on every resume and turned off
 * when the tip is closed.
 */
package com.obvinor.feature.aid.ui.tools

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import com.obvinor.feature.aid.R
import com.obvinor.feature.aid.databinding.AidToolsFragmentBinding
import com.obvinor.feature.aid.databinding.AidToolsItemBinding
import com.obvinor.feature.aid.repo.local.entity.Tool
import com.obvinor.lib.megami.view.ViewBindingFragment
import directions.ToolsFragmentDirections
import adapter.ItemAdapterFactory

class ToolsFragment : ViewBindingFragment<AidToolsFragmentBinding>() {

    /**
     * Scoped to the activity's store, so fragments in the same activity share one instance and its
     * tip state.
     */
    private val viewModel: ToolsViewModel by createViewModelLazy(
        ToolsViewModel::class,
        { requireActivity().viewModelStore },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    private val adapter: ItemAdapterFactory.Adapter<Tool, AidToolsItemBinding> by lazy {

        ItemAdapterFactory.itemAdapter<Tool, AidToolsItemBinding>(this) {

            items(viewModel.toolsLive)

            layout { inflater, parent ->
                AidToolsItemBinding.inflate(inflater, parent, false)
            }

            // A null text means an icon-only tool, which hides both its background and the text
            // area. Both branches set visibility, so the result depends only on the tool being
            // bound.
            binder { _, holder, tool, _ ->

                if (tool.text == null) {

                    holder.binding.toolsItemBg.visibility = View.GONE
                    holder.binding.toolsItemTextWrap.visibility = View.GONE

                } else {
                    holder.binding.toolsItemBg.visibility = View.VISIBLE
                    holder.binding.toolsItemTextWrap.visibility = View.VISIBLE

                    // The text is a drawable resource id, not a string.
                    holder.binding.toolsItemText.setImageResource(tool.text)
                }

                holder.binding.toolsItemIc.setImageResource(tool.icon)
            }

            onItemClick { _, _, tool, _ ->

                findNavController().navigate(ToolsFragmentDirections.actionOpenTool(tool))
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ) = AidToolsFragmentBinding.inflate(inflater, parent, false)

    override fun onResume() {
        super.onResume()

        // The title is set on each resume, so it is restored when returning from an opened tool.
        activity?.title = getString(R.string.aid_title_tools)

        // The tip setting is re-read here so a change made elsewhere shows up when the screen
        // comes back.
        refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        binding.list.adapter = adapter
        binding.closeTip.setOnClickListener { onCloseTipClick(it) }
    }

    private fun onCloseTipClick(v: View?) {

        // The choice is saved before the view is hidden, so later resumes keep the tip hidden.
        viewModel.setShowTip(false)

        // The tip view is nullable in the binding, so some layout variants lack it and this does
        // nothing there.
        binding.tip?.visibility = View.GONE
    }

    fun refresh() {

        binding.tip?.visibility = if (viewModel.shouldShowTip) View.VISIBLE else View.GONE
    }
}
