/*
 * Binds a header block that holds a banner carousel of wallpaper categories and four entry
 * shortcuts. The item builds its carousel adapter once from the given categories. Each bind
 * attaches that adapter only if the banner doesn't already hold it, then restyles the indicator
 * and pads the banner's inner ViewPager2 pages. The CarouselListener is told of each bind with the
 * item view, and of taps on the entry views, each of which reports its own id so one handler can
 * tell them apart.
 */
package com.obvinor.feature.wallpaper.item

import android.view.View
import androidx.annotation.IdRes
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.obvinor.feature.wallpaper.R
import com.obvinor.feature.wallpaper.adapter.WallpaperCarouselAdapter
import com.obvinor.feature.wallpaper.databinding.WallpaperLayoutCarouselBinding
import com.obvinor.feature.wallpaper.repo.entity.WallpaperCategory
import com.youth.banner.config.IndicatorConfig
import listener.OnBlockClickListener
import theme.ThemeColors

/**
 * Keeps the listener for bind and entry callbacks, while block clicks from the carousel pages go
 * through the adapter instead.
 */
class WallpaperCarouselItem(
    categories: List<WallpaperCategory>,
    private val carouselListener: CarouselListener,
    onBlockClickListener: OnBlockClickListener,
) : DslAdapterItem() {
    /**
     * Created once per item, so every rebind sees the same instance and the identity check below
     * can skip re-attaching it.
     */
    private val adapter = WallpaperCarouselAdapter(categories, onBlockClickListener)

    init {
        itemLayoutId = R.layout.wallpaper_layout_carousel
        // Asks for 3 spans, as WallpaperTitleItem does, while the category and collection cells
        // leave the span count unset.
        itemSpanCount = 3
    }

    override fun onItemBind(itemHolder: DslViewHolder, itemPosition: Int, adapterItem: DslAdapterItem, payloads: List<Any>) {
        super.onItemBind(itemHolder, itemPosition, adapterItem, payloads)
        val binding = WallpaperLayoutCarouselBinding.bind(itemHolder.itemView)
        // Runs before the pager is configured, on every bind, including rebinds of a recycled
        // view.
        carouselListener.onBind(itemHolder.itemView)

        with(binding.carouselPager) {
            // Only set the adapter when the view does not already hold this item's, since setting
            // it again on each rebind would reset the banner's pages.
            if (this.adapter !== this@WallpaperCarouselItem.adapter) {
                setAdapter(this@WallpaperCarouselItem.adapter)
            }

            setIndicator(binding.carouselIndicator, false)

            // The colors are read from ThemeColors on every bind, so a rebind picks up the current
            // theme values.
            with(binding.carouselIndicator.indicatorConfig) {
                setNormalColor(ThemeColors.getColor(
                    context, R.color.megami_bg_light
                ))
                setSelectedColor(ThemeColors.getColor(
                    context, R.color.megami_theme_primary
                ))
                setGravity(IndicatorConfig.Direction.CENTER)
                setIndicatorSpace(context.resources.getDimensionPixelSize(
                    R.dimen.megami_common_padding_small
                ))
            }

            // Horizontal inset for each page list below; with 16px padding, for example, a page is
            // 32px narrower than the pager and 16px of the pages beside it show on each side.
            val padding = resources.getDimensionPixelSize(R.dimen.megami_common_padding)

            // Pad the banner's inner pager so neighbouring pages stay visible
            children.filter {
                it is ViewPager2
            }.map {
                it as ViewPager2
            }.forEach { vpChild ->
                with(vpChild) {
                    // With clipping off on both the ViewPager2 and its RecyclerView, pages drawn
                    // in the padded area show instead of being cut at the pager's edges.
                    clipToPadding = false
                    clipChildren = false
                    // Keeps up to 3 pages on each side laid out, so the pages peeking into the
                    // padding already exist.
                    offscreenPageLimit = 3
                    // Clears any page transformer, so pages are placed without extra transforms.
                    setPageTransformer(null)
                }

                vpChild.children.filter {
                    it is RecyclerView
                }.map {
                    it as RecyclerView
                }.forEach {
                    with(it) {
                        setPadding(padding, 0, padding, 0)
                        clipToPadding = false
                        clipChildren = false
                    }
                }
            }
        }

        // Each bind registers these handlers again, and each one forwards the tapped view together
        // with its own id.
        itemHolder.click(R.id.wallpaper_entry_album) {
            carouselListener.onEntryClick(it, R.id.wallpaper_entry_album)
        }

        itemHolder.click(R.id.wallpaper_entry_anim) {
            carouselListener.onEntryClick(it, R.id.wallpaper_entry_anim)
        }

        itemHolder.click(R.id.wallpaper_entry_game) {
            carouselListener.onEntryClick(it, R.id.wallpaper_entry_game)
        }

        itemHolder.click(R.id.wallpaper_entry_subject) {
            carouselListener.onEntryClick(it, R.id.wallpaper_entry_subject)
        }
    }

    /**
     * onEntryClick receives one of the four wallpaper_entry ids registered in onItemBind.
     */
    interface CarouselListener {
        fun onBind(view: View)

        fun onEntryClick(view: View, @IdRes id: Int)
    }
}
