package com.obvinor.servant.utils;

import android.content.SharedPreferences;

import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.obvinor.common.App;
import com.obvinor.common.config.enums.Language;
import com.obvinor.mimikkoui.servant_library.utils.ServantVoicePlayer;

/**
 * The servant's switches, stored in the servant preferences: whether it is on, muted, which
 * notices it voices, the random notice kinds (one bit each) and the shake sensitivity.
 */
public class ServantSettings {

    public static final String KEY_ENABLE = "key_servant_enable";
    public static final String KEY_MUTE = "key_servant_mute";
    public static final String KEY_DRESSUP_NOTICE = "key_servant_dressup_notice";
    public static final String KEY_BATTERY_NOTICE = "key_servant_battery_notice";
    public static final String KEY_NETWORK_NOTICE = "key_servant_network_notice";
    public static final String KEY_RANDOM_NOTICE = "key_servant_random_notice";
    public static final String KEY_RANDOM_NOTICE_FLAG = "key_servant_random_notice_flag";
    public static final String KEY_LOCKED = "key_servant_locked";
    public static final String KEY_SHAKE_VALUE = "key_servant_shake_value";
    public static final String KEY_TAP_MUTE = "key_servant_tap_mute";
    public static final String KEY_APP_SILENT = "key_servant_app_silent";
    public static final String KEY_NICKNAME = "key_servant_nickname";
    public static final String KEY_LEVEL = "key_servant_level";
    public static final String KEY_LANGUAGE = "key_servant_language";
    public static final String KEY_APPEARANCE_ID = "key_servant_appearance_id";
    public static final String KEY_COLOR_ID = "key_servant_color_id";
    /**
     * The name the servant calls the user by until the user sets one.
     */
    public static final String DEFAULT_NICKNAME = "默认称呼";
    public static final String KEY_DOWNLOADED_PREFIX = "key_servant_downloaded_";

    /**
     * Identity, official, cute, birthday and daily notices: every kind the settings list offers.
     */
    public static final int DEFAULT_RANDOM_NOTICE_FLAG = 1 | 2 | 8 | 16 | 32;
    public static final float DEFAULT_SHAKE_VALUE = 1.0F;

    private static volatile ServantSettings instance;

    private ServantSettings() {
    }

    public static ServantSettings getInstance() {
        if (instance == null) {
            synchronized (ServantSettings.class) {
                if (instance == null) {
                    instance = new ServantSettings();
                }
            }
        }
        return instance;
    }

    /**
     * The value a switch has before the user sets it: mute, dressup notices and the position lock
     * start off, every other switch starts on.
     */
    public static boolean getDefaultValue(String key) {
        return !(KEY_MUTE.equals(key) || KEY_DRESSUP_NOTICE.equals(key) || KEY_LOCKED.equals(key));
    }

    private SharedPreferences preferences() {
        return ServantVoicePlayer.getPreferences(App.app());
    }

    private boolean get(String key) {
        return preferences().getBoolean(key, getDefaultValue(key));
    }

    /**
     * The servant's receivers stay quiet while the servant is turned off.
     */
    public boolean isReceiverDisabled() {
        return !get(KEY_ENABLE);
    }

    public boolean isMute() {
        return get(KEY_MUTE);
    }

    public void setMute(boolean mute) {
        preferences().edit().putBoolean(KEY_MUTE, mute).apply();
    }

    public boolean isBatteryAlertEnabled() {
        return !isMute() && get(KEY_BATTERY_NOTICE);
    }

    public boolean isNetworkAlertEnabled() {
        return !isMute() && get(KEY_NETWORK_NOTICE);
    }

    public boolean isRandomNoticeEnabled() {
        return get(KEY_RANDOM_NOTICE);
    }

    public void setRandomNoticeEnabled(boolean enabled) {
        preferences().edit().putBoolean(KEY_RANDOM_NOTICE, enabled).apply();
    }

    public boolean isRandomNoticeFlagEnabled(int flag) {
        return (preferences().getInt(KEY_RANDOM_NOTICE_FLAG, DEFAULT_RANDOM_NOTICE_FLAG) & flag) != 0;
    }

    public void setRandomNoticeFlag(int flag, boolean enabled) {
        int flags = preferences().getInt(KEY_RANDOM_NOTICE_FLAG, DEFAULT_RANDOM_NOTICE_FLAG);
        flags = enabled ? flags | flag : flags & ~flag;
        preferences().edit().putInt(KEY_RANDOM_NOTICE_FLAG, flags).apply();
    }

    public float getShakeValue() {
        return preferences().getFloat(KEY_SHAKE_VALUE, DEFAULT_SHAKE_VALUE);
    }

    public void setShakeValue(float value) {
        preferences().edit().putFloat(KEY_SHAKE_VALUE, value).apply();
    }

    /**
     * Marks a servant's data as fetched onto the device.
     */
    public void setServantDownloaded(String servantId) {
        preferences().edit().putBoolean(KEY_DOWNLOADED_PREFIX + servantId, true).apply();
    }

    /**
     * The same preferences, for code that follows them as Rx preferences.
     */
    public RxSharedPreferences getPreferences() {
        return RxSharedPreferences.create(preferences());
    }

    /**
     * Taps play their motion without sound while on; off unless the user sets it.
     */
    public boolean isTapMute() {
        return preferences().getBoolean(KEY_TAP_MUTE, false);
    }

    /**
     * The servant stays quiet about apps while on; off unless the user sets it.
     */
    public boolean isAppSilent() {
        return preferences().getBoolean(KEY_APP_SILENT, false);
    }

    public String getNickname() {
        return preferences().getString(KEY_NICKNAME, DEFAULT_NICKNAME);
    }

    public int getServantLevel() {
        return preferences().getInt(KEY_LEVEL, 1);
    }

    /**
     * The language of the servant's voice (stored by its name); Chinese unless another one is stored.
     */
    public Language getLanguage() {
        String name = preferences().getString(KEY_LANGUAGE, null);
        for (Language language : Language.values()) {
            if (language.name().equals(name)) {
                return language;
            }
        }
        return Language.CHINESE;
    }

    public String getAppearanceId() {
        return preferences().getString(KEY_APPEARANCE_ID, ServantUtils.DEFAULT_APPEARANCE_ID);
    }

    public String getColorId() {
        return preferences().getString(KEY_COLOR_ID, ServantUtils.DEFAULT_COLOR_ID);
    }
}
