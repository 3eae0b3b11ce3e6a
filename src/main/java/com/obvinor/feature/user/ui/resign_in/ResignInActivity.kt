package com.obvinor.feature.user.ui.resign_in

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import com.obvinor.feature.user.R
import com.obvinor.feature.user.base.BaseActivity
import com.obvinor.feature.user.databinding.ActivityResignInBinding
import com.obvinor.feature.user.repo.pojo.ReSignInInfo
import com.obvinor.feature.user.widget.ReSignCalendarView
import theme.ThemeColors
import utils.CalendarHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * 补签页面：最近 30 天的签到日历，剩余补签卡按从新到旧分给未签到的日子，点击可补签的日子确认后补签。
 * 补签成功后以 RESULT_OK 结束时，签到页刷新签到状态。
 */
class ResignInActivity : BaseActivity<ActivityResignInBinding>(), ReSignCalendarView.OnItemClickListener {

    private val viewModel: ResignInViewModel by viewModels()

    private var dialog: Dialog? = null

    override fun createBinding() = ActivityResignInBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.calendarView.setOnItemClickListener(this)
        binding.ruleText.setText(R.string.resign_in_rule)
        showCardCount(0)

        viewModel.getReSignInCountLiveData().observe(this) {
            if (it >= 0) showCardCount(it)
            refreshCalendar()
        }
        viewModel.getReSignInInfosLiveData().observe(this) { refreshCalendar() }
        viewModel.getUpdateDoneLiveData().observe(this) {
            setResult(Activity.RESULT_OK)
            viewModel.loadReSignInCount()
            viewModel.loadSignInRecords()
        }
        viewModel.loadReSignInCount()
        viewModel.loadSignInRecords()
    }

    override fun onDestroy() {
        super.onDestroy()
        dialog?.dismiss()
    }

    private fun showCardCount(count: Int) {
        val text = getString(R.string.resign_in_card_count, count)
        val number = count.toString()
        val start = text.indexOf(number)
        binding.cardCountText.text = SpannableString(text).apply {
            if (start >= 0) setSpan(
                ForegroundColorSpan(ThemeColors.getColor(this@ResignInActivity, R.color.megami_theme_primary)),
                start, start + number.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Both the card count and the records must have arrived. The cards go to the newest missed days
     * first: with 2 cards and missed days on the 20th, 18th and 15th, the 20th and 18th can be
     * re-signed and the 15th stays missed.
     */
    private fun refreshCalendar() {
        val count = viewModel.getReSignInCountLiveData().value ?: -1
        val days = viewModel.getReSignInInfosLiveData().value
        if (count < 0 || days.isNullOrEmpty()) return
        var missed = 0
        days.sortedByDescending { it.dayStamp }.forEach {
            if (it.status != ReSignInInfo.STATUS_SINGED) {
                missed++
                it.status = if (missed <= count) ReSignInInfo.STATUS_SIGN_ENABLE else ReSignInInfo.STATUS_SIGN_DISABLE
            }
        }
        binding.calendarView.setUpReSignData(days)
    }

    override fun onDateClick(bean: ReSignInInfo) {
        val format = SimpleDateFormat("MM月dd日", Locale.getDefault())
        format.timeZone = CalendarHelper.getTimeZone()
        dialog?.dismiss()
        dialog = AlertDialog.Builder(this)
            .setMessage(getString(R.string.resign_in_confirm, format.format(bean.timeStamp)))
            .setPositiveButton(android.R.string.ok) { _, _ -> viewModel.syncSignInDates(listOf(toServerDate(bean.timeStamp))) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /** The day's last second in the sign-in time zone, written as the server reads it. */
    private fun toServerDate(timeStamp: Long): String {
        val calendar = CalendarHelper.newCalendar().apply {
            timeInMillis = timeStamp
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 59)
            set(Calendar.SECOND, 59)
            set(Calendar.MILLISECOND, 0)
        }
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH)
        format.timeZone = TimeZone.getTimeZone("GMT+08:00")
        return format.format(calendar.time)
    }
}
