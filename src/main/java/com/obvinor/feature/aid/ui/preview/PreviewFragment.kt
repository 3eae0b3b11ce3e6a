/*
 * Shows a two-page swipeable preview in which each page is a two-column grid of cover images, and
 * tapping a tile navigates to a detail screen with that item. The outer page adapter's items are
 * two inner tile adapters, which it gets from a one-shot LiveData. Each inner adapter observes its
 * own LiveData on a ViewModel scoped to the hosting activity. Nothing is built until onViewCreated
 * first reads pageAdapter, which resolves the lazy chain. onResume sets the activity title and
 * posts true to the ViewModel's about-disabled flag.
 */
package com.obvinor.feature.aid.ui.preview

import adapters.itemAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.obvinor.feature.aid.R
import com.obvinor.feature.aid.databinding.AidPreviewFragmentBinding
import com.obvinor.feature.aid.databinding.AidPreviewItemBinding
import com.obvinor.feature.aid.databinding.AidPreviewPageBinding
import com.obvinor.lib.megami.view.ItemAdapter
import com.obvinor.lib.megami.view.ViewBindingFragment
import navigation.PreviewDirections

class PreviewFragment : ViewBindingFragment<AidPreviewFragmentBinding>(),
    TabLayout.OnTabSelectedListener {
    // Shared with the hosting activity.
    private val viewModelLazy = createViewModelLazy(PreviewViewModel::class, {
        // Both lambdas run only on the first read of viewModel, so the fragment must already be
        // attached to an activity by then.
        requireActivity().viewModelStore
    }, factoryProducer = {
        requireActivity().defaultViewModelProviderFactory
    })

    /**
     * Tiles come from basicLiveData. Each tile binds item.cover as a drawable resource, and a
     * click navigates to the detail destination with that same item.
     */
    private val appAdapterLazy = lazy {
        itemAdapter<PreviewType, AidPreviewItemBinding>(
            this, {
                items(viewModel.basicLiveData)
                bindingInflater { inflater, parent -> AidPreviewItemBinding.inflate(inflater, parent, false) }
                onBind { _, holder, item, _ ->
                    holder.binding.imageView.setImageResource(item.cover)
                }
                onItemClick { _, _, item, _ ->
                    findNavController().navigate(
                        PreviewDirections.actionToDetail(item)
                    )
                }
            })
    }

    /**
     * Built the same way as the basic-tile adapter, except that its items come from extraLiveData.
     */
    private val featureAdapterLazy = lazy {
        itemAdapter<PreviewType, AidPreviewItemBinding>(
            this, {
                items(viewModel.extraLiveData)
                bindingInflater { inflater, parent -> AidPreviewItemBinding.inflate(inflater, parent, false) }
                onBind { _, holder, item, _ ->
                    holder.binding.imageView.setImageResource(item.cover)
                }
                onItemClick { _, _, item, _ ->
                    findNavController().navigate(
                        PreviewDirections.actionToDetail(item)
                    )
                }
            })
    }

    /**
     * Emits one list, with the basic adapter first and the extra adapter second, so page 0 shows
     * basic items and page 1 shows extra items. The builder block runs only once the LiveData is
     * observed.
     */
    private val adaptersLiveDataLazy: Lazy<LiveData<List<ItemAdapter<PreviewType, AidPreviewItemBinding>>>> =
        lazy {
            liveData {
                emit(listOf(appAdapter, featureAdapter))
            }
        }

    /**
     * Each page holder gets its two-column grid once, when it is created. Binding then only swaps
     * in the inner adapter for that page, so recycled holders keep their layout manager.
     */
    private val pageAdapterLazy = lazy {
        itemAdapter<ItemAdapter<PreviewType, AidPreviewItemBinding>, AidPreviewPageBinding>(
            this, {
                items(adaptersLiveData)
                bindingInflater { inflater, parent -> AidPreviewPageBinding.inflate(inflater, parent, false) }
                onCreateHolder { itemHolder ->
                    itemHolder.binding.recyclerView.layoutManager = GridLayoutManager(context, 2)
                }
                onBind { _, holder, adapter, _ ->
                    holder.binding.recyclerView.adapter = adapter
                }
            })
    }

    /**
     * The lazies above read these delegated properties, which are declared lower down. Declaration
     * order is harmless, because no lazy resolves before first access.
     */
    private val featureAdapter: ItemAdapter<PreviewType, AidPreviewItemBinding>
            by featureAdapterLazy

    private val appAdapter: ItemAdapter<PreviewType, AidPreviewItemBinding>
            by appAdapterLazy

    private val adaptersLiveData: LiveData<List<ItemAdapter<PreviewType, AidPreviewItemBinding>>> by adaptersLiveDataLazy

    private val pageAdapter: ItemAdapter<ItemAdapter<PreviewType, AidPreviewItemBinding>, AidPreviewPageBinding>
            by pageAdapterLazy

    private val viewModel: PreviewViewModel by viewModelLazy

    /**
     * Replaces the tab's content with a wrap-content icon view. Position 0 gets one drawable, and
     * every other position gets the other.
     */
    private fun configureTabIcon(tab: TabLayout.Tab, position: Int) {
        tab.customView = ImageView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setImageResource(
                when (position) {
                    0 -> R.drawable.aid_ic_preview_tab_feature
                    else -> R.drawable.aid_ic_preview_tab_app
                }
            )
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): AidPreviewFragmentBinding = AidPreviewFragmentBinding.inflate(inflater, parent, false)

    override fun onResume() {
        super.onResume()

        activity?.title = getString(R.string.aid_title_preview)
        // postValue delivers true to observers asynchronously on the main thread, and it does so
        // again on every resume.
        viewModel.aboutDisabledLiveData.postValue(true)
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // The safe calls skip tabs that are null or have no custom icon view.
        tab?.customView?.isSelected = true
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab?.customView?.isSelected = false
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This first read of pageAdapter triggers the whole lazy chain. The adapter must be set
        // before the mediator attaches, because TabLayoutMediator.attach() throws when the
        // ViewPager2 has no adapter.
        binding.viewPager.adapter = pageAdapter
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            configureTabIcon(tab, position)
        }.attach()
    }
}
