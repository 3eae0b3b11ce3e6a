/*
 * Shows a list of sign-in records. On creation the activity sets up a RecyclerView with an inset
 * divider decoration and the adapter, asks the view model to load records, and swaps in the
 * adapter's data each time the view model's LiveData emits. The adapter measures the status column
 * width once and applies it to every row it creates. Each row maps a numeric status to an icon and
 * a label.
 */
package com.obvinor.feature.user.ui.sign_in_record

import android.graphics.Canvas
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obvinor.feature.user.R
import com.obvinor.feature.user.base.BaseActivity
import com.obvinor.feature.user.databinding.ActivitySignInRecordBinding
import com.obvinor.feature.user.repo.pojo.SignInRecordInfo

import theme.ThemeColors

import com.obvinor.common.utils.DensityUtils

import kotlin.math.ceil

/**
 * 签到记录
 *
 */
class SignInRecordActivity : BaseActivity<ActivitySignInRecordBinding>() {

    private val viewModel by viewModels<SignInRecordViewModel>()
    private val adapter by lazy { SignInRecordAdapter() }

    override fun createBinding(): ActivitySignInRecordBinding =
        ActivitySignInRecordBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.rlvSignInRecordList.apply {
            setHasFixedSize(true)
            // The same 10dp value, converted to pixels, becomes both the left and the right inset
            // of each divider.
            addItemDecoration(
                SignInRecordDividerDecoration(
                    DensityUtils.dip2px(
                        10f
                    )
                )
            )
            adapter = this@SignInRecordActivity.adapter
        }

        // Loading before observing loses nothing, because LiveData hands its latest value to an
        // observer once that observer becomes active.
        viewModel.loadRecords()
        viewModel.recordsLiveData.observe(this) { records ->
            adapter.setNewData(records)
        }
    }

    private inner class SignInRecordAdapter :
        BaseQuickAdapter<SignInRecordInfo, BaseViewHolder>(R.layout.item_sign_in_record) {

        /**
         * Zero means not yet measured; once set, the width is shared by every row this adapter
         * creates.
         */
        private var statusWidth = 0

        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val holder = super.onCreateDefViewHolder(parent, viewType)
            val statusTv = holder.itemView.findViewById<TextView>(R.id.tv_sign_record_status)!!

            // Size the status column to fit the longest status text
            if (statusWidth <= 0) {
                // Only the failure string is measured, using the row TextView's own paint so its
                // text size applies. Rounding up keeps a fractional width such as 47.3 from
                // becoming 47 and clipping the text.
                statusWidth = ceil(
                    statusTv.paint.measureText(
                        statusTv.resources.getString(R.string.sign_record_status_fail)
                    )
                ).toInt()
            }

            // The holder is new, so changing its layout params here takes effect on its first
            // layout.
            statusTv.layoutParams.width = statusWidth
            return holder
        }

        override fun convert(helper: BaseViewHolder, item: SignInRecordInfo) {
            helper.itemView.findViewById<TextView>(R.id.tv_sign_record_date)!!.text =
                item.signInDate
            helper.itemView.findViewById<TextView>(R.id.tv_sign_record_time)!!.text =
                item.signIntTime

            val statusTv = helper.getView<TextView>(R.id.tv_sign_record_status)
            val statusIv = helper.getView<AppCompatImageView>(R.id.iv_sign_record_status)

            // Any status other than 2 or 3, such as 0 or 1, falls through to the not-signed state.
            when (item.status) {
                // 已签到
                2 -> {
                    statusIv.setImageResource(R.drawable.ic_sign_in_successed)
                    statusTv.setText(R.string.sign_record_status_success)
                }
                // 签到失败
                3 -> {
                    statusIv.setImageResource(R.drawable.ic_sign_in_failed)
                    statusTv.setText(R.string.sign_record_status_fail)
                }
                else -> {
                    // 未签到
                    statusIv.setImageResource(R.drawable.ic_sign_in_not_signed)
                    statusTv.setText(R.string.sign_record_status_not_sign)
                }
            }
        }
    }

    private inner class SignInRecordDividerDecoration(padding: Int) : RecyclerView.ItemDecoration() {

        /**
         * The drawable is loaded lazily, on the first draw pass rather than when the decoration is
         * built.
         */
        private val dividerDrawable by lazy {
            ThemeColors.getDrawable(this@SignInRecordActivity, R.drawable.ic_user_common_divider)
        }
        /**
         * The x field holds the left inset and the y field holds the right inset; init overwrites
         * the -1 values.
         */
        private val spacing = Point(-1, -1)

        init {
            spacing.set(padding, padding)
        }

        private val divider: Drawable?
            get() = dividerDrawable

        @Suppress("DEPRECATION")
        override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val childCount = parent.childCount
            val width = parent.width
            if (childCount <= 0 || parent.layoutManager == null) {
                return
            }
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                // The child's y includes any translation, so a child at y=120 with height 80 gets
                // a divider whose top edge is at 200.
                val top = child.y.toInt() + child.height
                val left = spacing.x
                val right = spacing.y
                // With a parent width of 1080 and a padding of 30, the bounds run from 30 to 1050.
                // The height is the drawable's intrinsic height, and nothing is drawn if the
                // drawable is null.
                divider?.setBounds(left, top, width - right, top + (divider?.intrinsicHeight ?: 0))
                divider?.draw(canvas)
            }
        }
    }
}
