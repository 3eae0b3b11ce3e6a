/*
 * Shows the user's reward screen: a horizontal track of progress milestones and a list of rewards,
 * both filled from UserRewardViewModel data observed in onCreate. When reward data arrives,
 * bindReward passes the current progress to ProgressAdapter and ProgressDecoration, which draws
 * the track, dots and state icons beneath the milestone items. Tapping a milestone goes through
 * onProgressSelected to one of three dialogs, while a reward's status button calls exchangeReward
 * directly. A successful exchange result marks the matching item exchanged in place and refreshes
 * its adapter. Only one dialog is kept in the shared field, and each new dialog dismisses the
 * previous one first.
 */
package com.obvinor.feature.user.ui.reward

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obvinor.feature.user.R
import com.obvinor.feature.user.base.BaseActivity
import com.obvinor.feature.user.databinding.ActivityUserRewardBinding
import com.obvinor.feature.user.databinding.DialogUserImageWithMessageBinding
import com.obvinor.feature.user.repo.response.UserExchangedRewardResult
import com.obvinor.feature.user.repo.response.UserReward
import com.obvinor.feature.user.repo.response.UserRewardItem
import com.obvinor.feature.user.repo.response.UserRewardProgress
import theme.ThemeColors
import image.load as loadImage
import toast.ToastUtils
import util.SpanUtils
import def.Route

@Route(path = "/user/my_award")
class UserRewardActivity : BaseActivity<ActivityUserRewardBinding>() {

    // 对话框
    private var dialog: Dialog? = null

    // 进度标尺的装饰器
    private val decorationLazy = lazy {
        // Created lazily because the decoration's init reads resources, dimensions and theme
        // colors from the activity, which are not available while field initializers run before
        // the activity is attached.
        ProgressDecoration(this)
    }

    // 进度适配器
    private val progressAdapterLazy = lazy {
        ProgressAdapter()
    }

    // 奖励列表适配器
    private val rewardAdapterLazy = lazy {
        RewardAdapter()
    }

    /**
     * viewModels already returns a Lazy, so it matches the other lazy holders and the view model
     * is first created when onCreate observes it.
     */
    private val viewModelLazy = viewModels<UserRewardViewModel>()

    private val decoration by decorationLazy

    private val progressAdapter by progressAdapterLazy

    private val rewardAdapter by rewardAdapterLazy

    private val viewModel by viewModelLazy

    override fun createBinding(): ActivityUserRewardBinding =
            ActivityUserRewardBinding.inflate(layoutInflater)

    /**
     * Adapters and the decoration are attached before the observers are registered, and
     * fetchReward is called last, so the first emission always finds the lists ready to bind.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 初始化进度列表
        binding.rlvUserRewardProgress.apply {
            // Fixed size lets RecyclerView skip re-measuring the list when only the adapter
            // contents change.
            setHasFixedSize(true)
            // The decoration both adds the left spacing for each milestone item and draws the
            // whole track under them, so this list depends on it for its layout.
            addItemDecoration(decoration)
            adapter = progressAdapter
        }

        // 初始化奖励列表
        binding.rlvUserRewardList.apply {
            setHasFixedSize(true)
            adapter = rewardAdapter
        }

        // 观察奖励
        viewModel.reward.observe(this) {
            bindReward(it)
        }

        // 观察兑换奖励结果
        viewModel.exchangeResult.observe(this) {
            handleExchangeResult(it)
        }

        // A null or empty token closes the screen, so nothing here runs without one.
        viewModel.token.observe(this) {
            // 为空时退出当前界面
            if (it.isNullOrEmpty()) {
                finish()
            }
        }

        // Only the status button triggers this, because RewardAdapter.convert registers it as the
        // child click target; that button is not clickable unless the reward is exchangeable and
        // not yet exchanged.
        rewardAdapter.setOnItemChildClickListener { adapter, _, position ->
            val item = adapter.getItem(position)
            if (item is UserRewardItem) {
                // Reward-list exchanges start at once, with no confirmation dialog, unlike
                // milestone exchanges, which go through showExchangeDialog.
                viewModel.exchangeReward(item.id)
            }
        }

        // The tapped milestone is looked up by adapter position and passed on only if it is a
        // UserRewardProgress.
        progressAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position)
            if (item is UserRewardProgress) {
                onProgressSelected(item)
            }
        }

        // 获取奖励列表
        viewModel.fetchReward()
    }

    /**
     * 显示兑换失败/进度未达成的兑换失败提示
     * @param summary 其信息
     */
    private fun showFailedDialog(summary: String){
        // Dismissing the previous dialog first means that at most one dialog from this screen is
        // showing at a time.
        dialog?.dismiss()
        val msgBinding = DialogUserImageWithMessageBinding.inflate(layoutInflater)
        msgBinding.tvDialogUserMessage.text = summary
        msgBinding.ivDialogUserIcon.setImageResource(R.drawable.ic_prompt_failed_100dp)

        val builder = AlertDialog.Builder(this)
        builder.setView(msgBinding.root)
        builder.setNegativeButton(R.string.cancel, null)
        dialog = builder.show()
    }

    /**
     * 显示进度未完成时的对话框提示
     * @param summary 其信息
     * @param diffValue 差多少
     * @param imageUrl 对应进度上的图片链接
     */
    private fun showNoCompleteDialog(summary: String, diffValue: Int, imageUrl: String?) {
        dialog?.dismiss()
        // The string resource takes the joined reward summary and the remaining amount as its two
        // format arguments.
        val text = getString(R.string.user_reward_dialog_no_complete_tip, summary, diffValue)
        // The formatted text is highlighted with the theme's primary color before it is put into
        // the dialog's message view.
        val clickText = SpanUtils.highlight(text, ThemeColors.resolveColor(this, R.color.megami_theme_primary))
        val msgBinding = DialogUserImageWithMessageBinding.inflate(layoutInflater)
        msgBinding.tvDialogUserMessage.text = clickText
        msgBinding.ivDialogUserIcon.loadImage(imageUrl)

        val builder = AlertDialog.Builder(this)
        builder.setView(msgBinding.root)
        builder.setNegativeButton(R.string.cancel, null)
        dialog = builder.show()
    }

    /**
     * 显示兑换对话框
     * @param exchangeId 兑换奖励ID
     * @param imageUrl 对应奖励上的图片链接
     */
    private fun showExchangeDialog(exchangeId: String, summary: String, imageUrl: String?) {
        dialog?.dismiss()
        val text = getString(R.string.user_reward_dialog_complete_tip, summary)
        val clickText = SpanUtils.highlight(text, ThemeColors.resolveColor(this, R.color.megami_theme_primary))
        val msgBinding = DialogUserImageWithMessageBinding.inflate(layoutInflater)
        msgBinding.tvDialogUserMessage.text = clickText
        msgBinding.ivDialogUserIcon.loadImage(imageUrl)

        val builder = AlertDialog.Builder(this)
        builder.setView(msgBinding.root)
        builder.setNegativeButton(R.string.cancel, null)
        // Only the positive button starts the exchange; cancel and dismissal do nothing, and the
        // outcome comes back through the exchangeResult observer.
        builder.setPositiveButton(R.string.user_reward_dialog_positive_button) { _, _ ->
            viewModel.exchangeReward(exchangeId)
        }
        dialog = builder.show()
    }

    /**
     * 处理兑换结果
     */
    private fun handleExchangeResult(result: UserExchangedRewardResult) {
        // On failure the server message is shown when present, otherwise a generic failure text,
        // and no list is changed.
        if (!result.success) {
            ToastUtils.showToast(this, result.message ?: getString(R.string.user_reward_exchanged_reward_failed_tip))
            return
        }

        ToastUtils.showToastRes(this, R.string.user_reward_exchanged_reward_successed_tip)
        val id = result.id
        // The reward list is searched first, and the method returns at the first id match, so the
        // milestone list is only searched when no reward carries this id.
        val rewardIterator = rewardAdapter.data.iterator()
        while (rewardIterator.hasNext()) {
            val reward = rewardIterator.next()
            if (TextUtils.equals(reward.id, id)) {
                // The flag is set on the same object the adapter holds, so the full refresh that
                // follows redraws that row as exchanged.
                reward.exchanged = true
                rewardAdapter.notifyDataSetChanged()
                return
            }
        }

        // 进度列表
        val progressIterator = progressAdapter.data.iterator()
        // Milestones are matched by rewardId; marking one exchanged changes its icon in
        // ProgressAdapter and in the decoration once the list is redrawn.
        while (progressIterator.hasNext()) {
            val progress = progressIterator.next()
            if (TextUtils.equals(progress.rewardId, id)) {
                progress.exchanged = true
                progressAdapter.notifyDataSetChanged()
                return
            }
        }
    }

    /**
     * 绘制奖励信息
     */
    private fun bindReward(data: UserReward) {
        // Binds one UserReward emission: the reward list, the milestone list and its completion
        // state, and the text showing how much progress remains to the next milestone.
        val progress = data.rewardProgress
        val rewardList = data.exchangedList

        rewardAdapter.setNewData(rewardList)

        // 设置进度装饰器
        decoration.setProgress(data.currentProgress)

        // 进度列表
        progressAdapter.setCompleteProgress(data.currentProgress)
        progressAdapter.setNewData(progress)

        // Remain is the gap to the first milestone above the current progress, found in list
        // order. With thresholds 10, 20, 30 and current 15 it is 5. Once every threshold is
        // reached it stays 0. When the milestone list is null, the label is not updated.
        var remain = 0
        if (progress != null) {
            for (p in progress) {
                val diff = p.progress - data.currentProgress
                if (diff > 0) {
                    remain = diff
                    break
                }
            }

            // 显示剩余需要进度值
            binding.tvRewardNextValue.text = getString(R.string.user_reward_next_get_reward_value, remain)
        }
    }

    /**
     * 选择了某个进度
     * @param progressItem 已选择的进度
     */
    private fun onProgressSelected(progressItem: UserRewardProgress) {
        // -1 marks "no reward loaded yet", and the tap is then ignored.
        val currentProgress = viewModel.reward.value?.currentProgress ?: -1
        if (currentProgress == -1) return

        // Positive or zero means the milestone is reached. With current 15 and a threshold of 20
        // the range is -5, so the not-complete dialog is shown with 5 remaining.
        val progressRange = currentProgress - progressItem.progress

        if (progressRange >= 0) {
            // A reached milestone shows one of three outcomes: already exchanged gives a toast,
            // not exchangeable gives the failure dialog with the milestone's summary, and
            // otherwise the confirm-exchange dialog is shown.
            if (progressItem.exchanged) {
                ToastUtils.showToastRes(this, R.string.user_reward_exchanged_reward_tip)
            } else if (!progressItem.exchangeable) {
                showFailedDialog(progressItem.summary)
            } else {
                val rewardId = progressItem.rewardId ?: ""
                // Each reward line of the milestone is joined with a comma and a line break to
                // form the dialog text.
                val summary = TextUtils.join(",\n", progressItem.rewardInfo)
                showExchangeDialog(rewardId, summary, progressItem.cover)
            }
        } else {
            val summary = TextUtils.join(",\n", progressItem.rewardInfo)
            showNoCompleteDialog(summary, -progressRange, progressItem.cover)
        }
    }

    /**
     * Renders each milestone as an icon and a name; the track and dots between items are drawn by
     * ProgressDecoration, not here.
     */
    private inner class ProgressAdapter : BaseQuickAdapter<UserRewardProgress, BaseViewHolder>(R.layout.item_user_reward_progress, null) {

        // 完成进度
        private var completeProgress: Int = 0

        /**
         * Set by bindReward before new data arrives; convert compares each milestone's threshold
         * against it.
         */
        fun setCompleteProgress(completeProgress: Int) {
            this.completeProgress = completeProgress
        }

        override fun convert(helper: BaseViewHolder, item: UserRewardProgress) {
            val iconView = helper.getView<ImageView>(R.id.iv_reward_progress_icon)
            helper.getView<TextView>(R.id.tv_reward_progress_name).text = item.name
            iconView.setBackgroundDrawable(ToastUtils.getDrawableCompat(this@UserRewardActivity, R.drawable.bg_my_reward_progress_item))
            // The success icon appears only when the milestone is exchanged and its threshold is
            // also reached; otherwise the cover image is loaded when it is non-empty.
            if (item.exchanged && completeProgress >= item.progress) {
                iconView.setImageResource(R.drawable.ic_my_reward_progress_success)
            } else if (!TextUtils.isEmpty(item.cover)) {
                iconView.loadImage(item.cover)
            }
        }
    }

    /**
     * Renders each reward with its progress text and a status button whose enabled and selected
     * states select the text color from textColors.
     */
    private inner class RewardAdapter : BaseQuickAdapter<UserRewardItem, BaseViewHolder>(R.layout.item_user_reward) {

        /**
         * Built once when the adapter is constructed and shared by every row.
         */
        val textColors = createTextColors()

        override fun convert(helper: BaseViewHolder, item: UserRewardItem) {
            helper.setText(R.id.tv_user_reward_label, item.name)
                    .setText(R.id.tv_user_reward_summary, item.summary)
                    .setText(R.id.tv_reward_progress, mContext.getString(R.string.user_reward_exchange_progress, item.progress, item.max))
            val statusView = helper.getView<View>(R.id.btn_user_reward_status) as Button
            ToastUtils.setTextColors(this@UserRewardActivity, statusView, textColors)
            // Enabled and clickable both need the reward to be exchangeable and not exchanged;
            // selected tracks exchanged alone. These two flags select the button's text color.
            statusView.isEnabled = item.exchangeable && !item.exchanged
            statusView.isSelected = item.exchanged
            statusView.isClickable = item.exchangeable && !item.exchanged
            // Exchanged takes priority over exchangeable when the status label is chosen, which
            // matches the order of the button states above.
            statusView.text = mContext.getString(
                    when {
                        item.exchanged -> {
                            R.string.user_reward_status_exchanged
                        }
                        item.exchangeable -> {
                            R.string.user_reward_status_exchangeable
                        }
                        else -> {
                            R.string.user_reward_status_unexchangeable
                        }
                    }
            )
            // The cover is loaded only when non-empty, and the preview view is looked up nullably,
            // so a row layout without it is tolerated.
            if (!TextUtils.isEmpty(item.cover)) {
                val coverView = helper.itemView.findViewById<ImageView>(R.id.iv_user_reward_preview)
                coverView?.loadImage(item.cover)
            }

            helper.addOnClickListener(R.id.btn_user_reward_status)
        }

        /**
         * ColorStateList uses the first state set that matches. For example, a disabled and
         * selected (exchanged) button skips the first set, which requires not selected, and
         * matches the second, giving the exchanged color. The colors array must stay in the same
         * order as states.
         */
        private fun createTextColors(): ColorStateList {
            val states = arrayOf(
                    // 不可兑换
                    intArrayOf(-android.R.attr.state_enabled, -android.R.attr.state_selected),
                    // 已兑换
                    intArrayOf(-android.R.attr.state_enabled, android.R.attr.state_selected),
                    intArrayOf(android.R.attr.state_enabled, android.R.attr.state_selected),
                    // 可以兑换
                    intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_selected)
            )

            // 不可兑换
            val unexchangeableColor = getThemeColor(R.color.megami_text_weak)

            // 已兑换
            val exchangedColor = getThemeColor(R.color.megami_text_fade)

            // 可以兑换
            val exchangeableColor = getThemeColor(R.color.color_reward_progress_complete)

            //根据states的颜色顺序设置colors
            val colors = intArrayOf(unexchangeableColor, exchangedColor, exchangedColor, exchangeableColor)
            return ColorStateList(states, colors)
        }

        @ColorInt
        private fun getThemeColor(@ColorRes colorId: Int): Int {
            return ContextCompat.getColor(this@UserRewardActivity, colorId)
        }
    }

    /**
     * Draws the progress track behind the milestone list: a rounded bar with holes at each item's
     * dot, a completed part filled up to computeFillEnd, then a colored dot and state icon for
     * each visible item. It also supplies the horizontal spacing in getItemOffsets that its
     * geometry relies on.
     */
    private inner class ProgressDecoration(context: Context) : RecyclerView.ItemDecoration() {

        // 画笔
        private val paintLazy = lazy {
            // The Paint is lazy because it reads activeColor, which is only assigned in the init
            // block below; a plain initializer declared here would run first and read 0.
            Paint().apply {
                isAntiAlias = true
                style = Paint.Style.FILL
                color = activeColor
            }
        }

        // 未达成图标的着色
        private fun getTransparentColor(): Int = -1

        // 图标之间的间隔
        private val itemSpacing: Int

        // 第一个图标偏移
        private val firstItemOffset: Int

        // 激活的颜色
        private val activeColor: Int

        // 完成的颜色
        private val completeColor: Int

        // 默认圆点的半径
        private val dotRadius: Int

        // 进度条高度
        private val lineHeight: Float

        // 进度条的进度，根据此值绘制进度条的完成颜色
        private var progress: Int = 0

        // 未达成的插图
        private val pendingIcon: Drawable?

        // 已兑换的插图
        private val exchangedIcon: Drawable?

        // 可兑换的插图
        private val exchangeableIcon: Drawable?

        private val paint by paintLazy

        /**
         * All sizes are converted from dp to pixels once. The pending and exchangeable icons are
         * two tinted results of the same unexchanged drawable, so both are null if that drawable
         * fails to load.
         */
        init {
            val res = context.resources
            val unexchangedIcon = ToastUtils.getDrawableCompat(this@UserRewardActivity, R.drawable.ic_my_reward_unexchanged_16dp)
            itemSpacing = ToastUtils.dp2px(this@UserRewardActivity, 30F)
            firstItemOffset = ToastUtils.dp2px(this@UserRewardActivity, 25F)
            activeColor = ThemeColors.resolveColor(this@UserRewardActivity, R.color.megami_theme_primary)
            completeColor = res.getColor(R.color.color_reward_progress_complete)
            dotRadius = ToastUtils.dp2px(this@UserRewardActivity, 10F)
            lineHeight = ToastUtils.dp2px(this@UserRewardActivity, 5F).toFloat()
            pendingIcon = unexchangedIcon?.let {
                ToastUtils.tintDrawable(this@UserRewardActivity, it, getTransparentColor())
            }
            exchangedIcon = ToastUtils.getDrawableCompat(this@UserRewardActivity, R.drawable.ic_my_reward_exchanged_16dp)
            exchangeableIcon = unexchangedIcon?.let {
                ToastUtils.tintDrawable(this@UserRewardActivity, it, Color.WHITE)
            }
        }

        /**
         * SRC_OUT keeps the new drawing only where the layer is still empty, which onDraw uses to
         * cut the dot circles out of the bar.
         */
        private val xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)


        /**
         * [currentProgressItemPos]表示已完成的进度在适配器中的索引，
         * [lastProgress]表示从[currentProgressItemPos]个进度到[currentProgressItemPos]+1个进度上完成的偏移量，
         * 即目前正在第[currentProgressItemPos]+1个进度的区间上
         */
        private fun computeFillEnd(parent: RecyclerView): Int {
            // Scans from the last milestone down for the highest threshold that is reached.
            // Thresholds 10, 20, 30 with progress 15 stop at index 0 with lastProgress 5. Progress
            // 5 reaches none, so the index ends at -1 and lastProgress stays 5. Progress 35 stops
            // at index 2, the last one, with lastProgress 0.
            val itemCount = progressAdapter.itemCount
            var currentProgressItemPos = itemCount - 1
            val lastProgressIndex = currentProgressItemPos
            var lastProgress = progress
            while (-1 < currentProgressItemPos) {
                val threshold = getProgressAt(currentProgressItemPos)
                if (progress < threshold) {
                    currentProgressItemPos--
                } else {
                    if (currentProgressItemPos != lastProgressIndex) {
                        lastProgress = progress - threshold
                    } else {
                        // 如果已经完成了最后一个进度，则没有lastProgress
                        lastProgress = 0
                    }
                    break
                }
            }

            var itemPosition = Int.MIN_VALUE
            var itemSize = 0

            // 遍历子项，以确定锚点
            for (i in parent.childCount - 1 downTo 0) {
                val child = parent.getChildAt(i)
                itemSize = child.width
                val pos = parent.getChildLayoutPosition(child)
                // Children are visited from right to left. A visible child before the reached
                // index means the fill point lies past the right edge, so the anchor is the
                // parent's width. A matching child anchors at its center.
                if (pos < currentProgressItemPos) {
                    // 在已完成之后的子项都是未完成的，则锚点为父视图的末端
                    itemPosition = parent.width
                    break
                } else if (pos == currentProgressItemPos) {
                    // 以当前位置的子项为锚点
                    itemPosition = child.left + child.width / 2
                    break
                } else if (i == 0) {
                    // 如果已经遍历到第一个子项，当前视图可以显示的第一个子项的位置为第一个子项，在第一个子项之前可能还存在，则说明目前不存在当前位置的子项
                    if (pos - 1 == currentProgressItemPos) {
                        // 以当前位置的前一项为锚点来推算当前位置子项的位置
                        itemPosition = if (pos == 0) {
                            // 如果该子项位置为0（currentProgressItemPos == -1），说明还在第一个子项的偏移上
                            child.left - firstItemOffset
                        } else {
                            // 不是第一个子项
                            child.left - itemSpacing - itemSize / 2
                        }
                    }
                }
            }

            // 计算出当前完成度占据当前位置到下一个位置完整区间的偏移量，并将其加到当前位置的偏移量中
            if (itemPosition != Int.MIN_VALUE && lastProgress > 0) {
                // Adds the fraction of the way toward the next milestone, with integer division.
                // Before the first milestone, progress 5 of 10 moves half of firstItemOffset plus
                // half an item minus the dot radius. Otherwise, with thresholds 10 and 20 and
                // progress 15, it starts at the dot's edge and moves half of the gap between dot
                // edges. This relies on consecutive thresholds being different.
                if (currentProgressItemPos < 0) {
                    itemPosition += ((firstItemOffset + itemSize / 2 - dotRadius) * lastProgress) / getProgressAt(0)
                } else {
                    val nextProgress = getProgressAt(currentProgressItemPos + 1)
                    val currentProgress = getProgressAt(currentProgressItemPos)
                    itemPosition += dotRadius + ((itemSize + itemSpacing - dotRadius * 2) * lastProgress) / (nextProgress - currentProgress)
                }
            }

            // Clamping keeps the fill inside the list. Together with the MIN_VALUE start, it gives
            // 0 when no anchor was found.
            return itemPosition.coerceIn(0, parent.width)
        }

        /**
         * 获取指定位置的进度值
         * @return 进度
         */
        private fun getProgressAt(position: Int): Int {
            val progressItem = progressAdapter.getItem(position)
            // A missing item, as at an index past the end, yields 1 rather than 0.
            return if (progressItem == null) 1 else progressItem.progress
        }

        /**
         * 获取进度条Y坐标
         */
        private fun getIndicatorY(parent: RecyclerView, childView: View): Int {
            var indicatorY = 0
            val viewHolder = parent.getChildViewHolder(childView)
            if (viewHolder is BaseViewHolder) {
                val iconView = viewHolder.getView<ImageView>(R.id.iv_reward_progress_icon)
                val nameView = viewHolder.getView<TextView>(R.id.tv_reward_progress_name)
                // The track's Y sits halfway between the icon's bottom and the name's top, shifted
                // by the list's top padding. It is measured on one child and used for all, so
                // every item is assumed to share this layout; a non-BaseViewHolder gives 0.
                indicatorY = (iconView.bottom + (nameView.top - iconView.bottom) * 0.5F + parent.paddingTop).toInt()
            }
            return indicatorY
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)

            // 子项数量为0
            if (parent.childCount == 0) return

            // The first adapter item gets firstItemOffset on its left and the others get
            // itemSpacing; computeFillEnd and onDraw use the same two values to locate the gaps.
            val childPos = parent.getChildAdapterPosition(view)
            if (childPos == 0) {
                outRect.set(firstItemOffset, 0, 0, 0)
            } else {
                outRect.set(itemSpacing, 0, 0, 0)
            }
        }

        /**
         * Only stores the value; it is drawn the next time the list redraws.
         */
        fun setProgress(progress: Int) {
            this.progress = progress
        }

        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val childCount = parent.childCount
            val adapter = parent.adapter

            // 子项数量为0或者没有可用的适配器
            if (childCount == 0 || adapter == null) return

            // The track starts at the first item's leading offset when item 0 is visible and at 0
            // otherwise. It ends at the right edge of the last dot when the last item is visible,
            // otherwise at the list's width.
            val rightSide = parent.measuredWidth
            val radius = lineHeight * 0.5
            val arcRectF = RectF()
            val firstChild = parent.getChildAt(0)
            val firstChildPos = parent.getChildAdapterPosition(firstChild)
            val indicatorY = getIndicatorY(parent, firstChild)
            val top = (indicatorY - lineHeight / 2).toInt()
            val bottom = (indicatorY + lineHeight / 2).toInt()
            var leftSide = if (firstChildPos == 0) firstChild.left - firstItemOffset else 0

            val lastChild = parent.getChildAt(childCount - 1)
            val lastChildPos = parent.getChildAdapterPosition(lastChild)
            val lastRightSide = if (lastChildPos == adapter.itemCount - 1) {
                lastChild.left + lastChild.measuredWidth / 2 + dotRadius
            } else {
                rightSide
            }

            // 先用黑色画所有的圆形，用于之后产生透明的区域
            paint.color = Color.BLACK
            // 创建临时的图层
            val transLayerId = canvas.saveLayer(leftSide.toFloat(), top.toFloat(), lastRightSide.toFloat(), bottom.toFloat(), paint, Canvas.ALL_SAVE_FLAG)
            // The offscreen layer is cleared to transparent, then black dots are drawn into it so
            // the next draw can cut them out of the bar.
            canvas.drawARGB(0, 0, 0, 0)
            // 绘制位置圆点
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                val centerX = (child.left + child.measuredWidth / 2).toFloat()
                canvas.drawCircle(centerX, indicatorY.toFloat(), dotRadius.toFloat(), paint)
            }
            // With SRC_OUT, the bar is drawn in the active color only outside the dots, so after
            // restoring the layer the track has holes where the dots will be drawn.
            paint.xfermode = xfermode
            // 画一个矩形，与圆形重叠的部分被挖空
            paint.color = activeColor
            // 绘制进度条的第一个部分
            if (firstChildPos == 0) {
                // A left half-circle of line height rounds the start of the bar, and the rectangle
                // then begins half a line height further right so the two do not overlap.
                if (leftSide > 0) {
                    arcRectF.set(leftSide.toFloat(), top.toFloat(), leftSide + lineHeight, bottom.toFloat())
                    canvas.drawArc(arcRectF, 90F, 180F, true, paint)
                    leftSide += radius.toInt()
                }
            }
            canvas.drawRect(leftSide.toFloat(), top.toFloat(), lastRightSide.toFloat(), bottom.toFloat(), paint)
            paint.xfermode = null
            canvas.restoreToCount(transLayerId)

            // 绘制已经完成的进度条
            if (firstChildPos == 0 && leftSide > 0 && progress > 0) {
                // This reuses the arc rectangle set in the earlier branch, which ran under the
                // same first-item and leftSide conditions, to color the rounded start once any
                // progress exists.
                paint.color = completeColor
                canvas.drawArc(arcRectF, 90F, 180F, true, paint)
            }
            val fillEnd = computeFillEnd(parent)
            // The completed fill is drawn outside the layer and covers the holes, so the dots
            // drawn next must be painted over it.
            if (fillEnd > leftSide) {
                paint.color = completeColor
                canvas.drawRect(leftSide.toFloat(), top.toFloat(), fillEnd.toFloat(), bottom.toFloat(), paint)
            }
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                val centerX = child.left + child.measuredWidth / 2

                // 兑换礼物成功绘制标记
                val childPos = parent.getChildAdapterPosition(child)
                // Each visible item is judged against the decoration's own progress: reached and
                // exchanged shows the exchanged icon, reached and not exchanged shows the
                // exchangeable icon, and otherwise the pending icon. The dot color follows the
                // same reached test.
                val progressItem = progressAdapter.getItem(childPos)
                progressItem?.run {
                    // 是否已完成
                    val completeFlag = this@ProgressDecoration.progress >= this.progress
                    val drawable = if (completeFlag) {
                        if (this.exchanged) {
                            exchangedIcon
                        } else {
                            exchangeableIcon
                        }
                    } else {
                        pendingIcon
                    }

                    // 绘制点位的圆点
                    paint.color = if (completeFlag) {
                        completeColor
                    } else {
                        activeColor
                    }
                    canvas.drawCircle(centerX.toFloat(), indicatorY.toFloat(), dotRadius.toFloat(), paint)

                    // 绘图标记
                    drawable?.run {
                        drawCentered(canvas, this, centerX, indicatorY)
                    }
                }
            }
        }

        override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDrawOver(canvas, parent, state)
        }

        /**
         * 在画布上居中绘制图片
         * @param canvas 画布
         * @param drawable 图片
         * @param centerX 绘制位置的中心点坐标X
         * @param centerY 绘制位置的中心点坐标Y
         */
        private fun drawCentered(canvas: Canvas, drawable: Drawable, centerX: Int, centerY: Int) {
            val drawableW = drawable.intrinsicWidth
            val drawableH = drawable.intrinsicHeight
            // The drawable keeps bounds at the origin at its intrinsic size, and the canvas is
            // translated so its center lands on the given point; save and restore undo that
            // translation for later draws.
            canvas.save()
            drawable.setBounds(0, 0, drawableW, drawableH)
            canvas.translate((centerX - drawableW / 2).toFloat(), (centerY - drawableH / 2).toFloat())
            drawable.draw(canvas)
            canvas.restore()
        }
    }
}
