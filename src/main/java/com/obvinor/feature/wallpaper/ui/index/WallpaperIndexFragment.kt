/*
 * Shows a three-column grid of wallpaper index blocks and acts as the listener of
 * WallpaperIndexViewModel, which drives the screen through showLoading, showItems, onEntryClick,
 * onBlockClick and onBind. onCreate registers the fragment with setView before onViewCreated can
 * call loadIndex, so every callback from the first load has a receiver. Entry and block clicks are
 * turned into navigation directions from WallpaperNavigation, and a null direction means the click
 * does nothing. The adapter and the loaded flag belong to the fragment instance rather than its
 * view, so a recreated view reuses the rendered items instead of loading again.
 */
package com.obvinor.feature.wallpaper.ui.index

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.forEach
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.angcyo.dsladapter.DslAdapter
import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.dslSpanSizeLookup
import com.obvinor.feature.wallpaper.R
import com.obvinor.feature.wallpaper.WallpaperTutorialViewModel
import com.obvinor.feature.wallpaper.databinding.WallpaperIndexFragmentBinding
import com.obvinor.feature.wallpaper.repo.entity.IWallpaperBlock
import com.obvinor.feature.wallpaper.repo.entity.Type
import com.obvinor.feature.wallpaper.widget.WallpaperItemDecoration
import com.obvinor.lib.megami.view.ViewBindingFragment
import navigation.WallpaperNavigation

internal class WallpaperIndexFragment : ViewBindingFragment<WallpaperIndexFragmentBinding>(),
    WallpaperIndexViewModel.Listener {
    /**
     * Scoped to this fragment, while tutorialViewModel below is shared with the host activity.
     */
    private val indexViewModel: WallpaperIndexViewModel by viewModels()

    private val tutorialViewModel: WallpaperTutorialViewModel by activityViewModels()

    /**
     * One adapter per fragment instance, so each new RecyclerView gets the same items back.
     */
    private val adapter by lazy { DslAdapter() }

    /**
     * Set only in onViewCreated. It stays true when just the view is destroyed, which stops a
     * reload.
     */
    @Volatile
    private var loaded = false

    override fun onEntryClick(view: View, id: Int) {
        // Maps the clicked entry's view id to a destination. Any other id gives null.
        val navDirections = when (id) {
            R.id.wallpaper_entry_album -> {
                WallpaperNavigation.instance.toCategories(getString(R.string.wallpaper_title_categories))
            }
            R.id.wallpaper_entry_anim -> {
                // 动画壁纸
                WallpaperNavigation.instance.toCollection(
                    indexViewModel.animCategoryId,
                    getString(R.string.wallpaper_cat_title_anim)
                )
            }
            R.id.wallpaper_entry_game -> {
                // 游戏
                WallpaperNavigation.instance.toCollection(
                    indexViewModel.gameCategoryId,
                    getString(R.string.wallpaper_cat_title_game)
                )
            }
            R.id.wallpaper_entry_subject -> {
                // 专题
                WallpaperNavigation.instance.toSpecial(getString(R.string.wallpaper_title_special))
            }
            else -> {
                null
            }
        }
        navDirections?.let {
            findNavController().navigate(it)
        }
    }

    override fun showLoading() {
        binding.refresh.isRefreshing = true
    }

    override fun showItems(items: List<DslAdapterItem>) {
        // A refresh can end through here without showLoading, so the spinner is always turned
        // off before the new items are rendered.
        binding.refresh.isRefreshing = false
        adapter.render {
            clearItems()
            addLastItem(items)
        }
    }

    override fun onBlockClick(block: IWallpaperBlock) {
        // A missing title is passed on as an empty string.
        val navDirections = when (block.contentType) {
            Type.CATEGORY -> {
                WallpaperNavigation.instance.toCategories(block.title.orEmpty())
            }
            Type.COLLECTION -> {
                WallpaperNavigation.instance.toCollection(
                    block.id,
                    block.title.orEmpty()
                )
            }
            Type.SPECIAL -> {
                WallpaperNavigation.instance.toSpecial(block.title.orEmpty())
            }
            Type.WALLPAPER -> {
                // A wallpaper block without an id produces no navigation. Content types not listed
                // here are ignored the same way.
                val blockId = block.id
                if (blockId != null) {
                    WallpaperNavigation.instance.toWallpaper(blockId, block.title.orEmpty(), block.cover, block.type)
                } else {
                    null
                }
            }
            else -> null
        }

        navDirections?.let {
            findNavController().navigate(it)
        }
    }

    override fun onBind(view: View) {
        // Hands the bound view to the activity-scoped tutorial model so it can show its anchor
        // guide.
        tutorialViewModel.showAnchorGuide(view)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): WallpaperIndexFragmentBinding {
        // attachToParent is false because the fragment adds the returned view itself.
        return WallpaperIndexFragmentBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        indexViewModel.setView(this)
        // Without this, onPrepareOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The menu is cleared and inflated again on every prepare so items are never added twice.
        menu.clear()
        requireActivity().menuInflater.inflate(R.menu.wallpaper_menu_lib, menu)
        // An item with a custom action view gets its own click listener that forwards the item.
        // Items without one keep the normal menu handling.
        menu.forEach { item ->
            item.actionView?.setOnClickListener {
                dispatchMenuItem(item, it)
            }
        }
        super.onPrepareOptionsMenu(menu)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().title = getString(R.string.wallpaper_title_lib)
        binding.refresh.setColorSchemeResources(R.color.megami_theme_primary)
        // A swipe asks for a fresh load. showItems later turns the spinner off.
        binding.refresh.setOnRefreshListener {
            indexViewModel.loadIndex()
        }

        // Three spans per row. dslSpanSizeLookup lets each adapter item choose how many of the
        // three it takes.
        binding.list.layoutManager = GridLayoutManager(view.context, 3).also {
            it.dslSpanSizeLookup(adapter)
        }
        binding.list.addItemDecoration(WallpaperItemDecoration())
        binding.list.adapter = adapter
        // load only once; later view recreations keep the current items
        if (loaded.not()) {
            loaded = true
            indexViewModel.loadIndex()
        }
    }

    private fun dispatchMenuItem(menuItem: MenuItem, view: View) {
        // Sends the item to the activity's handler. Nothing happens if the fragment is not
        // attached.
        activity?.onOptionsItemSelected(menuItem)
    }
}
