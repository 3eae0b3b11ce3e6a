/*
 * Builds the item list for the wallpaper index screen from three repository requests and hands it
 * to a view listener. The host calls setView first, then loadIndex, which shows loading, starts
 * the requests and waits for all of them. It joins their results as a carousel, a capped list of
 * collections, and category sections, then passes the combined list to showItems. While building
 * the category sections it also records two category ids that the host can read.
 */
package com.obvinor.feature.wallpaper.ui.index

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import listener.OnBlockClickListener
import network.PagingExecutor
import com.angcyo.dsladapter.DslAdapterItem
import com.obvinor.feature.wallpaper.R
import com.obvinor.feature.wallpaper.item.WallpaperCarouselItem
import com.obvinor.feature.wallpaper.item.WallpaperCategoryItem
import com.obvinor.feature.wallpaper.item.WallpaperCollectionItem
import com.obvinor.feature.wallpaper.item.WallpaperTitleItem
import com.obvinor.feature.wallpaper.repo.entity.Type
import com.obvinor.feature.wallpaper.repo.entity.WallpaperCategory
import com.obvinor.feature.wallpaper.repo.entity.WallpaperCollection
import com.obvinor.feature.wallpaper.repo.entity.WallpaperTitle
import repository.WallpaperRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.math.min

class WallpaperIndexViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        const val MAX_CATEGORY_COUNT = 6
        const val MAX_COLLECTION_COUNT = 6
    }

    /**
     * Belongs to this ViewModel and is used by each of the three requests in loadIndex.
     */
    private val repository = WallpaperRepository()

    /**
     * This is lateinit, so calling loadIndex before setView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mView: Listener

    /**
     * Set only during loadIndex, when a top category's title matches the anim string resource. It
     * stays null until then, and the code never clears it.
     */
    var animCategoryId: String? = null
        private set
    var gameCategoryId: String? = null
        private set

    /**
     * One object serves as the loading and items sink, and as the carousel and block click
     * listener passed to every item.
     */
    interface Listener : WallpaperCarouselItem.CarouselListener, OnBlockClickListener {
        fun showLoading()
        fun showItems(items: List<DslAdapterItem>)
    }

    fun setView(view: Listener) {
        mView = view
    }

    fun loadIndex() {
        // Runs before the coroutine starts, so loading shows even if the requests are slow.
        mView.showLoading()
        viewModelScope.launch(Dispatchers.Main) {
            // Carousel, full collection list and category sections load in parallel
            val carousel = async {
                val categories = PagingExecutor.execute(getApplication()) {
                    repository.getCategories(0, 6, true)
                }
                // A failed or empty carousel response yields null, and the await below then leaves the
                // carousel out.
                categories?.rows?.let { WallpaperCarouselItem(it, mView, mView) }
            }
            val allCollections = async {
                val pagedData = PagingExecutor.execute(getApplication()) {
                    repository.getCollections(null, 0, MAX_COLLECTION_COUNT)
                }
                // The title item is added even when pagedData is null, so a failed request still
                // yields a header.
                val data = ArrayList<DslAdapterItem>()
                val title = WallpaperTitle(null, "全部专辑", Type.COLLECTION)
                data.add(WallpaperTitleItem(title, mView))
                pagedData?.rows?.sortedWith(CollectionIndexComparator())?.mapTo(data) {
                    WallpaperCollectionItem(it, mView)
                }
                data
            }
            val categories = async {
                val pagedData = PagingExecutor.execute(getApplication()) {
                    repository.getCategories(0, 99, false)
                }
                val data = ArrayList<DslAdapterItem>()
                // A null result means the request failed or had no rows, and the whole category
                // section is skipped. An empty list still adds the header.
                val filtedCategories = pagedData?.rows?.filter { !it.isBlocked && !it.isSpecial }
                if (filtedCategories != null) {
                    val title = WallpaperTitle(null, "专辑列表", Type.CATEGORY)
                    data.add(WallpaperTitleItem(title, mView))
                    filtedCategories.sortedWith(CategoryIndexComparator()).let {
                        // Caps the list at MAX_CATEGORY_COUNT. For example, 10 categories give the
                        // first 6 and 4 give all 4. subList returns a view of the sorted copy.
                        it.subList(0, min(MAX_CATEGORY_COUNT, it.size))
                    }.mapTo(data) {
                        WallpaperCategoryItem(it, mView)
                    }
                    // Top categories are taken from the unsorted, uncapped filtered list, so a
                    // category outside the first six can still get its own section.
                    val topCategories = filtedCategories.filter { it.isShownTop }
                    topCategories.sortedWith(TopCategoryIndexComparator()).forEach { category ->
                        if (category.title == getApplication<Application>().getString(R.string.wallpaper_cat_title_anim)) {
                            animCategoryId = category.id
                        } else if (category.title == getApplication<Application>().getString(R.string.wallpaper_cat_title_game)) {
                            gameCategoryId = category.id
                        }
                        // A null category title becomes an empty header title.
                        val title = WallpaperTitle(category.id, category.title
                                ?: "", Type.COLLECTION)
                        data.add(WallpaperTitleItem(title, mView))
                        // mapNotNull drops entries without a collection before sorting, and then
                        // each section is capped at MAX_COLLECTION_COUNT.
                        category.collections.mapNotNull { it.collection }.sortedWith(SubCollectionIndexComparator()).let {
                            val count = min(MAX_COLLECTION_COUNT, it.size)
                            it.subList(0, count)
                        }.mapTo(data) {
                            WallpaperCollectionItem(it, mView)
                        }
                    }
                }
                data
            }
            val items = ArrayList<DslAdapterItem>()
            // The awaits run in a fixed order, so the screen order is carousel, all collections,
            // then categories, whatever order the requests finish in.
            carousel.await()?.let { items.add(it) }
            items.addAll(allCollections.await())
            items.addAll(categories.await())
            mView.showItems(items)
        }
    }

    // The comparators below order by index, highest first
    private class CollectionIndexComparator : Comparator<WallpaperCollection> {
        override fun compare(o1: WallpaperCollection, o2: WallpaperCollection): Int {
            // compareValues treats a null index as smaller than any value, so with the arguments
            // swapped, items with a null index sort last.
            return compareValues(o2.index, o1.index)
        }
    }

    private class SubCollectionIndexComparator : Comparator<WallpaperCollection> {
        override fun compare(o1: WallpaperCollection, o2: WallpaperCollection): Int {
            return compareValues(o2.index, o1.index)
        }
    }

    private class TopCategoryIndexComparator : Comparator<WallpaperCategory> {
        override fun compare(o1: WallpaperCategory, o2: WallpaperCategory): Int {
            return compareValues(o2.index, o1.index)
        }
    }

    private class CategoryIndexComparator : Comparator<WallpaperCategory> {
        override fun compare(o1: WallpaperCategory, o2: WallpaperCategory): Int {
            return compareValues(o2.index, o1.index)
        }
    }

}
