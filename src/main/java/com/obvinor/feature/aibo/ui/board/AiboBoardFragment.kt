/*
 * Shows a board of profile level, love and energy progress, a weather panel for VIP users, and the
 * current stage and action pack, all filled through callbacks on view models scoped to the host
 * activity. The fragment registers itself as AiboBoardViewModel's BoardView between onViewCreated
 * and onDestroyView, so the view model can call showActionPack, hideLoading and refresh on it.
 * refresh starts the loading: reward info leads on to weather, background and the VIP check, while
 * a separate call loads the stage image. A main-thread handler updates the date label every 500 ms
 * and shows the tutorial guide between onResume and onPause. Weather-related Cyborg reactions
 * replace the forecast text and switch the avatar's expression animation on or off.
 */
package com.obvinor.feature.aibo.ui.board

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleOwner
import com.airbnb.lottie.LottieDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.obvinor.feature.aibo.AiboTutorialViewModel
import com.obvinor.feature.aibo.R
import com.obvinor.feature.aibo.adapter.AiboActionPackTagAdapter
import com.obvinor.feature.aibo.databinding.AiboBoardFragmentBinding
import com.obvinor.feature.aibo.databinding.AiboLevelUpDialogBinding
import com.obvinor.feature.aibo.pref.AiboCache
import com.obvinor.feature.aibo.repo.remote.entity.RewardInfo
import com.obvinor.feature.aibo.ui.actionpack.AiboActionPackFragment
import com.obvinor.feature.aibo.ui.actionpack.AiboActionPackViewModel
import com.obvinor.feature.aibo.utils.ExpressionHelper
import com.obvinor.lib.cyborg.Cyborg
import com.obvinor.lib.cyborg.entity.Reaction
import com.obvinor.lib.megami.view.ViewBindingFragment
import com.obvinor.lib.weather.repo.remote.entity.Weather
import qe.ActivityHelper
import model.ActionPack
import storage.InstallPromptHolder
import theme.ThemeColors
import timing.DialogTiming
import util.openVipPage
import util.showToast
import kotlin.math.roundToInt

/**
 * Implements BoardView so the view model can push data back into this screen, and Runnable so the
 * fragment itself can be posted as the repeating date updater.
 */
class AiboBoardFragment : ViewBindingFragment<AiboBoardFragmentBinding>(), AiboBoardViewModel.BoardView, Runnable {

    /**
     * Scoped to the host activity, so this instance and its state, such as board and currentCity,
     * outlive this fragment's view and are shared with any other fragment in the same activity
     * that asks for the same type.
     */
    private val boardViewModel: AiboBoardViewModel by activityViewModels()

    private val actionPackViewModel: AiboActionPackViewModel by activityViewModels()

    private val tutorialViewModel: AiboTutorialViewModel by activityViewModels()

    /**
     * Both tutorialRunnable and this fragment's run() are posted here, and onPause removes both,
     * so neither fires while the fragment is paused.
     */
    private val handler = Handler(Looper.getMainLooper())

    @Volatile
    private var lastReaction: Reaction? = null

    /**
     * Non-null only while a level-up dialog exists. The dismiss listener clears it, and
     * showLevelUpDialog checks it so a second dialog never stacks on the first.
     */
    @Volatile
    private var levelUpDialog: Dialog? = null

    /**
     * Remembers which view lifecycle owner already has the work-state observer, so repeated
     * loadWeather calls on the same view register it once. A recreated view brings a new owner and
     * registers again.
     */
    private var workStateOwner: LifecycleOwner? = null

    /**
     * Posted 300 ms after each resume and removed on pause, so pausing within that window skips
     * the guide for that resume.
     */
    private val tutorialRunnable = Runnable {
        tutorialViewModel.showGuide("aibo", 1)
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?) =
        AiboBoardFragmentBinding.inflate(inflater, parent, false)

    /**
     * False for a null reaction or a null group. Otherwise true only when the group starts with
     * "weather".
     */
    private fun isWeatherReaction(reaction: Reaction?) = reaction?.group?.startsWith("weather") == true

    /**
     * Tints the drawable with the resolved theme color, then sets its bounds so the height equals
     * the given dimension and the width keeps the intrinsic aspect ratio. For example, a 48x24
     * icon with a 16 px target gets bounds 0,0,32,16, because 48*16/24 = 32.
     */
    override fun createIconDrawable(@DrawableRes id: Int, @ColorRes colorId: Int, @DimenRes height: Int): Drawable {
        val drawable = resources.getDrawable(id)
        DrawableCompat.setTint(
            drawable,
            ThemeColors.resolveColor(requireContext(), colorId)
        )
        val targetSize = resources.getDimension(height)
        drawable.setBounds(
            0, 0, (drawable.intrinsicWidth * targetSize / drawable.intrinsicHeight)
                .roundToInt(), targetSize.roundToInt()
        )
        return drawable
    }

    /**
     * Hides the expression view while the weather loading indicator is on screen. Otherwise
     * applyExpression decides: a non-null composition is looped forever and shown, and null clears
     * and hides the view. The callback looks up the binding again instead of reusing
     * layoutWeather.
     */
    private fun toggleWeatherAnimation(play: Boolean) {
        val layoutWeather = binding.aiboWeather
        val loading = layoutWeather?.aiboWeatherAvatarLoading
        // isShown also needs every ancestor to be visible. A missing weather layout or loading
        // view goes to the applyExpression branch as well.
        if (layoutWeather == null || loading == null || !loading.isShown) {
            boardViewModel.applyExpression(play) { lottieComposition ->
                if (lottieComposition != null) {
                    binding.aiboWeather?.aiboWeatherAvatarExpression?.apply {
                        repeatCount = LottieDrawable.INFINITE
                        setComposition(lottieComposition)
                        playAnimation()
                        visibility = View.VISIBLE
                    }
                } else {
                    binding.aiboWeather?.aiboWeatherAvatarExpression?.apply {
                        clearAnimation()
                        visibility = View.GONE
                    }
                }
            }
        } else {
            binding.aiboWeather?.aiboWeatherAvatarExpression?.visibility = View.GONE
        }
    }

    /**
     * Does nothing once the fragment is detached from its activity. Disk caching is always off,
     * and immediately=true also skips the memory cache, so the avatar file is decoded again. With
     * false, an earlier bitmap in memory may still be served.
     */
    private fun reloadBackground(immediately: Boolean) {
        val activity = activity
        if (activity == null) {
            return
        }
        binding.aiboWeather?.aiboWeatherAvatar?.let { imageView ->
            Glide.with(this)
                .load(ExpressionHelper.avatarFile())
                .skipMemoryCache(immediately)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.color.megami_bg_normal)
                .centerCrop()
                .into(imageView)
        }
    }

    /**
     * The panel click opens the VIP page for a logged-in user. Otherwise it runs the login action
     * from InstallPromptHolder, and nothing happens if that action is null.
     */
    private fun showNoVipWeather() {
        binding.aiboWeather?.root?.visibility = View.GONE
        binding.aiboWeatherLoading?.visibility = View.GONE
        binding.aiboWeatherNoVip?.aiboWeatherTip?.visibility = View.VISIBLE
        binding.aiboWeatherNoVip?.root?.setOnClickListener { _ ->
            if (boardViewModel.isLoggedIn) {
                requireContext().openVipPage()
            } else {
                InstallPromptHolder.loginAction()?.invoke(requireContext())
            }
        }
    }

    /**
     * The level label uses the levelInfo entry whose level matches reward.level, and shows "-"
     * when the reward, the list or the match is missing. The label is set before the early return
     * for a layout that lacks either progress bar.
     */
    @SuppressLint("SetTextI18n")
    private fun updateRewardProgress(reward: RewardInfo?) {
        binding.aiboProfileLevel?.text = reward?.levelInfo?.find { item ->
            item.level == reward.level
        }?.description ?: "-"
        if (binding.aiboProfileLoveProgress == null || binding.aiboProfileEnergyProgress == null) {
            return
        }
        // With no reward, both counters reset to "- / -" at zero and the reward button is
        // disabled.
        if (reward == null) {
            binding.aiboProfileLoveValue?.text = "- / -"
            binding.aiboProfileLoveProgress?.progress = 0
            binding.aiboProfileEnergyValue?.text = "- / -"
            binding.aiboProfileEnergyProgress?.progress = 0
            binding.aiboProfileEnergyReward?.isEnabled = false
        } else {
            // Animates from the bar's current progress to the new value, setting text and max on
            // every frame. For example, a bar at 20 with love 50 and maxLove 100 counts "20 / 100"
            // up to "50 / 100" over 300 ms.
            animateValue(binding.aiboProfileLoveProgress.progress, reward.love) { love ->
                binding.aiboProfileLoveValue?.text = love.toString() + " / " + reward.maxLove
                binding.aiboProfileLoveProgress?.apply {
                    max = reward.maxLove
                    progress = love
                }
            }
            animateValue(binding.aiboProfileEnergyProgress.progress, reward.energy) { energy ->
                binding.aiboProfileEnergyValue?.text = energy.toString() + " / " + reward.maxEnergy
                binding.aiboProfileEnergyProgress?.apply {
                    max = reward.maxEnergy
                    progress = energy
                }
            }
            // The reward button stays enabled only while there is energy left to redeem.
            binding.aiboProfileEnergyReward?.isEnabled = reward.energy > 0
        }
    }

    @SuppressLint("SetTextI18n")
    private fun loadWeather() {
        // INVISIBLE instead of GONE keeps the tip's space in the layout while the weather loads.
        binding.aiboWeatherNoVip.aiboWeatherTip?.visibility = View.INVISIBLE
        // The first list entry is treated as the current weather. The header line needs success
        // and a non-empty list, but the forecast text is written whenever the list is non-null,
        // even when success is false.
        boardViewModel.loadWeatherList { weathers, success ->

            var onGoing: Weather? = null
            if (success && weathers != null) {
                onGoing = weathers.firstOrNull()
                if (onGoing != null) {
                    binding.aiboWeather?.aiboWeatherToday?.text = "${boardViewModel.resolveCityLabel(onGoing.city)} • ${onGoing.temp}℃ • ${onGoing.weather}"
                }
            }
            if (weathers != null) {
                binding.aiboWeather?.aiboWeatherFuture?.text = boardViewModel.buildForecastText(weathers)
            }

            binding.aiboWeather?.root?.visibility = View.VISIBLE
            binding.aiboWeatherNoVip?.root?.visibility = View.GONE
            binding.aiboWeatherLoading?.visibility = View.GONE

            // Triggers Cyborg with the icon URL of the current weather, and does nothing when
            // there is no current weather or no URL.
            binding.aiboWeather?.aiboWeatherAvatar?.setOnClickListener { view ->
                val url = onGoing?.let(boardViewModel::getWeatherIconUrl) ?: return@setOnClickListener
                Cyborg.getHelper(requireContext()).trigger(url, Reaction.TYPE_SYSTEM)
            }

            // After the permission check, a click reloads the weather, which installs the
            // listeners and observers again.
            binding.aiboWeather?.root?.setOnClickListener { view ->
                boardViewModel.checkPermissionThen {
                    loadWeather()
                }
            }

            // Logged-out users get the static panel without the reaction observer or the
            // work-state observer.
            if (!boardViewModel.isLoggedIn) {
                return@loadWeatherList
            }

            // Removing first keeps a single observer when loadWeather runs again on the same view.
            // The new observer captures this call's weathers list.
            Cyborg.reactionLiveData.removeObservers(viewLifecycleOwner)
            // A non-weather reaction stops the animation and restores the forecast. A weather
            // reaction, while lastReaction is not one, starts the animation and shows the
            // reaction's doc text.
            Cyborg.reactionLiveData.observe(viewLifecycleOwner) { reaction ->
                if (!isWeatherReaction(reaction)) {
                    toggleWeatherAnimation(false)
                    binding.aiboWeather?.aiboWeatherFuture?.apply {
                        visibility = View.VISIBLE
                        text = weathers?.let(boardViewModel::buildForecastText)
                    }
                } else if (isWeatherReaction(reaction) && !isWeatherReaction(lastReaction)) {
                    toggleWeatherAnimation(true)
                    binding.aiboWeather?.aiboWeatherFuture?.apply {
                        text = reaction?.doc
                        visibility = View.VISIBLE
                    }
                }
            }

            viewLifecycleOwner.let {
                if (workStateOwner !== it) {
                    workStateOwner = it
                    // A work-state change reloads the avatar background while bypassing the memory
                    // cache.
                    boardViewModel.observeWorkState(it) { reloadBackground(true) }
                }
            }
        }

    }

    private fun createActionPackFragment(): AiboActionPackFragment {
        return AiboActionPackFragment()
    }

    private fun createStageFragment(): AiboStageFragment {
        return AiboStageFragment()
    }

    /**
     * Any Throwable while building the dialog yields null, and the caller's ?.show() then shows
     * nothing.
     */
    private fun createTipDialog(): AlertDialog? {
        return try {
            AlertDialog.Builder(requireContext())
                .setPositiveButton(R.string.aibo_label_get_it) { dialog, _ ->
                    dialog.dismiss()
                }
                .setMessage(R.string.aibo_tip_stage)
                .setTitle(R.string.aibo_title_tip)
                .create()
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Levels are stored per city. A city with no stored entry defaults to the current level, so
     * the first time a city is seen never counts as a level-up. The current level is always
     * written back, even when checkUp is false, so refresh records levels without any dialog.
     */
    private fun showLevelUpDialog(reward: RewardInfo?, checkUp: Boolean) {
        reward ?: return
        val levelCache = AiboCache.levelCache ?: hashMapOf()
        val cache = levelCache[boardViewModel.currentCity] ?: reward.level
        // Example: stored 2, reward.level 3 and checkUp true invalidate the city's packs and open
        // the dialog, then 3 is stored. A later refresh with level 3 only stores it again.
        if (cache < reward.level && checkUp) {
            actionPackViewModel.invalidatePacks(boardViewModel.currentCity)
            // While a dialog is open, the packs are still invalidated and the level stored, but no
            // second dialog opens.
            if (levelUpDialog == null) {
                AiboLevelUpDialogBinding.inflate(LayoutInflater.from(requireContext())).also { dialog ->
                    levelUpDialog = AlertDialog.Builder(requireContext())
                        .setView(dialog.root)
                        .setPositiveButton(R.string.aibo_label_switch) { d, _ ->
                            createActionPackFragment().apply {
                                show(this@AiboBoardFragment.parentFragmentManager, "action_packs")
                            }
                            d.dismiss()
                        }
                        .setOnDismissListener {
                            levelUpDialog = null
                        }
                        .create()
                    // The message combines the profile name currently shown with the level's
                    // description, falling back to "Lv" followed by the number.
                    dialog.aiboLevelUpMessage.text = getString(
                        R.string.aibo_message_level_up,
                        binding.aiboProfileName?.text ?: "",
                        reward.levelInfo?.find { item ->
                            item.level == reward.level
                        }?.description ?: "Lv${reward.level}"
                    )
                    levelUpDialog?.show()
                }
            }
        }
        levelCache[boardViewModel.currentCity] = reward.level
        AiboCache.levelCache = levelCache
    }

    /**
     * Each call starts a new, uncancelled 300 ms decelerating animator, and each frame passes the
     * animated Int to update.
     */
    private fun animateValue(from: Int, to: Int, update: (Int) -> Unit) {
        ValueAnimator.ofInt(from, to).apply {
            duration = 300L
            interpolator = DecelerateInterpolator()
            addUpdateListener { animation ->
                update(animation.animatedValue as Int)
            }
            start()
        }
    }

    override fun onDestroyView() {
        // Releases the view model's hold on this BoardView before the view and binding are torn
        // down.
        boardViewModel.detachView()
        super.onDestroyView()
    }

    override fun onPause() {
        handler.removeCallbacks(tutorialRunnable)
        handler.removeCallbacks(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Updates the date at once and starts the 500 ms chain. The guide follows 300 ms later.
        run()
        handler.postDelayed(tutorialRunnable, 300L)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaching happens before refresh, so the view model's callbacks reach this view.
        boardViewModel.attachView(this)
        binding.aiboProfileEnergyReward.setOnClickListener { view ->
            view.isEnabled = false
            boardViewModel.requestReward { reward ->
                view.isEnabled = true
                if (reward == null) {
                    // Failure toast. Success instead refreshes the progress, may open the level-up
                    // dialog with checkUp true, and shows a success toast.
                    requireContext().showToast(message = "兑换失败了…")
                } else {
                    updateRewardProgress(reward)
                    showLevelUpDialog(reward, true)
                    requireContext().showToast(message = "兑换成功啦~")
                }
            }
        }
        binding.aiboActionPackButton.setOnClickListener {
            createActionPackFragment()
                .apply {
                    show(this@AiboBoardFragment.parentFragmentManager, "action_packs")
                }
        }
        binding.aiboStageButton.setOnClickListener {
            createStageFragment()
                .apply {
                    show(this@AiboBoardFragment.parentFragmentManager, "stages")
                }
        }
        binding.aiboActionPackTags.adapter = AiboActionPackTagAdapter()
        // The container's layout transition then animates only its own children and not its parent
        // layouts.
        binding.aiboWeatherPlugin.layoutTransition.setAnimateParentHierarchy(false)
        binding.aiboStageTip.setOnClickListener {
            createTipDialog()?.show()
        }
        Cyborg.localTimeTickLiveData.observe(viewLifecycleOwner) {
            // Refreshes only when the DialogTiming period differs from the one stored by the last
            // refresh, so ticks within the same period do not reload.
            if (DialogTiming.current() != boardViewModel.board) {
                refresh()
            }
        }
        refresh()
    }

    override fun showActionPack(actionPack: ActionPack) {
        binding.aiboActionPackTitle?.text = actionPack.name
        // Tags are comma-separated: "a,b" becomes ["a","b"], and an empty string becomes [""].
        // runCatching swallows a missing or differently typed adapter.
        binding.aiboActionPackTags?.runCatching {
            ((adapter as AiboActionPackTagAdapter)
                .replaceItems(actionPack.tags.split(",")))
        }
    }

    override fun hideLoading() {
        binding.aiboStageBoard?.visibility = View.VISIBLE
    }

    override fun refresh() {
        // Records the period first, so the time-tick check compares against this refresh.
        boardViewModel.board = DialogTiming.current()
        // Two independent loads start here, and each callback stops if the fragment has lost its
        // activity by the time it runs.
        boardViewModel.fetchRewardInfo { profile, rewardInfo ->
            if (activity == null) {
                return@fetchRewardInfo
            }
            boardViewModel.loadWeather()
            boardViewModel.loadBitmap { reloadBackground(it != null) }
            // VIP status decides between the live weather panel and the no-VIP tip.
            boardViewModel.checkVip { isVip ->
                if (isVip) loadWeather() else showNoVipWeather()
            }
            binding.aiboProfileName?.text = profile?.name
            updateRewardProgress(rewardInfo)
            showLevelUpDialog(rewardInfo, false)
        }
        boardViewModel.loadBitmapWith { profile, bitmap ->
            if (activity == null) {
                return@loadBitmapWith
            }
            binding.aiboProfileStage?.apply {
                text = getString(R.string.aibo_label_stage, profile?.name ?: "未使用场景")
                // With no stage profile, the stage label is hidden and the title shows a fallback
                // label.
                visibility = if (profile == null) View.GONE else View.VISIBLE
            }
            binding.aiboStageTitle?.text = profile?.name ?: "未使用场景"
            Glide.with(this)
                .load(bitmap)
                .placeholder(R.drawable.aibo_ic_load_empty)
                .centerCrop()
                .into(binding.aiboStageAvatar)
        }
    }

    // Keeps the weather date label current and reschedules itself every 500 ms.
    override fun run() {
        // The !! throws if the weather layout is absent from the binding. Text is set only when
        // the date changed, so identical text is not written on every tick.
        binding.aiboWeather?.aiboWeatherDate!!.apply {
            if (text != boardViewModel.todayDate) {
                text = boardViewModel.todayDate
            }
        }
        // Reposts itself after each update, and the removal in onPause ends the chain.
        handler.postDelayed(this, 500L)
    }
}
