/*
 * Shows a two-column grid of followed bangumi for one week day, where each row shows either a
 * selection checkbox or an alarm marker depending on the activity view model's operating flag.
 * When the view is created, the fragment registers itself with its own view model as a
 * FollowListView and with the activity view model as a Refreshable. The RecyclerView is set up on
 * the first onResume after each view creation, while refreshFollows runs on every resume. A click
 * either toggles the item's follow selection or opens its link externally.
 */
package com.obvinor.feature.bangumi.ui.bangumi.list

import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.obvinor.feature.bangumi.BangumiActivityViewModel
import com.obvinor.feature.bangumi.R
import com.obvinor.feature.bangumi.databinding.BangumiItemFollowedBinding
import com.obvinor.feature.bangumi.repo.entity.Bangumi
import com.obvinor.feature.bangumi.widget.GridSpaceDecoration
import adapter.ItemAdapterFactory.itemAdapter
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.obvinor.lib.gallery.loadScaled
import common.ExternalLinkOpener
import def.DisplayUtils
import qe.ActivityHelper
import kotlin.math.roundToInt

class BangumiFollowListFragment : Fragment(), BangumiFollowListViewModel.FollowListView,
    BangumiActivityViewModel.Refreshable {
    private val viewModel by viewModels<BangumiFollowListViewModel>()
    private val activityViewModel by activityViewModels<BangumiActivityViewModel>()
    /**
     * Reset in onViewCreated so a recreated view gets its own layout manager, adapter hookup and
     * observer; set in onResume only once the RecyclerView has been found.
     */
    @Volatile
    private var listInitialized = false

    // Cover size: half of the usable screen width, height at a 0.45 ratio
    private val itemSize by lazy {
        val context = this.requireContext()
        val width = DisplayUtils.getScreenWidth(context) -
                resources.getDimensionPixelOffset(R.dimen.bangumi_list_padding_h)
        val space = resources.getDimensionPixelOffset(R.dimen.bangumi_list_padding_item_h)
        // For example, a 1080 px screen minus 32 px of padding leaves 1048, so each cover is 524
        // wide and round(524 * 0.45) = round(235.8) = 236 tall.
        val itemWidth = width / 2
        val itemHeight = (itemWidth * 0.45f).roundToInt()
        Point(itemWidth, itemHeight)
    }

    /**
     * Shared by every bind: RGB_565 uses half the bitmap memory of ARGB_8888, the placeholder
     * shows while loading and the fallback shows when the cover model is null.
     */
    private val requestOptions = RequestOptions()
        .timeout(TIMEOUT)
        .format(DecodeFormat.PREFER_RGB_565)
        .centerInside()
        .placeholder(R.drawable.bangumi_blank_loading)
        .fallback(R.drawable.bangumi_blank_nothing)

    /**
     * Lazy, so getFollowsForDay is first read when onResume attaches the adapter, after the view
     * exists.
     */
    private val adapter by lazy {
        itemAdapter<Bangumi, BangumiItemFollowedBinding>(this) {
            items(viewModel.getFollowsForDay())
            layout { layoutInflater, viewGroup ->
                BangumiItemFollowedBinding.inflateWithParent(layoutInflater, viewGroup, false).apply {
                    ActivityHelper.applyTitleStyle(title)
                    cover.setRatio(0.45f)
                }
            }
            // Visibility is decided from operating at bind time, so a change of mode only appears
            // once rows are rebound, which the observer in onResume triggers.
            onBind { _, holder, item, _ ->
                Glide.with(requireContext())
                    .loadScaled(item.cover, itemSize.x, itemSize.y, 100)
                    .apply(requestOptions)
                    .into(holder.binding.cover)
                holder.binding.title.text = item.title
                holder.binding.episode.text = item.getDisplayEpisode(requireContext())
                // A null operating value counts as not operating.
                if (activityViewModel.operating.value == true) {
                    holder.binding.select.visibility = View.VISIBLE
                    holder.binding.select.isChecked =
                        activityViewModel.bangumis.any { it.id == item.id }
                    holder.binding.alarm.visibility = View.GONE
                } else {
                    holder.binding.select.visibility = View.GONE
                    if (viewModel.containsBangumi(item)) {
                        holder.binding.alarm.visibility = View.VISIBLE
                    } else {
                        holder.binding.alarm.visibility = View.GONE
                    }
                }
            }
            onItemClick { _, _, item, _ ->
                if (activityViewModel.operating.value == true) {
                    activityViewModel.toggleFollow(item)
                } else {
                    ExternalLinkOpener.open(
                        requireContext(),
                        item.source,
                        item.url ?: ""
                    )
                }
            }
            id {
                // Stable ids come from the hash of the bangumi id, so equal ids always map to the
                // same row id.
                it.id.hashCode().toLong()
            }
        }
    }

    override fun getFragmentArguments(): Bundle? {
        return arguments
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bangumi_follow_list_fragment, container, false)
    }

    override fun onDestroy() {
        // Balances the addView made in onViewCreated.
        activityViewModel.removeView(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if (!listInitialized) {
            // Without a view this returns early, leaving the flag unset and also skipping
            // refreshFollows.
            val recyclerView = view?.findViewById<RecyclerView>(R.id.bangumi_follow_list) ?: return
            listInitialized = true
            recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
            recyclerView.addItemDecoration(GridSpaceDecoration(requireContext(), 2))
            recyclerView.setHasFixedSize(true)
            // A zero change duration makes mode switches swap the checkbox and the alarm at once
            // instead of cross-fading rebound rows.
            recyclerView.itemAnimator?.setChangeDuration(0L)
            recyclerView.adapter = adapter

            // This observer is registered once per view, bound to the view's lifecycle. Every time
            // operating changes, all rows are rebound so they switch between showing the select
            // box and the alarm.
            activityViewModel.operating.observe(viewLifecycleOwner) {
                adapter.notifyItemRangeChanged(0, adapter.itemCount)
            }
        }
        viewModel.refreshFollows()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listInitialized = false
        viewModel.attachView(this)
        activityViewModel.addView(this)
    }

    override fun refresh() {
        // Called through the activity view model; it rebinds every row, which re-reads the
        // selection state.
        adapter.notifyDataSetChanged()
    }

    companion object {
        /**
         * Glide request timeout in milliseconds.
         */
        const val TIMEOUT = 4000
        fun newInstance(weekDay: Int): BangumiFollowListFragment {
            val fragment = BangumiFollowListFragment()
            fragment.arguments = Bundle().apply {
                // The week day travels in the arguments, which getFragmentArguments hands back to the
                // view models.
                putInt("weekDay", weekDay)
            }
            return fragment
        }
    }
}
