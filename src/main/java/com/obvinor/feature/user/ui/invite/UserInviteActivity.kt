/*
 * Shows the user's invite code count, their successful-invite count and a list of rewards, and
 * lets them request an invite code or claim a reward. Each button press goes to
 * UserInviteViewModel, and its LiveData results come back through the observers set up in
 * observeViewModel, which update the cards, the adapter, the dialogs and toasts. Reward rows are
 * drawn by RewardAdapter, with dividers from RewardDividerDecoration. A single dialog slot holds
 * whichever dialog is showing, so only one is open at a time.
 */
package com.obvinor.feature.user.ui.invite

import android.app.Dialog
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obvinor.feature.user.R
import com.obvinor.feature.user.base.BaseActivity
import com.obvinor.feature.user.databinding.ActivityUserInviteBinding
import com.obvinor.feature.user.databinding.DialogUserShowInviteCodeBinding
import com.obvinor.feature.user.repo.response.UserInviteCode
import com.obvinor.feature.user.repo.response.UserInviteExchangedReward
import com.obvinor.feature.user.repo.response.UserInviteExchangedRewardResult
import com.obvinor.feature.user.repo.response.UserInviteReward
import theme.ThemeColors
import event.MessageEvents
import image.load
import toast.ToastUtils
import util.EditTextUtils
import util.SpanUtils
import kotlin.math.roundToInt

/**
 * 邀请好友。
 */
class UserInviteActivity : BaseActivity<ActivityUserInviteBinding>() {
    private val viewModel by viewModels<UserInviteViewModel>()
    private val rewardAdapter by lazy { RewardAdapter() }

    /**
     * Holds either the invite code dialog or the help dialog; each show call dismisses the
     * previous one first, and onDestroy dismisses whatever is left.
     */
    private var inviteDialog: Dialog? = null

    override fun createBinding(): ActivityUserInviteBinding {
        return ActivityUserInviteBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The code button stays disabled until the inviteCount observer reports a count other than
        // zero.
        setCopyButtonEnabled(false)

        binding.rlvInviteRewardList.apply {
            setHasFixedSize(true)
            addItemDecoration(RewardDividerDecoration().apply {
                // setDivider throws if this drawable cannot be loaded, so the resource must exist.
                setDivider(ToastUtils.getDrawableCompat(this@UserInviteActivity, R.drawable.ic_user_common_divider))
            })
            adapter = rewardAdapter
        }

        // Only fires for the state button registered in convert, so taps elsewhere on a row do
        // nothing.
        rewardAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as? UserInviteReward ?: return@setOnItemChildClickListener
            val userInviteExchangedReward = viewModel.exchangedReward.value
            // A missing exchangedReward counts as zero invites, so nothing can be claimed until
            // that value arrives; for example, a reward needing 3 invites with 2 recorded shows
            // the tip and sends no request.
            if (item.needExchangeCount > (userInviteExchangedReward?.invitationCount ?: 0)) {
                ToastUtils.showRes(this, R.string.user_invitation_friend_again_tip)
                return@setOnItemChildClickListener
            }
            viewModel.exchangeReward(item.userInvitationExchangeId)
        }

        binding.btnInviteCreateCode.setOnClickListener { viewModel.requestInviteCode() }

        // Observers are registered before the loads start, so their results update the views as
        // soon as they arrive.
        observeViewModel()
        viewModel.loadInviteCount()
        viewModel.loadRewards()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_user_invite, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        inviteDialog?.dismiss()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_item_user_invite_help -> {
                showHelpDialog()
            }
        }
        // The menu event is always passed on to the base class, even after the help dialog is
        // shown.
        return super.onOptionsItemSelected(item)
    }

    private fun setCopyButtonEnabled(enable: Boolean) {
        binding.btnInviteCreateCode.isEnabled = enable
    }

    private fun observeViewModel() {
        viewModel.inviteCount.observe(this) {
            val tip = getString(R.string.user_invitation_friend_plan_card_code_count, it)
            binding.tvInvitePlanCodeCount.text = SpanUtils.highlight(tip, ThemeColors.getColor(this, R.color.megami_theme_primary))
            // A count of zero disables the button again, so a new code cannot be requested.
            setCopyButtonEnabled(it != 0)
        }
        viewModel.exchangedReward.observe(this) {
            val tip = getString(R.string.user_invitation_friend_reward_card_invite_success_count, it.invitationCount)
            binding.tvInviteRewardInviteCount.text = SpanUtils.highlight(tip, ThemeColors.getColor(this, R.color.megami_theme_primary))
        }
        viewModel.rewardList.observe(this) {
            rewardAdapter.setNewData(it)
        }
        viewModel.inviteCode.observe(this) { userInviteCode ->
            showInviteCodeDialog(userInviteCode)
        }
        viewModel.exchangeResult.observe(this) { userInviteExchangedRewardResult ->
            ToastUtils.showText(this, if (userInviteExchangedRewardResult.isSuccessful) "兑换成功!" else "兑换失败!")
            if (userInviteExchangedRewardResult.isSuccessful) {
                // Only a successful exchange passes the current list and the changed reward back
                // to the view model; a failure just shows the toast.
                viewModel.applyExchangedRewards(viewModel.rewardList.value, userInviteExchangedRewardResult.inviteChangedReward)
            }
        }
        // An empty or null user name closes this screen.
        MessageEvents.userNameChanges().observe(this) {
            if (it.isNullOrEmpty()) {
                finish()
            }
        }
    }

    private fun showInviteCodeDialog(inviteCode: UserInviteCode) {
        val dialogBinding = DialogUserShowInviteCodeBinding.inflate(layoutInflater)
        // The code is copied to the clipboard as soon as the dialog opens, without a toast; the
        // dialog's copy button copies it again and shows the toast.
        copyInvitationCode(inviteCode.invitationCodeId, false)
        inviteDialog?.dismiss()
        inviteDialog = AlertDialog.Builder(this)
            .setView(dialogBinding.root)
            .setCancelable(false)
            .setPositiveButton(R.string.copy) { _, _ ->
                copyInvitationCode(inviteCode.invitationCodeId, true)
            }.show()
        // The text is set after show(), which works because the dialog's view is this binding's
        // root.
        dialogBinding.tvDialogInviteCode.text = inviteCode.invitationCodeId
    }

    private fun showHelpDialog() {
        inviteDialog?.dismiss()
        inviteDialog = AlertDialog.Builder(this)
            .setTitle(R.string.user_invite_friend_help_dialog_title)
            .setMessage(R.string.user_invite_friend_help_dialog_content_tip)
            .setPositiveButton(R.string.know, null).show()
    }

    private fun copyInvitationCode(invitationCodeId: String?, showToast: Boolean) {
        EditTextUtils.copyToClipboard(this, invitationCodeId)
        if (showToast) {
            ToastUtils.showRes(this, R.string.user_invitation_friend_code_copy_success_tip)
        }
    }

    /**
     * Leaves a margin above and below each row, plus room for the divider below it, and draws the
     * divider inside that bottom gap.
     */
    private inner class RewardDividerDecoration : RecyclerView.ItemDecoration() {
        private var divider: Drawable? = null
        private var dividerHeight = 0
        private val margin = ToastUtils.dp2px(this@UserInviteActivity, 15f)

        /**
         * With no divider, the offsets are just the margin; with one, the bottom offset grows by
         * its height, e.g. a margin of 30 px and a 2 px divider give 30 on top and 32 on the
         * bottom.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (divider == null) {
                outRect.set(0, margin, 0, margin)
                return
            }
            outRect.set(0, margin, 0, margin + dividerHeight)
        }

        override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val myDivider = divider ?: return
            canvas.save()
            val width = parent.width
            // Subtracting one skips the last attached child, so no divider is drawn after the
            // final visible row.
            val childCount = parent.childCount - 1
            for (i in 0 until childCount) {
                val childView = parent.getChildAt(i)
                val holder = parent.getChildViewHolder(childView) as BaseViewHolder
                val title = holder.getView<View>(R.id.tv_item_invite_exchange_name)
                val left: Int
                val top: Int
                val right: Int
                val bottom: Int
                // The divider starts at the title's x position inside the row and sits one margin
                // below the row's measured bottom, inside the gap made by getItemOffsets.
                if (title != null) {
                    left = ViewCompat.getX(title).roundToInt()
                    top = ViewCompat.getY(childView).roundToInt() + childView.measuredHeight + margin
                    right = width
                    bottom = top + dividerHeight
                } else {
                    left = 0
                    top = 0
                    right = width
                    bottom = 0
                }

                myDivider.setBounds(left, top, right, bottom)
                myDivider.draw(canvas)
            }
            canvas.restore()
        }

        /**
         * Stores the drawable's intrinsic height as the divider thickness used by both the offsets
         * and the drawing; null is rejected with an exception.
         */
        fun setDivider(divider: Drawable?) {
            if (divider != null) {
                this.divider = divider
                this.dividerHeight = divider.intrinsicHeight
            } else {
                throw IllegalArgumentException("Drawable cannot be null.")
            }
        }
    }

    private inner class RewardAdapter : BaseQuickAdapter<UserInviteReward, BaseViewHolder>(R.layout.item_user_invite_reward, null) {
        override fun convert(helper: BaseViewHolder, item: UserInviteReward) {
            if (!TextUtils.isEmpty(item.url)) {
                // Each pair of backslashes in the URL becomes a forward slash before loading; the
                // image is only loaded when the URL is non-empty.
                helper.itemView.findViewById<ImageView>(R.id.iv_item_invite_exchange)?.load(item.url?.replace("\\\\", "/"))
            }
            helper.setText(R.id.tv_item_invite_exchange_name, item.name)
            helper.setText(R.id.tv_item_invite_exchange_summary, mContext.getString(R.string.user_invitation_friend_item_success_count, item.needExchangeCount))
            helper.itemView.findViewById<Button>(R.id.btn_item_invite_exchange_state)?.run {
                // Rewards already claimed get a disabled button with the owned label; the rest
                // stay enabled with the get label.
                isEnabled = !item.hasExchange
                text = getString(if (item.hasExchange) R.string.user_invitation_friend_item_own else R.string.user_invitation_friend_item_get)
            }
            // Sends taps on this button to the child click listener set in onCreate.
            helper.addOnClickListener(R.id.btn_item_invite_exchange_state)
        }
    }
}
