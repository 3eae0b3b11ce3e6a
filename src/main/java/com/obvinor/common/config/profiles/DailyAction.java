/*
 * Defines string keys for daily actions as compile-time constants, with no state or logic. Many
 * keys come as a base value plus variants with a time-of-day suffix. Every value in the class is
 * distinct, so each key string maps back to one constant. The fields are static final String
 * literals, so the compiler inlines them into the classes that use them. A changed value only
 * reaches those callers after they are recompiled.
 */
package com.obvinor.common.config.profiles;

/**
 * Description: 常用的行为定义
 */
public class DailyAction {

    /**
     * The _again keys are separate values, not modifiers of the base action, so each one must be
     * looked up on its own.
     */
    public static final String ACTION_MORNING = "morning";
    public static final String ACTION_MORNING_AGAIN = "morning_again";
    public static final String ACTION_NIGHT = "night";
    public static final String ACTION_NIGHT_AGAIN = "night_again";
    /**
     * Shake has a plain key and three time-of-day keys, the same four-key pattern the tap groups
     * below follow.
     */
    public static final String ACTION_SHAKE = "shake";
    public static final String ACTION_SHAKE_MORNING = "shake_morning";
    public static final String ACTION_SHAKE_NOON = "shake_noon";
    public static final String ACTION_SHAKE_NIGHT = "shake_night";
    public static final String ACTION_TAP_FACE = "tap_face"; // 戳脸
    /**
     * The morning key in this group has the value tap_face_moring, so code that builds a key by
     * appending _morning to tap_face would not produce it. Refer to the constant instead.
     */
    public static final String ACTION_TAP_FACE_MORING = "tap_face_moring"; // 戳脸
    public static final String ACTION_TAP_FACE_NOON = "tap_face_noon"; // 戳脸
    public static final String ACTION_TAP_FACE_NIGHT = "tap_face_night"; // 戳脸

    public static final String ACTION_TAP_HEAD = "tap_head"; // 戳头
    public static final String ACTION_TAP_HEAD_MORNING = "tap_head_morning"; // 戳头
    public static final String ACTION_TAP_HEAD_NOON = "tap_head_noon"; // 戳头
    public static final String ACTION_TAP_HEAD_NIGHT = "tap_head_night"; // 戳头

    public static final String ACTION_TAP_WAIST = "tap_waist"; // 戳腰
    public static final String ACTION_TAP_WAIST_MORNING = "tap_waist_morning"; // 戳腰
    public static final String ACTION_TAP_WAIST_NOON = "tap_waist_noon"; // 戳腰
    public static final String ACTION_TAP_WAIST_NIGHT = "tap_waist_night"; // 戳腰

    public static final String ACTION_TAP_HAND = "tap_hand"; // 戳手
    public static final String ACTION_TAP_HAND_MORNING = "tap_hand_morning"; // 戳手
    public static final String ACTION_TAP_HAND_NOON = "tap_hand_noon"; // 戳手
    public static final String ACTION_TAP_HAND_NIGHT = "tap_hand_night"; // 戳手

    public static final String ACTION_TAP_LEG = "tap_leg"; // 戳腿
    public static final String ACTION_TAP_LEG_MORNING = "tap_leg_morning"; // 戳腿
    public static final String ACTION_TAP_LEG_NOON = "tap_leg_noon"; // 戳腿
    public static final String ACTION_TAP_LEG_NIGHT = "tap_leg_night"; // 戳腿

    public static final String ACTION_TAP_CHEST = "tap_chest"; // 戳胸
    public static final String ACTION_TAP_CHEST_MORNING = "tap_chest_morning"; // 戳胸
    public static final String ACTION_TAP_CHEST_NOON = "tap_chest_noon"; // 戳胸
    public static final String ACTION_TAP_CHEST_NIGHT = "tap_chest_night"; // 戳胸

    /**
     * Same four-key pattern as the tap groups above.
     */
    public static final String ACTION_TAP_X = "tap_x";
    public static final String ACTION_TAP_X_MORNING = "tap_x_morning";
    public static final String ACTION_TAP_X_NOON = "tap_x_noon";
    public static final String ACTION_TAP_X_NIGHT = "tap_x_night";
    public static final String ACTION_SLEEPY = "sleepy"; // 主动犯困，打哈欠
    public static final String ACTION_YES = "yes";
    public static final String ACTION_LOWPOWER = "lowpower";
    public static final String ACTION_CHARGED = "charged";
    public static final String ACTION_CHARGING = "charging"; // 开始充电
    public static final String ACTION_SORRY = "sorry";
    public static final String ACTION_THANK = "thank";
    public static final String ACTION_INVITE = "invite";
    public static final String ACTION_BUY = "buy";

    public static final String ACTION_ERROR = "error"; // 程序错误
    public static final String ACTION_WIFI_YES = "wifi_yes"; // 连向回家的Wi-Fi
    public static final String ACTION_WIFI_NO = "wifi_no";
    public static final String ACTION_NETWORK_YES = "network_yes";
    public static final String ACTION_NETWORK_NO = "network_no";
    /**
     * One key per weather condition, with no time-of-day variants.
     */
    public static final String ACTION_WEATHER_RAIN = "weather_rain";
    public static final String ACTION_WEATHER_SUN = "weather_sun";
    public static final String ACTION_WEATHER_CLOUDY = "weather_cloudy";
    public static final String ACTION_WEATHER_HAIL = "weather_hail";
    public static final String ACTION_WEATHER_HAZE = "weather_haze";
    public static final String ACTION_WEATHER_SNOW = "weather_snow";

    /**
     * Constant names and values do not always match letter for letter: ACTION_GOHOME holds go_home
     * and ACTION_DRESS_UP holds dressup. Take the value from the constant rather than deriving it
     * from the name.
     */
    public static final String ACTION_BAN_UPDATE = "ban_update";
    public static final String ACTION_GOHOME = "go_home";
    public static final String ACTION_OUTDOOR = "outdoor";
    public static final String ACTION_SCHEDULE = "schedule"; // 日程动作
    public static final String ACTION_DRESS_UP = "dressup"; // 换衣服
    public static final String ACTION_SLEEPING = "sleeping"; // 睡觉
    public static final String ACTION_AWAKE = "awake"; // 起床

    public static final String ACTION_SLEEP_IDLE = "sleep_idle"; // 闲置睡觉
    public static final String ACTION_RESUME_SHORT = "resume_short"; // 闲置睡觉恢复

    public static final String ACTION_BIRTHDAY_FRIEND = "birthday_friend"; // 朋友生日祝贺
    public static final String ACTION_BIRTHDAY = "birthday"; // 生日祝贺
    /**
     * Work has both a plain key and a _go key, while school has only the _go form.
     */
    public static final String ACTION_SCHOOL_GO = "school_go";  // 上学
    public static final String ACTION_WORK  = "work";
    public static final String ACTION_WORK_GO  = "work_go";

    public static final String ACTION_RANDOM_CUTE = "random_cute"; // 随机卖萌
    public static final String ACTION_RANDOM_ASK = "random_ask"; // 随机需求
    /**
     * Unlike its neighbours, add_ask carries no random_ prefix.
     */
    public static final String ACTION_ADD_ASK = "add_ask";
    public static final String ACTION_RANDOM_WORK = "random_work"; // 随机向主人请求帮助
    public static final String ACTION_RANDOM_HOMEWORK = "random_homework"; // 随机向主人请求帮助

    public static final String ACTION_BREAKFAST = "breakfast"; // 早餐
    public static final String ACTION_LUNCH = "lunch"; // 午餐
    public static final String ACTION_DINNER = "dinner"; // 晚餐
    public static final String ACTION_EAT = "eat"; // 进餐
    public static final String ACTION_HOMEWORK = "homework"; // 写作业

    /**
     * morning_resume and resume_long are keys of their own, distinct from resume_short above.
     */
    public static final String ACTION_MORNING_RESUME = "morning_resume"; // 早晨的恢复

    public static final String ACTION_RESUME_LONG = "resume_long"; // 长时间后--

}
