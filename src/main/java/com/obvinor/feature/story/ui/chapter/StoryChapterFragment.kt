/*
 * Shows the story's chapters as a paged, pull-to-refresh list, using a view model scoped to the
 * host activity. Each row shows the chapter's title, subtitle, cover and unlock costs, and the
 * cover is grayed while any prerequisite chapter is still locked. A click opens the storyboard for
 * an unlocked chapter, lists the prerequisites when some are still locked, or otherwise offers to
 * spend coins to unlock the chapter. A click-enabled flag in the view model is cleared before each
 * dialog or board opens, so repeated taps do nothing until it is set again. The list's network
 * state drives the refresh spinner.
 */
package com.obvinor.feature.story.ui.chapter

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import com.obvinor.feature.story.R
import com.obvinor.feature.story.StoryActivity
import com.obvinor.feature.story.StoryChapterViewModel
import com.obvinor.feature.story.databinding.StoryChapterFragmentBinding
import com.obvinor.feature.story.databinding.StoryChapterListItemBinding
import com.obvinor.feature.story.repo.remote.entity.Chapter
import com.obvinor.feature.story.ui.board.StoryBoardFragment
import com.obvinor.lib.megami.view.ViewBindingFragment
import adapter.pagedListAdapter
import com.obvinor.feature.aid.util.loadImage
import listener.UnlockListeners
import paging.NetworkState
import views.setupList
import theme.ThemeColors
import kotlin.math.roundToInt

class StoryChapterFragment : ViewBindingFragment<StoryChapterFragmentBinding>() {

    /**
     * Scoped to the activity, so this fragment and anything else in the activity share the same
     * listing, click flag and screen size.
     */
    private val viewModel by activityViewModels<StoryChapterViewModel>()

    /**
     * Returns a new board instance on every call, so each click shows a fresh dialog fragment.
     */
    private fun createBoardFragment() = StoryBoardFragment()

    /**
     * Built lazily on first access in onViewCreated, so it binds to whatever paged list the view
     * model holds at that point. One grayscale filter is shared by every row.
     */
    private val adapter by lazy {
        // Grayscale filter for covers of chapters whose prerequisites are still locked
        ColorMatrix().also {
            // A saturation of 0 removes all color and leaves only luminance.
            it.setSaturation(0f)
        }.let(::ColorMatrixColorFilter).let { filter ->
            pagedListAdapter {
                setData(viewModel.listing.pagedList)
                setLayoutProvider(ChapterItemInflater::invoke)
                // Rows count as the same item when their ids match, whatever their other fields
                // are.
                setItemsTheSame(ChapterIdDiffer::invoke)
                setBinder { _, holder, data, _ ->
                    holder.binding.title.text = data.title
                    holder.binding.subtitle.text = data.subtitle
                    // The cover is sized to the full screen width and width/2.8 high, for example
                    // 1080 / 2.8 = 385.7, which rounds to 386.
                    holder.binding.storyChapterCover.loadImage(
                        data.cover,
                        R.color.megami_bg_light,
                        viewModel.screenSize.x,
                        (viewModel.screenSize.x / 2.8f).roundToInt(),
                    )
                    // The cost overlay shows only on locked chapters with a nonzero cost.
                    // INVISIBLE, unlike GONE, keeps the overlay's space in the row layout.
                    if (!data.unlocked && (data.love > 0 || data.coin > 0)) {
                        holder.binding.wrap.visibility = View.VISIBLE
                    } else {
                        holder.binding.wrap.visibility = View.INVISIBLE
                    }
                    if (data.love <= 0) {
                        holder.binding.love.visibility = View.GONE
                    } else {
                        holder.binding.love.apply {
                            visibility = View.VISIBLE
                            text = getString(R.string.story_condition_love, data.love)
                        }
                    }
                    if (data.coin <= 0) {
                        holder.binding.coin.visibility = View.GONE
                    } else {
                        holder.binding.coin.apply {
                            visibility = View.VISIBLE
                            text = getString(R.string.story_condition_coin, data.coin)
                        }
                    }
                    // 前置章节
                    if (!data.unlocked && data.preChapters?.any { !it.unlocked } == true) {
                        // A chapter that is already unlocked never gets the filter, even if a
                        // listed prerequisite is locked.
                        holder.binding.storyChapterCover.colorFilter = filter
                    } else {
                        holder.binding.storyChapterCover.colorFilter = null
                    }
                }
                // The click flag is checked first, so taps made while a dialog or board is pending
                // are dropped.
                setClickListener { _, _, data, _ ->
                    if (!viewModel.isClickEnabled()) return@setClickListener
                    if (data.unlocked) {
                        viewModel.setClickEnabled(false)
                        createBoardFragment().apply {
                            chapter = data
                        }.show(parentFragmentManager, "storyboard")
                    } else if (data.preChapters?.any { !it.unlocked } == true) {
                        viewModel.setClickEnabled(false)
                        "阁下需要先解锁章节《${data.preChapters.joinToString("》、《",transform = Chapter.PreChapter::title)}》".let { message ->
                            SpannableString(message).apply {
                                // Each colored span runs from one character before the title to
                                // one character after it, so it covers the brackets around the
                                // title. For a title of length 4 found at index 10, the span
                                // covers 9 through 14.
                                data.preChapters.forEach { pre ->
                                    setSpan(
                                        ForegroundColorSpan(
                                            ThemeColors.getColor(
                                                requireContext(),
                                                R.color.megami_theme_primary
                                            )
                                        ),
                                        message.indexOf(pre.title) - 1,
                                        message.indexOf(pre.title) - 1 + pre.title.length + 2,
                                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                    )
                                }
                            }
                        }.let {
                            // Closing the dialog by any means fires the dismiss listener, which
                            // turns clicks back on.
                            AlertDialog.Builder(requireContext())
                                .setTitle("提示")
                                .setMessage(it)
                                .setNegativeButton(android.R.string.ok, null)
                                .setOnDismissListener {
                                    viewModel.setClickEnabled(true)
                                }
                                .show()
                        }

                    } else {
                        // Reached when the chapter is locked with no locked prerequisite,
                        // including the case where the coin cost is 0.
                        viewModel.setClickEnabled(false)
                        AlertDialog.Builder(requireContext())
                            .setTitle("提示")
                            .setMessage("阁下要花费${data.coin}个硬币解锁本章节么？")
                            .setPositiveButton(android.R.string.yes) { _, _ ->
                                viewModel.unlockChapter(data) {
                                    // Runs only when the view model reports a successful unlock.
                                    // It reloads the list, flags the activity for refresh, opens
                                    // the board for the new chapter and notifies any global unlock
                                    // listener.
                                    Toast.makeText(requireContext(), "解锁成功~", Toast.LENGTH_SHORT)
                                        .show()
                                    viewModel.listing.refresh.invoke()
                                    StoryActivity.needRefresh = true
                                    createBoardFragment().apply {
                                        chapter = data
                                    }.show(parentFragmentManager, "storyboard")
                                    UnlockListeners.onChapterUnlocked?.invoke()
                                }
                            }
                            .setNegativeButton(android.R.string.cancel, null)
                            .setOnDismissListener {
                                // This also runs after the confirm button is pressed, because the
                                // dialog dismisses on that click. Clicks therefore come back on
                                // while the unlock request may still be in flight.
                                viewModel.setClickEnabled(true)
                            }
                            .show()
                    }
                }
                setIdGetter(ChapterIdSelector::invoke)
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?
    ) =
        StoryChapterFragmentBinding.inflate(
            inflater, parent, false
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Touching the adapter here is what first creates the lazy adapter.
        binding.storyChapterList.adapter = adapter

        binding.storyChapterList.setupList()

        binding.refresh.setColorSchemeColors(
            ThemeColors.getColor(
                requireContext(),
                R.color.megami_theme_primary
            )
        )

        // The spinner follows the listing's state, so refreshes started by swipe or after an
        // unlock both show it.
        viewModel.listing.networkState.observe(viewLifecycleOwner) { state ->
            binding.refresh.isRefreshing = state.status == NetworkState.Status.RUNNING
        }

        binding.refresh.setOnRefreshListener {
            viewModel.listing.refresh.invoke()
        }
    }

    private object ChapterIdSelector {
        /**
         * Supplies each row's stable id from the chapter id.
         */
        operator fun invoke(model: Chapter) = model.id
    }

    private object ChapterIdDiffer {
        operator fun invoke(old: Chapter, new: Chapter): Boolean {
            return old.id == new.id
        }
    }

    private object ChapterItemInflater {
        operator fun invoke(
            inflater: LayoutInflater,
            viewGroup: ViewGroup?
        ) = StoryChapterListItemBinding.inflate(
            inflater, viewGroup, false
        )
    }

}
