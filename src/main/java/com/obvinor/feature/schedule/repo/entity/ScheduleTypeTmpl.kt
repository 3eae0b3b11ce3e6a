/*
 * Defines a fixed set of schedule-type templates as singleton objects, each bundling display
 * resources, an action tag, the Intent to open, a default time of day stored as minutes since
 * midnight, and default visibility and repeat settings. The companion resolves a stored integer
 * type back to its template through from(), which falls back to Custom for unknown values, and
 * exposes settableTpls as the subset offered for configuration. format() copies a template's
 * defaults onto a Schedule, and todayTimeMillis turns the template's minute count into a timestamp
 * for today. Both of these read only the constructor values.
 */
package com.obvinor.feature.schedule.repo.entity

import android.content.Intent
import android.net.Uri
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.obvinor.feature.schedule.R
import java.util.Calendar

/**
 * 日常类型模板
 */
sealed class ScheduleTypeTmpl(
    /** 日常类型 */
    val type: Int,
    @StringRes
    /** 日常显示名字 */
    val title: Int,
    @StringRes
    /** 日常描述 */
    val doc: Int,
    @DrawableRes
    /** 日常显示图标 */
    val icon: Int,
    @ColorRes
    /** 日常显示颜色 */
    val color: Int,
    /** 日常的动作标识 */
    val action: String,
    /** 日常点击打开的 Action 或 链接 */
    val intent: Intent,
    /** 分钟 */
    val time: Int,
    /** 日常是否可见 */
    val visible: Boolean,
    /** 日常是否可重复 */
    val repeat: Boolean,
    /** 日常重复的星期规则 */
    val repeatRule: Int,
    /** 日常是否自定义 */
    val custom: Boolean
) {

    /**
     * 为日常添加一些信息
     */
    fun format(schedule: Schedule) {
        // 设置是否可重复
        if (!custom) {
            // Custom templates leave the schedule's own repeat choice untouched; every other
            // template forces its default. Visibility below is overwritten for all templates,
            // custom or not.
            schedule.repeat = repeat
        }
        // 设置是否可见
        schedule.visible = visible
    }

    /**
     * One Calendar is created per template object and reused by every read of todayTimeMillis.
     * Each read mutates it in place rather than allocating a new instance.
     */
    private val calendar: Calendar = Calendar.getInstance()
    /**
     * Recomputed on every read, so the result follows the current date.
     */
    val todayTimeMillis: Long
        /**
         * 根据当前时间，获取指定小时，分钟的今天的时间戳
         */
        get() {
            // Resetting to the current instant first is what makes the result fall on today's
            // date. Without it, the previous read's date would be kept. The date and zone come
            // from the default Calendar and locale.
            calendar.timeInMillis = java.util.Date().time
            // Splits the stored minutes into hour and minute. For example, Dinner's 1110 gives
            // 1110 / 60 = 18 and 1110 % 60 = 30, so 18:30 today.
            calendar.set(Calendar.HOUR_OF_DAY, time / 60)
            calendar.set(Calendar.MINUTE, time % 60)
            // Seconds and milliseconds are zeroed so that every read on the same day yields the
            // same value, down to the minute.
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            // Once the template's time has passed today, this returns a moment in the past. It is
            // not moved forward to tomorrow.
            return calendar.timeInMillis
        }

    companion object {

        /**
         * A getter rather than a stored value, so each access builds a fresh Intent. Each template
         * object therefore holds its own instance.
         */
        private val sIntentSchedule: Intent
            get() = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("obvinor://obvinor.cn/schedule")
            )

        /**
         * Used only by Ban and GoodNight; all other templates use the schedule Intent.
         */
        private val sIntentHome: Intent
            get() = Intent(
                Intent.ACTION_MAIN,
                Uri.parse("obvinor://obvinor.cn/home")
            )

        /**
         * 返回可进行设置的内容
         */
        val settableTpls by lazy {
            // Lists 12 of the 14 templates, leaving out Ban and GoodNight, so those two are never
            // offered here. They remain reachable through from(). The list order is the order
            // callers receive.
            listOf<ScheduleTypeTmpl>(
            GoodMorning,
            GoodEvening,
            Breakfast,
            Lunch,
            Dinner,
            School,
            Job,
            Work,
            Homework,
            Date,
            Custom,
            Birthday
            )
        }

        /**
         * 根据小时，分钟 获取分钟数
         */
        fun getTime(hour: Int, minute: Int): Int {
            // For example, getTime(22, 55) = 22 * 60 + 55 = 1375. There is no range check. The
            // default Calendar is lenient, so an out-of-range total passed into todayTimeMillis
            // rolls over into the next day instead of throwing.
            return hour * 60 + minute
        }

        /**
         * 根据类型获取默认设置
         */
        fun from(type: Int): ScheduleTypeTmpl {
            // The branches compare the input against each template's type in order, and the first
            // match wins. Every one of the 14 templates, Ban and GoodNight included, is reachable
            // here. Any other value returns Custom, so the lookup never throws for an unknown
            // stored type.
            return when (type) {
                GoodMorning.type -> {
                    GoodMorning
                }
                GoodEvening.type -> {
                    GoodEvening
                }
                Breakfast.type -> {
                    Breakfast
                }
                Lunch.type -> {
                    Lunch
                }
                Dinner.type -> {
                    Dinner
                }
                School.type -> {
                    School
                }
                Job.type -> {
                    Job
                }
                Work.type -> {
                    Work
                }
                Homework.type -> {
                    Homework
                }
                Date.type -> {
                    Date
                }
                Custom.type -> {
                    Custom
                }
                Birthday.type -> {
                    Birthday
                }
                Ban.type -> {
                    Ban
                }
                GoodNight.type -> {
                    GoodNight
                }
                else -> Custom
            }
        }
    }

    /**
     * 早安问候
     */
    object GoodMorning : ScheduleTypeTmpl(
        type = Schedule.TYPE_GOOD_MORNING,
        title = R.string.schedule_type_title_good_morning,
        doc = R.string.schedule_type_doc_good_morning,
        icon = R.drawable.schedule_type_good_morning,
        color = R.color.schedule_type_good_morning,
        action = "morning",
        intent = sIntentSchedule,
        time = getTime(8, 0),
        visible = true,
        repeat = true,
        repeatRule = Schedule.WEEKDAY_EVERY_DAY,
        custom = false
    )

    /**
     * 晚安问候
     */
    object GoodEvening : ScheduleTypeTmpl(
        type = Schedule.TYPE_GOOD_EVENING,
        title = R.string.schedule_type_title_good_evening,
        doc = R.string.schedule_type_doc_good_evening,
        icon = R.drawable.schedule_type_good_evening,
        color = R.color.schedule_type_good_evening,
        action = "night",
        intent = sIntentSchedule,
        time = getTime(22, 0),
        visible = true,
        repeat = true,
        repeatRule = Schedule.WEEKDAY_EVERY_DAY,
        custom = false
    )

    /**
     * 早餐
     */
    object Breakfast : ScheduleTypeTmpl(
        type = Schedule.TYPE_BREAKFAST,
        title = R.string.schedule_type_title_breakfast,
        doc = R.string.schedule_type_doc_breakfast,
        icon = R.drawable.schedule_type_breakfast,
        color = R.color.schedule_type_breakfast,
        action = "breakfast",
        intent = sIntentSchedule,
        time = getTime(8, 30),
        visible = true,
        repeat = true,
        repeatRule = Schedule.WEEKDAY_EVERY_DAY,
        custom = false
    )

    /**
     * 午餐
     */
    object Lunch : ScheduleTypeTmpl(
        type = Schedule.TYPE_LUNCH,
        title = R.string.schedule_type_title_lunch,
        doc = R.string.schedule_type_doc_lunch,
        icon = R.drawable.schedule_type_lunch,
        color = R.color.schedule_type_lunch,
        action = "lunch",
        intent = sIntentSchedule,
        time = getTime(12, 0),
        visible = true,
        repeat = true,
        repeatRule = Schedule.WEEKDAY_EVERY_DAY,
        custom = false
    )

    /**
     * 晚餐
     */
    object Dinner : ScheduleTypeTmpl(
        type = Schedule.TYPE_DINNER,
        title = R.string.schedule_type_title_dinner,
        doc = R.string.schedule_type_doc_dinner,
        icon = R.drawable.schedule_type_dinner,
        color = R.color.schedule_type_dinner,
        action = "dinner",
        intent = sIntentSchedule,
        time = getTime(18, 30),
        visible = true,
        repeat = true,
        repeatRule = Schedule.WEEKDAY_EVERY_DAY,
        custom = false
    )

    /**
     * 上学
     */
    object School : ScheduleTypeTmpl(
        type = Schedule.TYPE_SCHOOL,
        title = R.string.schedule_type_title_school,
        doc = R.string.schedule_type_doc_school,
        icon = R.drawable.schedule_type_school,
        color = R.color.schedule_type_school,
        action = "school_go",
        intent = sIntentSchedule,
        time = getTime(7, 30),
        visible = true,
        repeat = true,
        repeatRule = Schedule.WEEKDAY_WORK_DAY,
        custom = false
    )

    /**
     * 打卡
     */
    object Job : ScheduleTypeTmpl(
        type = Schedule.TYPE_JOB,
        title = R.string.schedule_type_title_job,
        doc = R.string.schedule_type_doc_job,
        icon = R.drawable.schedule_type_job,
        color = R.color.schedule_type_job,
        action = "work_go",
        intent = sIntentSchedule,
        time = getTime(8, 0),
        visible = true,
        repeat = true,
        repeatRule = Schedule.WEEKDAY_WORK_DAY,
        custom = false
    )

    /**
     * 下班
     */
    object Work : ScheduleTypeTmpl(
        type = Schedule.TYPE_WORK,
        title = R.string.schedule_type_title_work,
        doc = R.string.schedule_type_doc_work,
        icon = R.drawable.schedule_type_work,
        color = R.color.schedule_type_work,
        action = "work",
        intent = sIntentSchedule,
        time = getTime(16, 0),
        visible = true,
        repeat = true,
        repeatRule = Schedule.WEEKDAY_WORK_DAY,
        custom = false
    )

    /**
     * 作业
     */
    object Homework : ScheduleTypeTmpl(
        type = Schedule.TYPE_HOMEWORK,
        title = R.string.schedule_type_title_homework,
        doc = R.string.schedule_type_doc_homework,
        icon = R.drawable.schedule_type_homework,
        color = R.color.schedule_type_homework,
        action = "homework",
        intent = sIntentSchedule,
        time = getTime(18, 0),
        visible = true,
        repeat = true,
        repeatRule = Schedule.WEEKDAY_WORK_DAY,
        custom = false
    )

    /**
     * 约会
     */
    object Date : ScheduleTypeTmpl(
        type = Schedule.TYPE_DATE,
        title = R.string.schedule_type_title_date,
        doc = R.string.schedule_type_doc_date,
        icon = R.drawable.schedule_type_date,
        color = R.color.schedule_type_date,
        action = "invite",
        intent = sIntentSchedule,
        time = getTime(11, 0),
        visible = true,
        repeat = false,
        repeatRule = Schedule.WEEKDAY_NONE_REPEAT,
        custom = false
    )

    /**
     * 生日
     */
    object Birthday : ScheduleTypeTmpl(
        type = Schedule.TYPE_BIRTHDAY,
        title = R.string.schedule_type_title_birthday,
        doc = R.string.schedule_type_doc_birthday,
        icon = R.drawable.schedule_type_birthday,
        color = R.color.schedule_type_birthday,
        action = "birthday_friend",
        intent = sIntentSchedule,
        time = getTime(9, 0),
        visible = true,
        repeat = false,
        repeatRule = Schedule.WEEKDAY_NONE_REPEAT,
        custom = false
    )

    /**
     * 自定义
     */
    object Custom : ScheduleTypeTmpl(
        type = Schedule.TYPE_CUSTOM,
        title = R.string.schedule_type_title_custom,
        doc = R.string.schedule_type_doc_custom,
        icon = R.drawable.schedule_type_custom,
        color = R.color.schedule_type_custom,
        action = "schedule",
        intent = sIntentSchedule,
        time = getTime(8, 0),
        visible = true,
        repeat = true,
        repeatRule = Schedule.WEEKDAY_NONE_REPEAT,
        custom = true
    )

    /**
     * BAN 更新
     */
    object Ban : ScheduleTypeTmpl(
        type = Schedule.TYPE_BAN,
        title = R.string.schedule_type_title_ban,
        doc = R.string.schedule_type_doc_custom,
        icon = R.drawable.schedule_type_custom,
        color = R.color.schedule_type_custom,
        action = "ban_update",
        intent = sIntentHome,
        time = getTime(18, 0),
        visible = true,
        repeat = true,
        repeatRule = Schedule.WEEKDAY_NONE_REPEAT,
        custom = false
    )

    /**
     * 晚安
     */
    object GoodNight : ScheduleTypeTmpl(
        type = Schedule.TYPE_GOODNIGHT,
        title = R.string.schedule_type_title_good_night,
        doc = R.string.schedule_type_doc_good_night,
        icon = R.drawable.schedule_type_good_night,
        color = R.color.schedule_type_good_night,
        action = "sleepy",
        intent = sIntentHome,
        time = getTime(22, 55),
        visible = false,
        repeat = true,
        repeatRule = Schedule.WEEKDAY_EVERY_DAY,
        custom = false
    )

}
