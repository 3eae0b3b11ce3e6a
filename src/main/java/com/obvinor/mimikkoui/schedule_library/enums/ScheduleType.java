/*
 * Defines the predefined schedule tags as enum constants. Each constant bundles its display
 * resources (icon, label text, dialog text, background color), a default hour and minute, a
 * category key, an action string, a repeat flag with its repeat days, a multiType flag and a
 * visibility flag. getTypeByCategory turns a stored category string back into its constant. Every
 * field has a public setter, and enum constants are process-wide singletons, so a change made
 * through any setter is seen by every user of that constant.
 */
package com.obvinor.mimikkoui.schedule_library.enums;

import com.obvinor.mimikkoui.schedule_library.R;
import com.obvinor.mimikkoui.schedule_library.utils.ScheduleUtils;

/**
 * 标签类型
 */

public enum ScheduleType {
/*
参数说明：
    1.图标
    2.label中显示的文字
    3.dialog中的label文字
    4.默认时
    5.默认分
    6.背景颜色
    7.category
    8.action
*/
    GOOD_MORNING(
            R.drawable.ic_schedule_good_morning_60dp,
            R.string.schedule_doc_good_morning,
            R.string.schedule_label_good_morning,
            8,
            0,
            R.color.schedule_bg_morning,
            "good_morning",
            "morning",
            true,
            ScheduleUtils.WEEKDAY_EVERY_DAY,
            false,
            true
            ),

    GOOD_EVENING(
            R.drawable.ic_schedule_good_evening_60dp,
            R.string.schedule_doc_good_evening,
            R.string.schedule_label_good_evening,
            22,
            0,
            R.color.schedule_bg_night,
            "good_evening",
            "night",
            true,
            ScheduleUtils.WEEKDAY_EVERY_DAY,
            false,
            true
    ),

    BREAKFAST(
            R.drawable.ic_schedule_breakfast_60dp,
            R.string.schedule_doc_breakfast,
            R.string.schedule_label_breakfast,
            8,
            30,
            R.color.schedule_bg_morning,
            "breakfast",
            "breakfast",
            true,
            ScheduleUtils.WEEKDAY_EVERY_DAY,
            false,
            true
            ),

    LUNCH(R.drawable.ic_schedule_lunch_60dp,
            R.string.schedule_doc_lunch,
            R.string.schedule_label_lunch,
            12,
            0,
            R.color.schedule_bg_noon,
            "lunch",
            "lunch",
            true,
            ScheduleUtils.WEEKDAY_EVERY_DAY,
            false,
            true),

    DINNER(R.drawable.ic_schedule_dinner_60dp,
            R.string.schedule_doc_dinner,
            R.string.schedule_label_dinner,
            18,
            30,
            R.color.schedule_bg_evening,
            "dinner",
            "dinner",
            true,
            ScheduleUtils.WEEKDAY_EVERY_DAY,
            false,
            true),

    /**
     * SCHOOL, JOB, WORK and HOMEWORK repeat on ScheduleUtils.WEEKDAY_WORK_DAY, while the other
     * repeating tags use WEEKDAY_EVERY_DAY.
     */
    SCHOOL(R.drawable.ic_schedule_school_60dp,
            R.string.schedule_doc_school,
            R.string.schedule_label_school,
            7,
            30,
            R.color.schedule_bg_afernoon,
            "school",
            "school_go",
            true,
            ScheduleUtils.WEEKDAY_WORK_DAY,
            false,
            true),

    JOB(R.drawable.ic_schedule_job_60dp,
            R.string.schedule_doc_job,
            R.string.schedule_label_job,
            8,
            0,
            R.color.schedule_bg_morning,
            "job",
            "work_go",
            true,
            ScheduleUtils.WEEKDAY_WORK_DAY,
            false,
            true),

    WORK(R.drawable.ic_schedule_work_60dp,
            R.string.schedule_doc_work,
            R.string.schedule_label_work,
            16,
            0,
            R.color.schedule_bg_night,
            "work",
            "work",
            true,
            ScheduleUtils.WEEKDAY_WORK_DAY,
            false,
            true),

    HOMEWORK(R.drawable.ic_schedule_homework_60dp,
            R.string.schedule_doc_homework,
            R.string.schedule_label_homework,
            18,
            0,
            R.color.schedule_bg_afernoon,
            "homework",
            "homework",
            true,
            ScheduleUtils.WEEKDAY_WORK_DAY,
            false,
            true),

    /**
     * DATE and BIRTHDAY are the only non-repeating tags, and both pass 0 as repeatTime.
     */
    DATE(R.drawable.ic_schedule_date_60dp,
            R.string.schedule_doc_date,
            R.string.schedule_label_date,
            11,
            0,
            R.color.schedule_bg_morning,
            "date",
            "invite",
            false,
            0,
            false,
            true),

    /**
     * CUSTOM is the only constant declared with multiType true.
     */
    CUSTOM(R.drawable.ic_schedule_custom_60dp,
            R.string.schedule_doc_custom,
            R.string.schedule_label_custom,
            8,
            0,
            R.color.schedule_bg_afernoon,
            "custom",
            "schedule",
            true,
            ScheduleUtils.WEEKDAY_EVERY_DAY,
            true,
            true),

    BIRTHDAY(R.drawable.ic_schedule_birthday_60dp,
            R.string.schedule_doc_birthday,
            R.string.schedule_label_birthday,
            9,
            0,
            R.color.schedule_bg_evening,
            "birthday",
            "birthday_friend",
            false,
            0,
            false,
            true),

    /**
     * BAN reuses the custom icon and doc text but has its own label string.
     */
    BAN(R.drawable.ic_schedule_custom_60dp,
            R.string.schedule_doc_custom,
            R.string.schedule_label_ban,
            18,
            0,
            R.color.schedule_bg_evening,
            "ban",
            "ban_update",
            true,
            ScheduleUtils.WEEKDAY_EVERY_DAY,
            false,
            true),

    /**
     * GOODNIGHT is the only constant declared with visible false, and it reuses all three custom
     * resources. Its default time is 22:55.
     */
    GOODNIGHT(R.drawable.ic_schedule_custom_60dp,
            R.string.schedule_doc_custom,
            R.string.schedule_label_custom,
            22,
            55,
            R.color.schedule_bg_evening,
            "goodnight",
            "sleepy",
            true,
            ScheduleUtils.WEEKDAY_EVERY_DAY,
            false,
            false);

    /**
     * The fields ending in ResId hold Android resource ids (drawable, string or color), not
     * literal values.
     */
    private int iconResId;
    private int docResId;
    private int labelResId;
    /**
     * The default time uses a 24-hour clock. Across the declared constants hours run from 7 to 22
     * and minutes are 0, 30 or 55.
     */
    private int defaultHour;
    private int defaultMinute;
    private int colorResId;
    /**
     * Each declared constant has a distinct category, so getTypeByCategory finds at most one match
     * unless setCategory later creates a duplicate.
     */
    private String category;
    /**
     * Each constant has a distinct action string, but no lookup in this enum uses it.
     */
    private String action;

    // Whether the tag repeats; the days are given by repeatTime
    private boolean repeat;
    /**
     * For the repeating constants this holds a ScheduleUtils weekday constant. For DATE and
     * BIRTHDAY it is 0.
     */
    private int repeatTime;
    private boolean multiType;

    private boolean visible;

    /**
     * Scans the constants in declaration order and returns the first whose category equals the
     * argument. For example, "lunch" yields LUNCH. Unknown text or a null argument matches nothing
     * and yields null.
     */
    public static ScheduleType getTypeByCategory(String category){
        // values() returns a new array on each call, so the scan allocates once per lookup.
        ScheduleType[]types = ScheduleType.values();
        for (int i = 0; i < types.length; i++) {
            if(types[i].category.equals(category)){
                return types[i];
            }
        }
        return null;
    }

    /**
     * The argument order here must match every constant's list: icon, doc, label, hour, minute,
     * color, category, action, repeat, repeatTime, multiType, visible. The Chinese comment above
     * the constants covers only the first eight. Swapping two ints of the same kind compiles
     * without error.
     */
    ScheduleType(int iconResId,
                 int docResId,
                 int labelResId,
                 int defaultHour,
                 int defaultMinute,
                 int colorResId,
                 String category,
                 String action,
                 boolean repeat,
                 int repeatTime,
                 boolean multiType,
                 boolean visible) {
        this.iconResId = iconResId;
        this.docResId = docResId;
        this.labelResId = labelResId;
        this.defaultHour = defaultHour;
        this.defaultMinute = defaultMinute;
        this.colorResId = colorResId;
        this.category = category;
        this.action = action;
        this.repeat = repeat;
        this.repeatTime = repeatTime;
        this.multiType = multiType;
        this.visible = visible;
    }

    public int getRepeatTime() {
        return repeatTime;
    }

    /**
     * This changes the repeat days of the shared constant for the whole process, not for a single
     * schedule. The other setters behave the same way.
     */
    public void setRepeatTime(int repeatTime) {
        this.repeatTime = repeatTime;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public int getDocResId() {
        return docResId;
    }

    public void setDocResId(int docResId) {
        this.docResId = docResId;
    }

    public int getLabelResId() {
        return labelResId;
    }

    public void setLabelResId(int labelResId) {
        this.labelResId = labelResId;
    }

    public int getDefaultHour() {
        return defaultHour;
    }

    public void setDefaultHour(int defaultHour) {
        this.defaultHour = defaultHour;
    }

    public int getDefaultMinute() {
        return defaultMinute;
    }

    public void setDefaultMinute(int defaultMinute) {
        this.defaultMinute = defaultMinute;
    }

    public int getColorResId() {
        return colorResId;
    }

    public void setColorResId(int colorResId) {
        this.colorResId = colorResId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public boolean isMultiType() {
        return multiType;
    }

    public void setMultiType(boolean multiType) {
        this.multiType = multiType;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
