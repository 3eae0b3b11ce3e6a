/*
 * Shows one day's bangumi list in a RecyclerView and lets the user follow, unfollow or open each
 * entry. The list view model receives this fragment as its view in onViewCreated and reads the day
 * from the arguments that newInstance sets. The adapter takes its items from that view model. The
 * RecyclerView is set up on the first onResume after each view creation, guarded by the loaded
 * flag that onViewCreated resets. Follow choices go to either the activity or the list view model
 * depending on the dialog row picked, while unfollow goes to the activity view model.
 */
package com.obvinor.feature.bangumi.ui.bangumi.list

import android.content.DialogInterface
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.obvinor.feature.bangumi.BangumiActivityViewModel
import com.obvinor.feature.bangumi.BangumiTutorialViewModel
import com.obvinor.feature.bangumi.R
import com.obvinor.feature.bangumi.databinding.BangumiItemIndexBinding
import com.obvinor.feature.bangumi.repo.entity.Bangumi
import com.obvinor.feature.bangumi.widget.TimeLineDecoration
import adapter.ItemAdapterFactory
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.obvinor.lib.gallery.loadScaled
import common.ExternalLinkOpener
import def.DisplayUtils
import qe.ActivityHelper
import kotlin.math.roundToInt

class BangumiListFragment : Fragment(), BangumiListViewModel.BangumiListView {
    private val listViewModel by viewModels<BangumiListViewModel>()
    private val activityViewModel by activityViewModels<BangumiActivityViewModel>()
    private val tutorialViewModel by activityViewModels<BangumiTutorialViewModel>()
    /**
     * Reset in onViewCreated so a new view gets set up again in onResume, and set before the
     * adapter is attached so later resumes skip the setup.
     */
    @Volatile
    private var loaded = false

    // Cover size for half of the list width, with a 0.45 height ratio
    private val posterSize by lazy {
        val listSize = DisplayUtils.getScreenWidth(requireContext()) -
                resources.getDimensionPixelOffset(R.dimen.bangumi_list_padding_h)
        resources.getDimensionPixelOffset(R.dimen.bangumi_list_padding_item_h)
        val width = listSize / 2
        // For example, a 1080 px screen with 40 px list padding gives listSize 1040, width 520 and
        // height 520 × 0.45 = 234.
        Point(width, (width * 0.45F).roundToInt())
    }

    /**
     * RGB_565 decoding uses half the memory per pixel of ARGB_8888. The placeholder shows while
     * loading, and the fallback shows when the cover model is null.
     */
    private val glideOptions: RequestOptions = RequestOptions().timeout(TIMEOUT)
        .format(DecodeFormat.PREFER_RGB_565).centerInside()
        .placeholder(R.drawable.bangumi_blank_loading).fallback(R.drawable.bangumi_blank_nothing)

    private val adapter: ItemAdapterFactory.Adapter<Bangumi, BangumiItemIndexBinding> by lazy {
        ItemAdapterFactory.itemAdapter(this) {
            // The items are read once, when the lazy adapter is first built, so the list reflects
            // the view model's data at that moment.
            items(listViewModel.getBangumiListForDay())
            layout { inflater, parent ->
                BangumiItemIndexBinding.inflateWithParent(inflater, parent, false).apply {
                    cover.setRatio(0.45F)
                    ActivityHelper.applyTitleStyle(title)
                    ActivityHelper.applyTitleStyle(summary)
                }
            }
            // Listeners and button visibility are set again on every bind because row views are
            // recycled. Exactly one of the follow and take-off buttons is visible, chosen by
            // isFollowed.
            binder { _, holder, data, position ->
                Glide.with(requireContext()).loadScaled(data.cover, posterSize.x, posterSize.y, 100).apply(glideOptions).into(holder.binding.cover)
                holder.binding.title.text = data.title
                holder.binding.summary.text = data.description
                holder.binding.episode.text = data.getDisplayEpisode(requireContext())
                holder.binding.textPlaytime.text = data.playtime
                holder.binding.textSource.text = data.source
                holder.binding.buttonFollow.visibility = if (data.isFollowed) View.GONE else View.VISIBLE
                holder.binding.buttonTakeOff.visibility = if (data.isFollowed) View.VISIBLE else View.GONE
                holder.binding.buttonFollow.setOnClickListener { view ->
                    showFollowDialog(data, view)
                }
                holder.binding.buttonTakeOff.setOnClickListener { view ->
                    onUnfollowClick(data, view)
                }
                // The play guide is anchored only to the first row, and only on the page whose day
                // is today.
                if (position == 0 && listViewModel.todayWeekDay == listViewModel.weekDay) {
                    tutorialViewModel.showPlayGuide(holder.itemView)
                }
            }
            onClick { _, _, data, _ ->
                ExternalLinkOpener.open(requireContext(), data.source, data.url.orEmpty())
            }
            // Item ids are derived from the entry id's hash, so the same entry keeps the same item
            // id across updates.
            id { it.id.hashCode().toLong() }
        }
    }

    private fun showFollowDialog(data: Bangumi, view: View) {
        AlertDialog.Builder(requireContext()).setTitle("追番提醒").setNegativeButton("取消") { dialog, _ ->
            dismissDialog(dialog)
        }.setItems(arrayOf(
                resources.getString(R.string.bangumi_follow_notice),
                resources.getString(R.string.bangumi_follow_no_notice)
        )) { dialog, which ->
            onFollowChoice(data, dialog, which)
        }.create().show()
    }

    private fun dismissDialog(dialog: DialogInterface) {
        dialog.dismiss()
    }

    private fun onFollowChoice(data: Bangumi, dialog: DialogInterface, which: Int) {
        // which is the index of the tapped row: 0 is the notice option and 1 is the no-notice
        // option. Any other index does nothing. The negative button is handled separately by
        // dismissDialog.
        when (which) {
            0 -> activityViewModel.followBangumi(data, dialog)
            1 -> listViewModel.followBangumi(data, dialog)
            else -> {
            }
        }
    }

    private fun onUnfollowClick(data: Bangumi, view: View) {
        activityViewModel.unfollowBangumi(data)
    }

    override fun getFragmentArguments(): Bundle? {
        return arguments
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.bangumi_list_fragment, container, false)

    override fun onResume() {
        super.onResume()
        // If the fragment has no view yet, nothing happens and loaded stays false, so the next
        // resume tries again.
        if (!loaded) view?.findViewById<RecyclerView>(R.id.bangumi_list)?.run {
            loaded = true
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(TimeLineDecoration(requireContext()))
            setHasFixedSize(true)
            // The label is needed because inside run, a bare adapter would refer to the
            // RecyclerView's own adapter property.
            adapter = this@BangumiListFragment.adapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loaded = false
        // The view model gets this fragment as its view once the view exists, reading weekDay
        // through getFragmentArguments.
        listViewModel.attachView(this)
    }

    override fun getFragment(): Fragment = this

    companion object {
        /**
         * Glide's request timeout, in milliseconds.
         */
        const val TIMEOUT = 4000

        /**
         * Fragments should be created here so that the arguments carry the weekDay the view model
         * needs.
         */
        fun newInstance(weekDay: Int): BangumiListFragment =
                BangumiListFragment().apply {
                    arguments = Bundle().apply {
                        // The key "weekDay" must match what the list view model reads from
                        // getFragmentArguments.
                        putInt("weekDay", weekDay)
                    }
                }
    }
}
