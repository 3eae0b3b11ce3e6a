/*
 * Shows the available themes in a two-column grid and switches the app theme when one is tapped.
 * The view model supplies the list, the adapter builds rows with ThemeListItemInflater and fills
 * them through ThemeItemBinder, and ThemeManager's live data triggers a full redraw whenever the
 * theme changes.
 */
package com.obvinor.mimikkoui.ui.theme

import adapters.itemAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import com.obvinor.lib.megami.view.ItemAdapter
import com.obvinor.lib.megami.view.ViewBindingFragment
import com.obvinor.mimikkoui.databinding.ThemeFragmentBinding
import com.obvinor.mimikkoui.theme.databinding.ThemeListItemBinding
import kotlinx.coroutines.launch
import qe.ThemeManager
import themes.ThemeItem

/**
 * 主题选择界面
 */
class ThemeFragment : ViewBindingFragment<ThemeFragmentBinding>() {
    private val viewModel by viewModels<ThemeViewModel>()

    /**
     * Built lazily on first use in onViewCreated, so the view model and the fragment are ready
     * before the adapter reads the theme list.
     */
    private val adapter: ItemAdapter<ThemeItem, ThemeListItemBinding> by lazy {
        itemAdapter(this) {
            items(viewModel.themes)
            bindingInflater(ThemeListItemInflater)
            onBind(ThemeItemBinder::bindItem)
            // The switch runs in the view model's scope, so it is cancelled only when the view
            // model is cleared, not when the fragment view is destroyed.
            onItemClick { _, _, item, _ ->
                viewModel.viewModelScope.launch { ThemeManager.switchTheme(item.themeType()) }
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?
    ) = ThemeFragmentBinding.inflate(inflater, parent, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recycler.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.recycler.adapter = adapter

        // Tied to viewLifecycleOwner so updates stop with the view; every row is rebound so each
        // one picks up the new theme state.
        ThemeManager.themeLiveData().observe(viewLifecycleOwner) { adapter.notifyDataSetChanged() }
    }
}
