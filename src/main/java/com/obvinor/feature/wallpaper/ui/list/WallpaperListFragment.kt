/*
 * Shows a paged three-column grid of wallpapers under a collapsing app bar, and opens a chosen
 * wallpaper with a shared-element transition on its cover. Each bound cover gets a transition name
 * built from its adapter position, and a click stores that position in the activity-scoped view
 * model's currentPage before navigating. On return, the exit callback maps the shared name to the
 * cover at currentPage, while onViewCreated postpones the enter transition until a pre-draw pass
 * has checked that item's position. App bar offsets drive the header fade, the list lift, the
 * refresh view's enabled state and the navigation icon.
 */
package com.obvinor.feature.wallpaper.ui.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.SharedElementCallback
import androidx.core.content.ContextCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.obvinor.feature.wallpaper.R
import com.obvinor.feature.wallpaper.WallpaperViewModel
import com.obvinor.feature.wallpaper.databinding.WallpaperItemBinding
import com.obvinor.feature.wallpaper.databinding.WallpaperListFragmentBinding
import com.obvinor.feature.wallpaper.repo.entity.Wallpaper
import com.obvinor.feature.wallpaper.widget.WallpaperItemDecoration
import com.obvinor.lib.megami.view.ViewBindingFragment
import navigation.WallpaperListDirections
import com.obvinor.lib.megami.view.KtxPagedListAdapter
import network.PagingExecutor
import kotlin.math.absoluteValue

internal class WallpaperListFragment : ViewBindingFragment<WallpaperListFragmentBinding>() {

    companion object {
        /**
         * Height-to-width ratio of each cell; on a 1080 px wide screen the image request is 360 by
         * 648 px.
         */
        const val aspectRatio = 1.8f
    }

    /**
     * Scoped to the activity, so currentPage written here is still there when this screen is shown
     * again.
     */
    private val viewModel by activityViewModels<WallpaperViewModel>()
    /**
     * Built once on first access and reused; it reads the view model, so it must not be touched
     * before the fragment is attached.
     */
    private val adapter by lazy {
        KtxPagedListAdapter.Builder<Wallpaper, WallpaperItemBinding>(this).apply {
            data = viewModel.pagedWallpapers.pagedList
            setLayoutProvider { inflater, parent ->
                WallpaperItemBinding.inflate(inflater, parent, false)
            }
            setCreator { holder ->
                holder.binding.cover.setRatio(aspectRatio)
            }
            setBinder { holder, item, which ->
                val cover = holder.binding.cover
                // The name depends only on position, so it matches the name the click listener
                // passes and the one the exit callback resolves for currentPage.
                ViewCompat.setTransitionName(cover, "image_$which")
                // Requests an image one third of the screen width wide, matching the three grid
                // columns, with the height scaled by aspectRatio.
                PagingExecutor.loadImage(
                    cover,
                    item.url,
                    R.color.megami_overlay_dark,
                    viewModel.screenSize.x / 3,
                    (viewModel.screenSize.x / 3 * aspectRatio).toInt(),
                    100
                )
            }
            setClickListener { itemView, _, which ->
                viewModel.currentPage = which
                val extras = FragmentNavigatorExtras(
                    itemView.findViewById<View>(R.id.wallpaper_cover)!! to "image_$which"
                )
                findNavController()
                    .navigate(
                        WallpaperListDirections.actionToWallpaper(),
                        extras
                    )
            }
            // Items count as the same by id, letting the paged list diff keep existing cells when
            // data reloads.
            setItemsTheSame { oldItem, newItem -> oldItem.id == newItem.id }
        }.build()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = WallpaperListFragmentBinding.inflate(inflater, container, false)

    /**
     * Remembers the last icon state so setNavigationIcon runs only when offsetAlpha crosses 0.5.
     */
    private var expanded = true

    private fun onOffsetChanged(cornerRadius: Float, layout: AppBarLayout, offset: Int) {
        // The offset runs from 0 when fully expanded to minus totalScrollRange when collapsed, so
        // with a range of 400 and an offset of -100 this gives 0.75.
        val offsetAlpha = 1f - ((offset.toFloat() / binding.appBar.totalScrollRange).absoluteValue)
        binding.run {
            // Refresh is enabled only while the bar is fully expanded, with an offset of 0.
            refresh.isEnabled = offset >= 0
            actionBarBg.alpha = offsetAlpha
            // The list is lifted by cornerRadius when expanded, and the lift drops to 0 as the bar
            // collapses.
            listWrap.translationY = -(cornerRadius * offsetAlpha)
            (offsetAlpha < 0.5).let { now ->
                if (now != expanded) {
                    // Since this starts as true, the first callback at offset 0 (offsetAlpha 1, so
                    // now is false) switches to the always-light icon.
                    expanded = now
                    if (!now) {
                        actionBar.setNavigationIcon(R.drawable.megami_ic_small_back_always_light)
                    } else {
                        actionBar.setNavigationIcon(R.drawable.megami_ic_small_back)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.actionBar)
        setExitSharedElementCallback(object : SharedElementCallback() {
            override fun onMapSharedElements(
                names: MutableList<String>, sharedElements: MutableMap<String, View>
            ) {
                // If no holder is laid out for currentPage, the map is left unchanged.
                binding.list.findViewHolderForAdapterPosition(viewModel.currentPage)?.run {
                    sharedElements[names[0]] = itemView.findViewById<View>(R.id.wallpaper_cover)!!
                }
            }
        })

        // Setup runs only when the list has no adapter yet, so listeners and decorations are not
        // added twice to the same view.
        if (binding.list.adapter == null) {
            // Held until the pre-draw listener below has had a chance to scroll to the selected
            // item.
            postponeEnterTransition()
            binding.run {
                val params = actionBar
                    .layoutParams as CollapsingToolbarLayout.LayoutParams
                // Pushes the toolbar down by the status bar height so it is drawn below the status
                // bar.
                params.topMargin = PagingExecutor.statusBarHeight(view.context)
                actionBar.layoutParams = params
                collapsingAppBar.isTitleEnabled = true
                collapsingAppBar.title = viewModel.args.title
                ContextCompat.getColorStateList(
                    view.context, android.R.color.white
                )?.let(collapsingAppBar::setExpandedTitleTextColor)
                viewModel.args.cover?.let { coverUrl ->
                    PagingExecutor.loadImage(
                        actionBarBg,
                        coverUrl,
                        R.color.megami_overlay_dark,
                        viewModel.screenSize.x,
                        resources.getDimensionPixelSize(R.dimen.wallpaper_app_bar_size),
                        100
                    )
                }
                // Read once and captured by the listener instead of being looked up on every
                // offset change.
                val cornerRadius = resources.getDimension(R.dimen.megami_panel_corner_radius)
                appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, offset ->
                    onOffsetChanged(cornerRadius, layout, offset)
                })
            }

            binding.list.run {
                val lm = GridLayoutManager(view.context, 3)
                addItemDecoration(WallpaperItemDecoration(R.dimen.wallpaper_space))
                layoutManager = lm
                adapter = this@WallpaperListFragment.adapter

                // Bring the selected item into view before resuming the shared element transition
                OneShotPreDrawListener.add(this) {
                    layoutManager?.let { manager ->
                        val view = manager.findViewByPosition(viewModel.currentPage)
                        if (view == null || manager.isViewPartiallyVisible(view, false, true)) {
                            manager.scrollToPosition(viewModel.currentPage)
                        }
                    }
                    // Runs even when the layout manager is null, so the transition is always
                    // resumed.
                    startPostponedEnterTransition()
                }
            }
        }
    }
}
