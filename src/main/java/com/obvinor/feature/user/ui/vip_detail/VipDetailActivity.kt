/*
 * Shows the VIP levels as a swipeable pager of cards and recolours the privilege list, page
 * background and purchase button for whichever card is selected. All data comes from the view
 * model's vipLevels and vipPrivileges lists, which are read in parallel by page position, so index
 * N of one must describe the same level as index N of the other. Observing vipInfo refreshes the
 * pager and jumps to the card matching the user's level. Each selection runs onPageSelected, which
 * builds rows with buildPrivilegeItems and hands them to PrivilegeAdapter. Cards are built lazily
 * by createVipCard through VipCardPagerAdapter and cached per position.
 */
package com.obvinor.feature.user.ui.vip_detail

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obvinor.feature.user.R
import com.obvinor.feature.user.base.BaseActivity
import com.obvinor.feature.user.databinding.ActivityVipDetailBinding
import com.obvinor.feature.user.databinding.LayoutVipDetailVipCardBinding
import com.obvinor.feature.user.repo.pojo.VipLevelProfile
import com.obvinor.feature.user.widget.UserExtraInfoView
import com.obvinor.feature.user.widget.VectorCompatTextView
import com.obvinor.user.beans.VipPrivilegeItem
import com.obvinor.user.widget.VipCardContainerView
import theme.ThemeColors
import kotlin.math.min
import qe.ThemeManager
import router.VipRouter
import toast.ToastUtils
import util.SpanUtils

/**
 * The activity is its own page-change listener, so onCreate can call onPageSelected directly when
 * the pager will not report a selection.
 */
@Suppress("DEPRECATION")
@SuppressLint("SetTextI18n")
class VipDetailActivity : BaseActivity<ActivityVipDetailBinding>(), ViewPager.OnPageChangeListener {

    /**
     * Both vipLevels and vipPrivileges are read with !! in onPageSelected and createVipCard, so
     * they must hold values before any page is built or selected.
     */
    private val viewModel by viewModels<VipDetailViewModel>()

    /**
     * Created once and reused for every selected page; each selection replaces the whole row list
     * through setNewData.
     */
    private val privilegeAdapter by lazy {
        PrivilegeAdapter()
    }

    /**
     * Night mode is checked each time the getter is read, so the dark toolbar layout is picked
     * only when night mode is on at that moment.
     */
    override val toolbarLayoutId: Int
        get() = if (ThemeManager.isNightMode()) R.layout.user_layout_dark_toolbar
        else R.layout.user_layout_common_toolbar

    override fun createBinding() = ActivityVipDetailBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.rlvVipPrivilegeList.apply {
            // Tells the RecyclerView that its own size does not depend on the adapter's contents.
            setHasFixedSize(true)
            adapter = privilegeAdapter
        }

        binding.vpVipCard.apply {
            // Keeps two pages on each side of the current one attached, so nearby cards are not
            // removed and re-added while swiping.
            offscreenPageLimit = 2
            // Sets the gap in pixels between neighbouring cards.
            pageMargin = resources.getDimensionPixelOffset(
                R.dimen.vip_card_view_pager_padding_h
            )
            // The listener is added before the adapter, so selections caused by later data changes
            // reach onPageSelected.
            addOnPageChangeListener(this@VipDetailActivity)
            adapter = VipCardPagerAdapter()
        }
        viewModel.vipInfo.observe(this){vipInfo->
            if(vipInfo!=null){
                // Any level of zero or below shows the open text; a positive level shows the renew
                // text.
                binding.tvVipDetailOpenVip.setText(if(vipInfo.level<=0) R.string.vip_center_open_vip
                else R.string.vip_center_vip_renew)

                // Clamps the user's level to a valid page index: with 5 privilege entries, level 7
                // becomes page 4 and level 2 stays 2; while privileges are still null the upper
                // bound is 1 - 1 = 0, so the page is 0.
                val page = vipInfo.level.coerceIn(0,(viewModel.vipPrivileges.value?.size?:1)-1)
                // Makes the pager read getCount again now that the lists may have filled in;
                // existing cards are kept because the default getItemPosition reports them
                // unchanged.
                binding.vpVipCard.adapter?.notifyDataSetChanged()
                binding.vpVipCard.setCurrentItem(page,false)
                // Moving to the page that is already current raises no selection event, and page 0
                // is the current page on first load, so the selection is run by hand there.
                if(page ==0){
                    onPageSelected(page)
                }
            }
        }

        // The button only starts the purchase flow; its label was set earlier by the vipInfo
        // observer.
        binding.tvVipDetailOpenVip.setOnClickListener {
            openVipPurchase()
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * The position indexes both lists directly, so each must hold at least position + 1 entries
     * when a page is selected.
     */
    override fun onPageSelected(position: Int) {
        val privilegeData = viewModel.vipPrivileges.value!![position]
        val level = viewModel.vipLevels.value!![position]
        // Level 0 gets a fixed title; any other level is formatted into the level title string.
        binding.tvVipDetailPrivilegeTitle.text = if (privilegeData.level == 0){
            getString(R.string.vip_detail_title_vip_privilege_0)
        }else{
            getString(R.string.vip_detail_title_vip_privilege_level, privilegeData.level)
        }
        
        // Rows are rebuilt from scratch on each selection, so tints follow the newly selected
        // card.
        val items = buildPrivilegeItems(privilegeData, level)
        privilegeAdapter.setNewData(items)

        // 设置整个页面背景颜色
        findViewById<View?>(android.R.id.content)?.let { contentView ->
            val drawable = GradientDrawable(
                GradientDrawable.Orientation.TL_BR,
                intArrayOf(level.cardStartColor, level.cardEndColor)
            )
            drawable.alpha = 128
            contentView.background = drawable
        }

        // 设置按钮颜色
        binding.tvVipDetailOpenVip?.apply {
            // Same text colour rule as the card title: dark grey when the level is marked dark,
            // white otherwise.
            setTextColor(if (level.isDark) Color.DKGRAY else Color.WHITE)

            // A plain gradient background is recoloured directly, and a ripple background has its
            // first layer recoloured when that layer is a gradient; any other background type is
            // left unchanged.
            background?.let { buttonBg ->
                when {
                    buttonBg is GradientDrawable -> {
                        buttonBg.orientation = GradientDrawable.Orientation.TL_BR
                        buttonBg.colors = intArrayOf(level.cardStartColor, level.cardEndColor)
                    }
                    // RippleDrawable exists only from API 21, so the version check comes before
                    // the type check.
                    android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP &&
                    buttonBg is RippleDrawable -> {
                        val inner = buttonBg.getDrawable(0) as? GradientDrawable
                        inner?.let {
                            it.orientation = GradientDrawable.Orientation.TL_BR
                            it.colors = intArrayOf(level.cardStartColor, level.cardEndColor)
                        }
                    }
                }
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * Returns four rows for level 0 and seven rows for any other level, all sharing one tint taken
     * from the level's card colours.
     */
    private fun buildPrivilegeItems(
        data: VipPrivilegeItem,
        level: VipLevelProfile
    ): List<VipPrivilegeData> {
        val items = mutableListOf<VipPrivilegeData>()
        // Uses the start colour only when the card is not marked dark and night mode is on; every
        // other case uses the end colour. For example, a light card in night mode tints with
        // cardStartColor, and the same card in day mode tints with cardEndColor.
        val tintColor = when {
            !level.isDark && ThemeManager.isNightMode() -> level.cardStartColor
            else -> level.cardEndColor
        }
        val tintTextColor = tintColor

        // These rows leave value at its default of -1, so the adapter shows their strings as plain
        // text without formatting.
        if (data.level == 0) {  //未开通
            items.add(
                VipPrivilegeData(
                    drawableId = R.drawable.ic_vip_item_max_energy,
                    stringId = R.string.vip_iten_extra_energy_no_add,
                    tintIconColor = tintColor,
                    tintTextColor = tintTextColor
                )
            )
            items.add(
                VipPrivilegeData(
                    drawableId = R.drawable.ic_vip_item_extra_exp,
                    stringId = R.string.vip_item_extra_info_exps_no_add,
                    tintIconColor = tintColor,
                    tintTextColor = tintTextColor
                )
            )
            items.add(
                VipPrivilegeData(
                    drawableId = R.drawable.ic_vip_item_hour_energy,
                    stringId = R.string.vip_item_extra_info_loves_no_add,
                    tintIconColor = tintColor,
                    tintTextColor = tintTextColor
                )
            )
            items.add(
                VipPrivilegeData(
                    drawableId = R.drawable.ic_vip_item_resign_card,
                    stringId = R.string.vip_item_extra_registCard_no_add,
                    tintIconColor = tintColor,
                    tintTextColor = tintTextColor
                )
            )
        } else {    //已开通
            // These rows carry a number, which the adapter formats into the string and colours
            // with the tint.
            items.add(
                VipPrivilegeData(
                    drawableId = R.drawable.ic_vip_item_max_energy,
                    stringId = R.string.vip_privilege_item_msg_max_energy,
                    tintIconColor = tintColor,
                    tintTextColor = tintTextColor,
                    value = data.maxEnergy
                )
            )
            items.add(
                VipPrivilegeData(
                    drawableId = R.drawable.ic_vip_item_extra_exp,
                    stringId = R.string.vip_privilege_item_extra_exp,
                    tintIconColor = tintColor,
                    tintTextColor = tintTextColor,
                    value = data.extraExp
                )
            )
            items.add(
                VipPrivilegeData(
                    drawableId = R.drawable.ic_vip_item_hour_energy,
                    stringId = R.string.vip_privilege_item_hour_love,
                    tintIconColor = tintColor,
                    tintTextColor = tintTextColor,
                    value = data.hourEnergy
                )
            )
            items.add(
                VipPrivilegeData(
                    drawableId = R.drawable.ic_vip_item_resign_card,
                    stringId = R.string.vip_privilege_item_resign_card,
                    tintIconColor = tintColor,
                    tintTextColor = tintTextColor,
                    value = data.resignCardCount
                )
            )
            // The last three rows have no number, so they show as plain text.
            items.add(
                VipPrivilegeData(
                    drawableId = R.drawable.ic_vip_item_lottery,
                    stringId = R.string.vip_privilege_item_lottery,
                    tintIconColor = tintColor,
                    tintTextColor = tintTextColor,
                )
            )
            items.add(
                VipPrivilegeData(
                    drawableId = R.drawable.ic_vip_item_title,
                    stringId = R.string.vip_privilege_item_title,
                    tintIconColor = tintColor,
                    tintTextColor = tintTextColor,
                )
            )
            items.add(
                VipPrivilegeData(
                    drawableId = R.drawable.ic_vip_item_appearences,
                    stringId = R.string.vip_privilege_item_appearences,
                    tintIconColor = tintColor,
                    tintTextColor = tintTextColor,
                )
            )
        }
        return items
    }

    /**
     * Any non-zero level, including a negative one, counts as having VIP; only 0 does not.
     */
    fun hasVipLevel(vipPrivilegeData: VipPrivilegeItem) = vipPrivilegeData.level != 0

    /**
     * Cards are cached by position and never rebuilt, so a card created before the lists change
     * keeps its old contents.
     */
    private inner class VipCardPagerAdapter : PagerAdapter() {

        private val cachedViews = SparseArray<VipCardContainerView>()

        /**
         * Uses the shorter of the two lists so no position can go past either one: 6 levels and 5
         * privilege entries give 5 pages, and 0 pages while either list is null.
         */
        override fun getCount() = min(
            viewModel.vipLevels.value?.size ?: 0,
            viewModel.vipPrivileges.value?.size ?: 0
        )

        /**
         * The page's key object is the card view itself, as returned by instantiateItem.
         */
        override fun isViewFromObject(view: View, `object`: Any) = view == `object`

        /**
         * Reuses the cached card for this position, or builds one and stores it, before adding it
         * to the pager.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val cardView = cachedViews[position] ?: createVipCard(container, position).apply {
                cachedViews.put(position, this)
            }
            container.addView(cardView)
            return cardView
        }

        /**
         * Only removes the card from the pager; the cache keeps it for the next instantiateItem at
         * this position.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }
    }

    private fun createVipCard(container: ViewGroup, position: Int): VipCardContainerView {
        val levelProfile = viewModel.vipLevels.value!![position]
        val vipPrivilegeData = viewModel.vipPrivileges.value!![position]
        // Shares the dark-versus-white rule with the purchase button so card text matches it.
        val textColor = if (levelProfile.isDark) Color.DKGRAY else Color.WHITE

        return LayoutVipDetailVipCardBinding.inflate(
            LayoutInflater.from(container.context), container, false
        ).apply {
            root.setGradientColors(levelProfile.cardStartColor, levelProfile.cardEndColor)
            root.setShadowColor(levelProfile.cardShadowColor)
            root.setCharaDrawable(
                ContextCompat.getDrawable(container.context, levelProfile.cardCharaDrawableRes)
            )
            // A resource id of 0 means no background image, so the card's background drawable is
            // left unset.
            if (levelProfile.cardBgDrawableRes != 0) {
                root.setBgDrawable(ContextCompat.getDrawable(container.context, levelProfile.cardBgDrawableRes))
            }

            tvVipDetailTitle.apply {
                setTextColor(textColor)
                text = if (hasVipLevel(vipPrivilegeData)){
                    getString(R.string.user_vip_level_text, vipPrivilegeData.level)
                }else{
                    getString(R.string.vip_center_level_0)
                }
            }
            tvVipDetailSubtitle.apply {
                // The last position in the levels list gets the max-level text; with 6 levels that
                // is position 5. Other VIP levels show remarkDays and the next level (level + 1),
                // and level 0 gets its own text.
                text = if(position == (viewModel.vipLevels.value?.size?:1) - 1){
                    getString(R.string.vip_subtitle_max_level)
                }else{
                    if(hasVipLevel(vipPrivilegeData )){
                        getString(R.string.vip_detal_vip_level_desc, vipPrivilegeData.remarkDays, vipPrivilegeData.level + 1)
                    }else{
                        getString(R.string.vip_detal_vip_level_0_desc)
                    }
                }
                // Semi-transparent black (alpha 0x66, about 40%) on dark cards and
                // semi-transparent white (alpha 0xCC, about 80%) on the rest, so the subtitle
                // reads as secondary to the title.
                setTextColor(Color.parseColor(if (levelProfile.isDark) "#66000000" else "#CCFFFFFF"))
            }

            // Each of the three info blocks follows the same pattern: colours and arrow first,
            // then the percentage, a label, and a detail line that depends on having a VIP level.
            layoutVipDetailExtraCoins.apply {
                applyTextColors(textColor, this@VipDetailActivity, vipPrivilegeData, this)
                setPrimaryText(getString(R.string.vip_center_add_percent, vipPrivilegeData.coinPercent))
                setSecondaryText(R.string.vip_item_extra_info_coins)
                setTertiaryText(if(hasVipLevel(vipPrivilegeData)){
                    getString(R.string.vip_detail_extra_coins_desc, vipPrivilegeData.extraCoins)
                }else{
                    getString(R.string.vip_item_extra_info_coins_no_add)
                })
            }
            layoutVipDetailExtraLove.apply {
                applyTextColors(textColor, this@VipDetailActivity, vipPrivilegeData, this)
                setPrimaryText(getString(R.string.vip_center_add_percent, vipPrivilegeData.lovePercent))
                setSecondaryText(getString(R.string.vip_item_extra_info_loves))
                setTertiaryText(if(hasVipLevel(vipPrivilegeData)){
                    getString(R.string.vip_detail_extra_love_desc, vipPrivilegeData.hourEnergy)
                }else{
                    getString(R.string.vip_item_extra_info_loves_no_add)
                })
            }
            layoutVipDetailExtraExp.apply {
                applyTextColors(textColor, this@VipDetailActivity, vipPrivilegeData, this)
                setPrimaryText(getString(R.string.vip_center_add_percent, vipPrivilegeData.expPercent))
                setSecondaryText(getString(R.string.vip_item_extra_info_exps))
                setTertiaryText(if(hasVipLevel(vipPrivilegeData)){
                    getString(R.string.vip_detail_extra_exp_desc, vipPrivilegeData.extraExp)
                }else{
                    getString(R.string.vip_item_extra_info_exps_no_add)
                })
            }
        }.root
    }

    /**
     * Besides colouring all three text views, this also sets the tertiary arrow icon, so one call
     * per info block sets up both.
     */
    private fun applyTextColors(
        textColor: Int,
        context : VipDetailActivity,
        vipPrivilegeData : VipPrivilegeItem,
        view: UserExtraInfoView
    ) {
        view.run {
            primaryView.setTextColor(textColor)
            secondaryView.setTextColor(textColor)
            tertiaryView.setTextColor(textColor)
            applyTertiaryCompoundDrawable(context,vipPrivilegeData,this)
        }
    }

    /**
     * Passes the up-arrow icon for levels that have VIP and resource id 0 for level 0.
     */
    private fun applyTertiaryCompoundDrawable(
        context : VipDetailActivity,
        vipPrivilegeData : VipPrivilegeItem,
        view: UserExtraInfoView
    ) {
        view.run {
            setTertiaryCompoundDrawable(
                if (context.hasVipLevel(vipPrivilegeData)) {
                    R.drawable.ic_vip_detail_arrow_up_10dp
                } else {
                    0
                }
            )
        }
    }

    /**
     * A value of -1 means the row has no number; a real value of -1 would also be shown as plain
     * text.
     */
    private data class VipPrivilegeData(
        @DrawableRes var drawableId: Int = 0,
        @StringRes var stringId: Int = 0,
        @ColorInt var tintIconColor: Int = 0,
        @ColorInt var tintTextColor: Int = 0,
        var value: Int = -1,
    )

    /**
     * Binds each row as a single text view with a tinted icon above its text.
     */
    private inner class PrivilegeAdapter :
        BaseQuickAdapter<VipPrivilegeData, BaseViewHolder>(R.layout.item_vip_detail_privilege) {

        override fun convert(
            helper: BaseViewHolder,
            item: VipPrivilegeData
        ) {
            // A new drawable is fetched on each bind and may be null, in which case tinting is
            // skipped and no icon is set.
            val drawable = ToastUtils.getDrawableCompat(
                this@VipDetailActivity, item.drawableId
            )
            helper.itemView
                .findViewById<VectorCompatTextView>(R.id.vctv_vip_privilege_item)!!.apply {

                    setTintDrawableInTextColor(false)

                    drawable?.let {
                        DrawableCompat.setTint(it, item.tintIconColor)
                    }

                    // The relative compound slots are start, top, end and bottom, so the icon goes
                    // above the text.
                    setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null, drawable, null, null
                    )

                    // The theme's normal text colour is the base; for rows with a number,
                    // SpanUtils.colorize is given the formatted string and the row's tint, so a
                    // value of 5 is formatted into stringId before colouring.
                    setTextColor(ThemeColors.getColor(context, R.color.megami_text_normal))

                    if(item.value != -1){
                        text= SpanUtils.colorize(getString(item.stringId, item.value),item.tintTextColor)
                    }else{
                        setText(item.stringId)
                    }
                }
        }
    }
    /**
     * Public entry point that passes this activity to VipRouter to start the purchase flow; the
     * button click calls it.
     */
    fun openVipPurchase() {
        VipRouter.startPurchase(this)
    }
}
