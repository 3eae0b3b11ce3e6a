/*
 * Fixed catalogue of schedule kinds, each constant bundling icon, doc, label and color resource
 * ids, a default hour and minute, a category and an action string, and repeat, multitype and
 * visible flags. getTypeByCategory turns a stored category string back into its constant. Every
 * field also has a public setter, and since each constant is one shared instance, a change made
 * through it is seen by all code using that constant.
 */
package com.obvinor.common.config.enums;

import com.obvinor.common.R;

public enum  ScheduleType {

    /**
     * Arguments follow the eleven-parameter constructor order; e.g. GOOD_MORNING defaults to 8:00
     * and BREAKFAST to 8:30 on a 24-hour clock.
     */
    GOOD_MORNING(R.drawable.ic_schedule_type_goodmorning, R.string.schedule_doc_good_morning, R.string.schedule_label_good_morning, 8, 0, R.color.schedule_bg_morning, "good_morning","morning",true, false, true),
    GOOD_EVENING(R.drawable.ic_schedule_type_goodevening, R.string.schedule_doc_good_evening, R.string.schedule_label_good_evening, 22, 0, R.color.schedule_bg_night, "good_evening", "night", true, false, true),
    BREAKFAST(R.drawable.ic_schedule_type_breakfast, R.string.schedule_doc_breakfast, R.string.schedule_label_breakfast, 8, 30, R.color.schedule_bg_morning, "breakfast", "breakfast", true, false, true),
    LUNCH(R.drawable.ic_schedule_type_lunch, R.string.schedule_doc_lunch, R.string.schedule_label_lunch,12, 0, R.color.schedule_bg_noon, "lunch", "lunch", true, false, true),
    DINNER(R.drawable.ic_schedule_type_dinner, R.string.schedule_doc_dinner, R.string.schedule_label_dinner,18, 30, R.color.schedule_bg_evening, "dinner", "dinner", true, false, true),

    SCHOOL(R.drawable.ic_schedule_type_school, R.string.schedule_doc_school, R.string.schedule_label_school, 7, 30, R.color.schedule_bg_afernoon, "school", "school_go", true, false, true),
    JOB(R.drawable.ic_schedule_type_job, R.string.schedule_doc_job, R.string.schedule_label_job, 8, 0, R.color.schedule_bg_morning, "job", "work_go", true, false, true),
    WORK(R.drawable.ic_schedule_type_work, R.string.schedule_doc_work, R.string.schedule_label_work, 16, 0, R.color.schedule_bg_night, "work", "work", true, false, true),
    HOMEWORK(R.drawable.ic_schedule_type_homework, R.string.schedule_doc_homework, R.string.schedule_label_homework, 18, 0, R.color.schedule_bg_afernoon, "homework", "homework", true, false, true),

    /**
     * DATE, CUSTOM and BAN carry -1 for both hour and minute instead of a 0–23 hour and 0–59
     * minute, so readers of getDefaultHour must handle -1.
     */
    DATE(R.drawable.ic_schedule_type_date, R.string.schedule_doc_date, R.string.schedule_label_date, -1, -1, R.color.schedule_bg_morning, "date", "invite", false, false, true),
    /**
     * Only DATE and BIRTHDAY pass false for repeat.
     */
    BIRTHDAY(R.drawable.ic_schedule_type_birthday, R.string.schedule_doc_birthday, R.string.schedule_label_birthday, 9, 0, R.color.schedule_bg_evening, "birthday", "birthday_friend", false, false, true ),

    /**
     * The only constant whose multitype flag is true.
     */
    CUSTOM(R.drawable.ic_schedule_type_custom, R.string.schedule_doc_custom, R.string.schedule_label_custom, -1, -1, R.color.schedule_bg_afernoon,"custom","schedule",true,true, true),

    /**
     * Shares CUSTOM's icon and doc resources, with its own label.
     */
    BAN(R.drawable.ic_schedule_type_custom, R.string.schedule_doc_custom, R.string.schedule_label_ban, -1, -1, R.color.schedule_bg_evening, "ban", "ban_update",  true, false, true),


    //睡觉，其实是应该直接隐藏起来的（从前端看不到
    GOODNIGHT(R.drawable.ic_schedule_type_custom, R.string.schedule_doc_custom, R.string.schedule_label_custom, 22, 55, R.color.schedule_bg_evening, "goodnight", "sleepy", true, false, false);




    private int iconResId;
    private int docResId;
    private int labelResId;
    private int defaultHour;
    private int defaultMinute;
    private int colorResId;
    /**
     * Each constant's category string is distinct, so a lookup matches at most one constant.
     */
    private String category;
    private String action;
    private boolean repeat;
    private boolean multitype;  //表示是多选类型（还是单选
    private boolean visible;

    /**
     * No constant uses this; fields built through it would keep Java defaults of 0, null and
     * false.
     */
    ScheduleType(){

    }

    ScheduleType(int iconResId, int docResId, int labelResId, int defaultHour, int defaultMinute, int colorResId,
                 String category, String action, boolean repeat, boolean multitype, boolean visible) {
        this.iconResId = iconResId;
        this.docResId = docResId;
        this.labelResId = labelResId;
        this.defaultHour = defaultHour;
        this.defaultMinute = defaultMinute;
        this.colorResId = colorResId;
        this.category = category;
        this.action = action;
        this.repeat = repeat;
        this.multitype = multitype;
        this.visible = visible;
    }

    /**
     * Scans constants in declaration order with a case-sensitive equals, e.g. "dinner" returns
     * DINNER while "Dinner", null or an unknown string return null.
     */
    public static ScheduleType getTypeByCategory(String category){
       ScheduleType[] allTypes = ScheduleType.values();
        for(int i=0; i<allTypes.length; i++){
            if ((allTypes[i].category).equals(category))return allTypes[i];
        }
        return null;
    }

    public int getIconResId() {
        return iconResId;
    }

    /**
     * Mutates the shared constant for the rest of the process; the same holds for every setter
     * below.
     */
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

    public boolean isMultitype() {
        return multitype;
    }

    public void setMultitype(boolean multitype) {
        this.multitype = multitype;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
