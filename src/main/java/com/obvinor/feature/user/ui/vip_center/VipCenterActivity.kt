/*
 * Renders a VIP center screen and turns its taps into login, purchase, detail-page or view-model
 * requests. Click handlers call view-model fetch methods, and the LiveData observers registered in
 * onCreate pass each result to updateVipInfo or to a dialog method. updateVipInfo looks up a
 * per-level profile and uses its colors and drawables to repaint the card, the level texts, the
 * three extra-info panels and the privilege list. VIP status is re-derived from the level in
 * vipInfoLiveData on every check, so until a result arrives the user is treated as non-VIP. One
 * shared dialog field means showing any dialog first dismisses the one already open.
 */
package com.obvinor.feature.user.ui.vip_center

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.doOnPreDraw
import com.obvinor.feature.user.R
import com.obvinor.feature.user.base.BaseActivity
import com.obvinor.feature.user.databinding.ActivityUserVipBinding
import com.obvinor.feature.user.databinding.DialogUserImageWithMessageBinding
import com.obvinor.feature.user.databinding.DialogUserShowInviteCodeBinding
import com.obvinor.feature.user.repo.pojo.VipLevelProfile
import com.obvinor.feature.user.repo.response.UserInviteCode
import com.obvinor.feature.user.repo.response.UserVipInfo
import com.obvinor.feature.user.ui.vip_detail.VipDetailActivity
import com.obvinor.feature.user.widget.UserExtraInfoView
import feature.FeatureToggle
import qe.ThemeManager
import router.RouterUtils
import router.VipRouter
import toast.ToastUtils
import util.DateUtils2
import util.EditTextUtils
import util.ImageLoader
import util.SpanUtils
import util.VipRepository
import utils.setOnSingleClickListener
import kotlin.math.max

class VipCenterActivity : BaseActivity<ActivityUserVipBinding>() {
    override fun createBinding(): ActivityUserVipBinding = ActivityUserVipBinding.inflate(layoutInflater)

    /**
     * Obtained through the activity-scoped viewModels delegate, so the same instance and its
     * LiveData values outlive configuration changes.
     */
    private val viewModel: VipCenterViewModel by viewModels()
    /**
     * The only dialog currently on screen; every show method dismisses it before storing the new
     * one, so at most one is open at a time.
     */
    private var dialog: Dialog? = null
    private fun isLoggedIn(): Boolean = FeatureToggle.isLoggedIn()

    /**
     * A null info object or a null level counts as level 0, which is non-VIP; for example, level 3
     * returns true and level 0 returns false.
     */
    private fun isVipUser(): Boolean = (viewModel.vipInfoLiveData.value?.level ?: 0) > 0

    /**
     * 等级
     */
    private var currentLevel: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The privilege subtitle opens the detail page for everyone, while the level subtitle
        // below passes force = false and so does nothing for VIP users.
        binding.layoutVipPrivilege.tvVipPrivilegeSubTitle.setOnClickListener {
            navigateToVipDetail(force = true)
        }
        binding.tvVipCenterLevelSub.setOnClickListener {
            navigateToVipDetail(force = false)
        }
        // Three-way gate: a logged-out user goes to the login route, and a non-VIP user goes to
        // navigateToLogin, which starts the purchase flow. Only a VIP user calls claimDailyReward,
        // whose Boolean result reaches the claimResultLiveData observer.
        binding.layoutVipPrivilege.tvVipOpenPrivilege.setOnClickListener {
            if (!isLoggedIn()) {
                // 未登录，前往登录页面
                RouterUtils.navigate(
                    this@VipCenterActivity, "path_user_login"
                )
                return@setOnClickListener
            }
            if (!isVipUser()) {
                // 不是 VIP
                navigateToLogin()
                return@setOnClickListener
            }
            viewModel.claimDailyReward()
        }
        binding.layoutVipExtraInfoThird.setOnClickListener {
            // Tapping the invite panel does nothing for non-VIP or logged-out users.
            if (!isVipUser() || !isLoggedIn()) return@setOnClickListener
            // The count is read from the cached info rather than refetched; zero or a negative
            // count shows a toast and sends no request.
            val count = viewModel.vipInfoLiveData.value?.invitationCodeCount ?: 0
            if (count <= 0) {
                ToastUtils.show(this, R.string.vip_center_invite_code_none)
                return@setOnClickListener
            }
            viewModel.fetchInviteCode()
        }

        // Lottery and welfare use the same gate as the privilege button, except that a non-VIP
        // user sees the open-VIP dialog instead of being sent straight to purchase.
        binding.layoutVipLottery.root.setOnSingleClickListener(
            listener = {
                if (!isLoggedIn()) {
                    RouterUtils.navigate(this@VipCenterActivity, "path_user_login")
                    return@setOnSingleClickListener
                }
                if (!isVipUser()) {
                    showOpenVipDialog()
                    return@setOnSingleClickListener
                }
                viewModel.fetchRollReward()
            }
        )
        binding.layoutVipWelfare.root.setOnSingleClickListener(
            listener = {
                if (!isLoggedIn()) {
                    RouterUtils.navigate(this@VipCenterActivity, "path_user_login")
                    return@setOnSingleClickListener
                }
                if (!isVipUser()) {
                    showOpenVipDialog()
                    return@setOnSingleClickListener
                }
                viewModel.fetchWelfare()
            }
        )

        // 开始监听数据变化
        observeViewModel()

        // Observers are already attached at this point. Logged-out users trigger no fetch here, so
        // updateVipInfo only runs if the view model publishes info by some other route.
        if (isLoggedIn()) viewModel.fetchVipInfo()
    }

    private fun observeViewModel() {
        viewModel.vipInfoLiveData.observe(this) {
            updateVipInfo(it)
        }
        // Every claim result shows a toast. On success the button is hidden at once and the info
        // is refetched, so the card and panels repaint at the new level; on failure the screen is
        // left as it was.
        viewModel.claimResultLiveData.observe(this) {
            ToastUtils.show(
                this, if (it) R.string.vip_center_upgrade_vip_level_success
                else R.string.vip_center_upgrade_vip_level_fail
            )
            if (it) {
                binding.layoutVipPrivilege.tvVipOpenPrivilege.visibility = View.GONE
                viewModel.fetchVipInfo()
            }
        }
        viewModel.inviteCodeLiveData.observe(this) {
            showInviteCodeDialog(it)
        }
        // Maps the lottery result to a dialog type: null becomes 2 (failure icon and message), a
        // successful result becomes 1 (with its cover and description), and any other result
        // becomes 3.
        viewModel.rollRewardLiveData.observe(this) {
            if (it == null) {
                showLotteryResultDialog(2, null, null)
            } else if (it.success) {
                showLotteryResultDialog(1, it.cover, it.description)
            } else {
                showLotteryResultDialog(3, null, null)
            }
        }
        // Same mapping as the lottery, except that a successful result passes only its message.
        viewModel.welfareLiveData.observe(this) {
            if (it == null) {
                showWelfareResultDialog(2, null)
            } else if (it.success) {
                showWelfareResultDialog(1, it.message)
            } else {
                showWelfareResultDialog(3, null)
            }
        }
    }

    /**
     * 显示邀请码对话框
     */
    private fun showInviteCodeDialog(inviteCode: UserInviteCode) {
        // The code is copied to the clipboard silently as soon as the dialog opens, and copied
        // again with a toast when Copy is pressed. The dialog is not cancelable, so only that
        // button closes it.
        val inviteDialogBinding = DialogUserShowInviteCodeBinding.inflate(layoutInflater)
        inviteDialogBinding.tvDialogInviteCode?.text = inviteCode.invitationCodeId
        copyInviteCode(inviteCode.invitationCodeId, false)
        dialog?.dismiss()
        dialog = AlertDialog.Builder(this)
            .setView(inviteDialogBinding.root)
            .setCancelable(false)
            .setPositiveButton(R.string.copy) { _, _ ->
                copyInviteCode(inviteCode.invitationCodeId, true)
            }
            .show()
    }

    /**
     * 抽奖结果
     */
    private fun showLotteryResultDialog(
        type: Int, rewardUrl: String?,
        reward: String?
    ) {
        val lotteryResultDialogBinding = DialogUserImageWithMessageBinding.inflate(layoutInflater)
        // The texts are filled in just before the dialog view first draws. The first assignment is
        // a default that each of the three cases overwrites, and any other type keeps the open-VIP
        // tip.
        lotteryResultDialogBinding.root.doOnPreDraw {
            lotteryResultDialogBinding.tvDialogUserMessage?.text = getString(R.string.vip_center_open_vip_privilege_tip_msg)
            // type: 1 成功，2 失败
            when (type) {
                1 -> {
                    lotteryResultDialogBinding.tvDialogUserMessage?.text = getString(R.string.vip_center_lottery_success_tip_msg, reward)
                    lotteryResultDialogBinding.ivDialogUserIcon?.let {
                        ImageLoader.loadImage(it, rewardUrl)
                    }
                }
                2 -> {
                    lotteryResultDialogBinding.tvDialogUserMessage?.text = getString(R.string.vip_center_lottery_failed_tip_msg)
                    lotteryResultDialogBinding.ivDialogUserIcon?.setImageResource(R.drawable.ic_prompt_network_failed_100dp)
                }
                // Type 3 passes the constant 1 as the string's format argument and shows the
                // count-exhausted icon.
                3 -> {
                    lotteryResultDialogBinding.tvDialogUserMessage?.text = getString(R.string.vip_center_lottery_count_none_tip, 1)
                    lotteryResultDialogBinding.ivDialogUserIcon?.setImageResource(R.drawable.ic_vip_center_lottry_count_done_dialog_tip)
                }
            }
        }
        // Passing a null listener to the positive button means it only closes the dialog.
        dialog?.dismiss()
        dialog = AlertDialog.Builder(this)
            .setView(lotteryResultDialogBinding.root)
            .setPositiveButton(R.string.confirm, null)
            .show()
    }

    /**
     * 福利结果
     */
    private fun showWelfareResultDialog(
        type: Int, reward: String?
    ) {
        // Same structure as the lottery dialog, but the success case shows a fixed drawable
        // instead of loading an image from a URL.
        val welfareResultDialogBinding = DialogUserImageWithMessageBinding.inflate(layoutInflater)
        welfareResultDialogBinding.root.doOnPreDraw {
            welfareResultDialogBinding.tvDialogUserMessage?.text = getString(R.string.vip_center_open_vip_privilege_tip_msg)
            // type: 1 成功，2 失败
            when (type) {
                1 -> {
                    welfareResultDialogBinding.tvDialogUserMessage?.text =
                        getString(R.string.vip_center_welfare_success_tip_msg, reward)
                    welfareResultDialogBinding.ivDialogUserIcon?.setImageResource(R.drawable.ic_welfare_success)
                }
                2 -> {
                    welfareResultDialogBinding.tvDialogUserMessage?.text = getString(R.string.vip_center_welfare_failed_tip_msg)
                    welfareResultDialogBinding.ivDialogUserIcon?.setImageResource(R.drawable.ic_prompt_network_failed_100dp)
                }
                3 -> {
                    welfareResultDialogBinding.tvDialogUserMessage?.text = getString(R.string.vip_center_welfare_count_none_tip, 1)
                    welfareResultDialogBinding.ivDialogUserIcon?.setImageResource(R.drawable.ic_vip_center_lottry_count_done_dialog_tip)
                }
            }
        }
        dialog?.dismiss()
        dialog = AlertDialog.Builder(this)
            .setView(welfareResultDialogBinding.root)
            .setPositiveButton(R.string.confirm, null)
            .show()
    }

    /**
     * Applies one color to all three text lines of an extra-info panel.
     */
    private fun putExtraInfoTextColor(extraInfoView: UserExtraInfoView, @ColorInt color: Int) {
        extraInfoView.primaryView.setTextColor(color)
        extraInfoView.secondaryView.setTextColor(color)
        extraInfoView.tertiaryView.setTextColor(color)
    }

    /**
     * Formats the string resource with the value, then passes the result and the color to
     * SpanUtils.highlight.
     */
    private fun buildPrivilegeText(
        activity: VipCenterActivity, @StringRes resId: Int, value: Int, @ColorInt color: Int
    ): CharSequence {
        return SpanUtils.highlight(activity.getString(resId, value), color)
    }

    /**
     * A profile marked dark gets dark-gray panel and level text; any other profile gets white.
     */
    private fun getExtraInfoColor(isDarkLevel: Boolean): Int {
        return if (isDarkLevel) Color.DKGRAY else Color.WHITE
    }

    private fun updateVipInfo(vipInfo: UserVipInfo?) {
        // Null info falls back to level 0, and a level without its own profile falls back to the
        // default profile, so levelProfile is never null below.
        currentLevel = vipInfo?.level ?: 0
        val levelProfile = VipRepository.getLevelProfile(this, currentLevel)
            ?: VipRepository.getDefaultLevelProfile(this)
        // The container background, if there is one, is tinted with the profile's shadow color and
        // set to alpha 128 out of 255.
        binding.vipContainer.background?.let {
            DrawableCompat.setTint(it, levelProfile.cardShadowColor)
            it.alpha = 128
        }
        binding.vipBgChar.setImageResource(levelProfile.cardCharaDrawableRes)
        binding.layoutVipCard.apply {
            setGradientColors(levelProfile.cardStartColor, levelProfile.cardEndColor)
            setCharaDrawable(ContextCompat.getDrawable(context, levelProfile.cardCharaDrawableRes))
            // A zero resource id means the profile has no background drawable, and in that case
            // the card keeps the one it already had.
            if (levelProfile.cardBgDrawableRes != 0) {
                setBgDrawable(ContextCompat.getDrawable(context, levelProfile.cardBgDrawableRes))
            }
            setShadowColor(levelProfile.cardShadowColor)
        }
        binding.tvVipCenterLevel.apply {
            // isVipUser reads the LiveData's current value; when called from the observer this is
            // the same vipInfo passed in.
            text = if (isVipUser()) getString(R.string.user_vip_level_text, currentLevel)
            else getString(R.string.vip_center_level_0)
            setTextColor(getExtraInfoColor(levelProfile.isDark))
        }
        // The expiry string is parsed and reformatted as yyyy.MM.dd; a null or unparseable value
        // puts an empty string into the template.
        binding.tvVipCenterLevelSub.text = if (isVipUser()) getString(
            R.string.user_vip_expire_time_text,
            DateUtils2.parseDate(vipInfo?.expireTime)?.let { DateUtils2.formatDate(it, "yyyy.MM.dd") } ?: ""
        ) else getString(R.string.vip_center_level_0_desc)

        putExtraInfoTextColor(binding.layoutVipExtraInfoFirst, getExtraInfoColor(levelProfile.isDark))
        putExtraInfoTextColor(binding.layoutVipExtraInfoSecond, getExtraInfoColor(levelProfile.isDark))
        putExtraInfoTextColor(binding.layoutVipExtraInfoThird, getExtraInfoColor(levelProfile.isDark))

        // 登录天数
        updateActiveDaysInfo(vipInfo)
        // 补签卡
        updateResignInfo(vipInfo)
        // 邀请码
        updateInviteInfo(vipInfo)
        // 会员 VIP 特权
        updatePrivilegeViews(vipInfo, levelProfile)
    }

    /**
     * Non-VIP users keep the defaults (0 in the percent string plus the coin labels); VIP users
     * see active days and upgrade progress.
     */
    private fun updateActiveDaysInfo(vipInfo: UserVipInfo?) {
        var extraInfoFirst = resources.getString(R.string.vip_center_add_percent, 0)
        var extraInfoSecond = resources.getString(R.string.vip_item_extra_info_coins)
        var extraInfoThird = resources.getString(R.string.vip_item_extra_info_coins_no_add)
        if (isVipUser()) {
            val vipLevelProfileInfo = VipRepository.getPrivilegeItem(this, currentLevel)
            val supremeLevelProfile = VipRepository.getSupremePrivilegeItem(this)
            val supremeLevel = supremeLevelProfile?.level ?: 0
            val nextLevelDayCount = vipLevelProfileInfo?.remarkDays ?: 0
            val activeDays = vipInfo?.activeDays ?: 0
            // 是否可以升级
            val isVipCanUpLevel = vipInfo?.isCanUpLevel ?: false
            // Days still needed: for example, remarkDays 30 and activeDays 12 give 30 + 1 - 12 =
            // 19. At or above the supreme level this is 0.
            val needDays = if (currentLevel < supremeLevel) nextLevelDayCount + 1 - activeDays else 0
            extraInfoFirst = resources.getString(R.string.vip_how_much_day, activeDays)
            extraInfoSecond = resources.getString(R.string.vip_item_extra_info_active_days)
            // 如果已经是最高等级了
            extraInfoThird = if (currentLevel == supremeLevel) {
                resources.getString(R.string.vip_subtitle_max_level)
            } else if (!isVipCanUpLevel){
                resources.getString(R.string.vip_upgrade_dist_day, needDays)
            } else {
                resources.getString(R.string.vip_upgrade_dist_ready)
            }
        }
        binding.layoutVipExtraInfoFirst?.setPrimaryText(extraInfoFirst)
        binding.layoutVipExtraInfoFirst?.setSecondaryText(extraInfoSecond)
        binding.layoutVipExtraInfoFirst?.setTertiaryText(extraInfoThird)
    }

    /**
     * VIP users see their resign count and the next time one can be obtained.
     */
    private fun updateResignInfo(vipInfo: UserVipInfo?) {
        var extraInfoFirst = resources.getString(R.string.vip_center_add_percent, 0)
        var extraInfoSecond = resources.getString(R.string.vip_item_extra_info_loves)
        var extraInfoThird = resources.getString(R.string.vip_item_extra_info_loves_no_add)
        if (isVipUser()) {
            extraInfoFirst = resources.getString(R.string.vip_how_much_pieces, vipInfo?.resignTimes ?: 0)
            extraInfoSecond = resources.getString(R.string.vip_item_extra_info_regisn_card)
            extraInfoThird = resources.getString(
                R.string.vip_center_extra_info_regisn_card_desc,
                DateUtils2.formatMillis(DateUtils2.parseDate(vipInfo?.nextGetTime)?.time ?: 0L)
            )
        }
        binding.layoutVipExtraInfoSecond?.setPrimaryText(extraInfoFirst)
        binding.layoutVipExtraInfoSecond?.setSecondaryText(extraInfoSecond)
        binding.layoutVipExtraInfoSecond?.setTertiaryText(extraInfoThird)
    }

    private fun updateInviteInfo(vipInfo: UserVipInfo?) {
        var extraInfoFirst = resources.getString(R.string.vip_center_add_percent, 0)
        var extraInfoSecond = resources.getString(R.string.vip_item_extra_info_exps)
        var extraInfoThird = resources.getString(R.string.vip_item_extra_info_exps_no_add)
        if (isVipUser()) {
            // Negative counts are clamped: -2 becomes 0.
            val inviteCodeCount = max(vipInfo?.invitationCodeCount ?: 0, 0)
            extraInfoFirst = resources.getString(R.string.vip_how_much_several, inviteCodeCount)
            extraInfoSecond = resources.getString(R.string.vip_item_extra_info_invite_code)
            extraInfoThird = resources.getString(R.string.vip_center_extra_info_invite_code_desc)
        }
        binding.layoutVipExtraInfoThird?.setPrimaryText(extraInfoFirst)
        binding.layoutVipExtraInfoThird?.setSecondaryText(extraInfoSecond)
        binding.layoutVipExtraInfoThird?.setTertiaryText(extraInfoThird)
    }

    private fun updatePrivilegeViews(vipInfo: UserVipInfo?, levelProfile: VipLevelProfile) {
        val privilegeLevelProfileInfo = VipRepository.getPrivilegeItem(this, currentLevel)
        // VIP users see their own level's privileges; non-VIP users see the supreme level's.
        val privilegeProfileInfo = if (isVipUser()) privilegeLevelProfileInfo
        else VipRepository.getSupremePrivilegeItem(this)

        binding.layoutVipPrivilege.tvVipOpenPrivilege.apply {
            // The button is shown to non-VIP users, labelled open, and to VIP users whose info
            // says they can upgrade, labelled upgrade. Otherwise it is hidden.
            visibility = if (!isVipUser() || (vipInfo?.isCanUpLevel ?: false)) View.VISIBLE else View.GONE
            text = getString(if (!isVipUser()) R.string.vip_center_open_vip else R.string.vip_center_vip_upgrade)
        }

        // A dark profile or day mode uses the card's end color; a light profile in night mode uses
        // its start color. This color drives the privilege highlights, their icons and the lottery
        // and welfare texts.
        val levelProfileColor = if (levelProfile.isDark || !ThemeManager.isNightMode()) {
            levelProfile.cardEndColor
        } else {
            levelProfile.cardStartColor
        }
        // These colors are ARGB hex, with a partly transparent black for dark profiles and a
        // partly transparent white otherwise.
        binding.tvVipCenterLevelSub.setTextColor(Color.parseColor(if (levelProfile.isDark) "#66000000" else "#CCFFFFFF"))
        binding.layoutVipPrivilege.tvVipItemMaxEnergy.apply {
            text = buildPrivilegeText(this@VipCenterActivity, R.string.vip_privilege_item_msg_max_energy,
                privilegeProfileInfo?.maxEnergy ?: 0, levelProfileColor
            )
            // Index 1 of compoundDrawables is the top drawable (left, top, right, bottom), tinted
            // to match the highlight; it is skipped when the view has no top drawable.
            compoundDrawables[1]?.also {
                DrawableCompat.setTint(it, levelProfileColor)
            }
        }
        binding.layoutVipPrivilege.tvVipItemExtraExp.apply {
            text = buildPrivilegeText(this@VipCenterActivity, R.string.vip_privilege_item_extra_exp,
                privilegeProfileInfo?.extraExp ?: 0, levelProfileColor)
            compoundDrawables[1]?.also {
                DrawableCompat.setTint(it, levelProfileColor)
            }
        }
        binding.layoutVipPrivilege.tvVipItemHourEnergy.apply {
            text = buildPrivilegeText(this@VipCenterActivity, R.string.vip_privilege_item_hour_love,
                privilegeProfileInfo?.hourEnergy ?: 0, levelProfileColor)
            compoundDrawables[1]?.also {
                DrawableCompat.setTint(it, levelProfileColor)
            }
        }
        binding.layoutVipPrivilege.tvVipItemResignCard.apply {
            text = buildPrivilegeText(this@VipCenterActivity, R.string.vip_privilege_item_resign_card,
                privilegeProfileInfo?.resignCardCount ?: 0, levelProfileColor
            )
            compoundDrawables[1]?.also {
                DrawableCompat.setTint(it, levelProfileColor)
            }
        }
        binding.layoutVipLottery?.tvVipLottery?.setTextColor(levelProfileColor)

        // Only an explicit isValid == true marks welfare as available; null info or a null flag
        // counts as unavailable.
        val canGetWelfare = vipInfo?.isValid == true
        if (canGetWelfare) {
            binding.layoutVipWelfare?.tvVipWelfare?.setTextColor(
                ResourcesCompat.getColor(resources, R.color.color_welfare, null)
            )
            // The two icons are swapped with INVISIBLE rather than GONE, so both keep their layout
            // space and the panel does not shift.
            binding.layoutVipWelfare?.ivVipWelfare?.visibility = View.INVISIBLE
            binding.layoutVipWelfare?.ivVipWelfareActive?.visibility = View.VISIBLE
        } else {
            binding.layoutVipWelfare?.tvVipWelfare?.setTextColor(levelProfileColor)
            binding.layoutVipWelfare?.ivVipWelfare?.visibility = View.VISIBLE
            binding.layoutVipWelfare?.ivVipWelfareActive?.visibility = View.INVISIBLE
        }
    }

    private fun navigateToVipDetail(force: Boolean) {
        // VIP users skip the detail page unless force is set; everyone else always opens it.
        if (isVipUser() && !force) return
        startActivity(Intent(this, VipDetailActivity::class.java))
    }

    private fun navigateToLogin() {
        // Despite its name, this starts the purchase flow through VipRouter; the privilege button
        // and the open-VIP dialog both use it.
        VipRouter.startPurchase(this@VipCenterActivity)
    }

    /**
     * 显示开通 VIP
     */
    private fun showOpenVipDialog() {
        // The message and icon are set before the dialog is shown, with no doOnPreDraw wait as in
        // the result dialogs.
        val openVipDialogBinding = DialogUserImageWithMessageBinding.inflate(layoutInflater)
        openVipDialogBinding.tvDialogUserMessage?.text = getString(R.string.vip_center_open_vip_privilege_tip_msg)
        openVipDialogBinding.ivDialogUserIcon?.setImageResource(R.drawable.ic_vip_center_open_vip_dialog_tip)
        dialog?.dismiss()
        dialog = AlertDialog.Builder(this)
            .setView(openVipDialogBinding.root)
            .setPositiveButton(R.string.vip_center_open_vip) { _, _ ->
                navigateToLogin()
            }
            .show()
    }

    /**
     * Always copies the code, even when it is null; the success toast appears only when
     * isShowToast is true, which happens only from the dialog's Copy button.
     */
    private fun copyInviteCode(invitationCodeId: String?, isShowToast: Boolean) {
        EditTextUtils.copyToClipboard(this, invitationCodeId)
        if (!isShowToast) return
        ToastUtils.show(
            this, R.string.user_invitation_friend_code_copy_success_tip
        )
    }

}
