/*
 * Keeps one typed RxSharedPreferences handle per servant setting over the preferences that
 * ServantVoicePlayer.getPreferences returns for the application context; getters map a missing
 * value to a fixed fallback and setters write straight through. The constructor also carries the
 * older "silent" flags over into the "notice" keys, once, while a notice key is still unset. Each
 * per-category silent check is ORed with the global notice switch. Injection after setup fills the
 * entity store that saveServant uses to persist the servant row cached by ServantUtils.
 */
package com.obvinor.servant.utils;

import android.content.Context;

import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.obvinor.common.config.enums.Language;
import com.obvinor.mimikkoui.servant_library.utils.ServantVoicePlayer;
import com.obvinor.mimikkoui.inject.Inject;
import com.obvinor.mimikkoui.inject.Injector;

import io.requery.Persistable;
import io.requery.reactivex.ReactiveEntityStore;

/**
 * Wraps the servant preferences (the store of ServantSettings and the settings screen) for the
 * servant's on/off, notice, mute, touch, lock, level, language and skin settings, so every
 * instance reads and writes the same stored values.
 */
public class ServantStatusMaster {

    /**
     * Null until Injector.inject runs at the end of the constructor; read only by saveServant.
     */
    @Inject(ReactiveEntityStore.class)
    ReactiveEntityStore<Persistable> data;

    private Preference<Boolean> enablePreference;

    /**
     * Notice flags store true for "notify"; the isXxxSilent getters invert them, so a stored false
     * means silent.
     */
    private Preference<Boolean> noticePreference;
    private Preference<Boolean> systemNoticePreference;
    private Preference<Boolean> randomNoticePreference;
    private Preference<Boolean> dressupNoticePreference;
    private Preference<Boolean> appNoticePreference;
    private Preference<Boolean> mutePreference;
    private Preference<Boolean> touchablePreference;
    private Preference<Boolean> lockedPreference;

    /**
     * Stored level with 1 as default; getServantLevel also maps a null read to 1.
     */
    private Preference<Integer> servantLevel;
    private Preference<Language> servantLanguage;

    private Preference<String> appearanceId;
    private Preference<String> appearanceName;
    private Preference<String> colorId;
    private Preference<String> colorName;

    public ServantStatusMaster(Context context) {
        Context appContext = context.getApplicationContext();
        RxSharedPreferences defaultRxPreferences = RxSharedPreferences.create(ServantVoicePlayer.getPreferences(appContext));
        enablePreference = defaultRxPreferences.getBoolean("key_servant_enable", Boolean.valueOf(true));

        //to migrate silent to notice
        Boolean silent = defaultRxPreferences.getBoolean("key_servant_silent", false).get();
        noticePreference = defaultRxPreferences.getBoolean("key_servant_notice");
        // isSet is false only while the notice key has never been written, so the legacy value is
        // copied at most once and later changes to the old silent key are ignored.
        if (!noticePreference.isSet()) {
            // Inverts the legacy flag, e.g. key_servant_silent true gives notice false, so
            // isSilent() returns true; a null read counts as not silent.
            noticePreference.set(silent == null || !silent);
        }
        Boolean systemSilent = defaultRxPreferences.getBoolean("key_servant_system_silent", false).get();
        systemNoticePreference = defaultRxPreferences.getBoolean("key_servant_system_notice");
        if (!systemNoticePreference.isSet()) {
            systemNoticePreference.set(systemSilent == null || !systemSilent);
        }
        Boolean randomSilent = defaultRxPreferences.getBoolean("key_servant_random_silent", false).get();
        randomNoticePreference = defaultRxPreferences.getBoolean("key_servant_random_notice");
        if (!randomNoticePreference.isSet()) {
            randomNoticePreference.set(randomSilent == null || !randomSilent);
        }
        // Dressup has no legacy key; an unset value becomes false, so isDressupSilent() returns
        // true until notices are enabled.
        dressupNoticePreference = defaultRxPreferences.getBoolean("key_servant_dressup_notice");
        if (!dressupNoticePreference.isSet()) {
            dressupNoticePreference.set(false);
        }
        Boolean appSilent = defaultRxPreferences.getBoolean("key_servant_app_silent", false).get();
        appNoticePreference = defaultRxPreferences.getBoolean("key_servant_app_notice");
        if (!appNoticePreference.isSet()) {
            appNoticePreference.set(appSilent == null || !appSilent);
        }

        // These take their defaults directly and write nothing on first use.
        mutePreference = defaultRxPreferences.getBoolean("key_servant_mute", false);
        touchablePreference = defaultRxPreferences.getBoolean("key_servant_touchable", true);
        lockedPreference = defaultRxPreferences.getBoolean("key_servant_locked", false);

        servantLevel = defaultRxPreferences.getInteger("key_servant_level", 1);
        servantLanguage = defaultRxPreferences.getEnum("key_servant_language", Language.CHINESE, Language.class);

        appearanceId = defaultRxPreferences.getString("key_servant_appearance_id", ServantUtils.DEFAULT_APPEARANCE_ID);
        appearanceName = defaultRxPreferences.getString("key_servant_appearance_name", ServantUtils.DEFAULT_APPEARANCE_NAME);
        colorId = defaultRxPreferences.getString("key_servant_color_id", ServantUtils.DEFAULT_COLOR_ID);
        colorName = defaultRxPreferences.getString("key_servant_color_name", ServantUtils.DEFAULT_COLOR_NAME);

        // Must come after the preference setup; it fills data, which saveServant needs.
        Injector.inject(this, true);
        Injector.bind(this);
    }

    /**
     * A null read counts as enabled, matching the true default.
     */
    public boolean isEnable() {
        Boolean isEnable = enablePreference.get();
        return isEnable == null || isEnable;
    }

    public void setEnable(boolean enable) {
        enablePreference.set(enable);
    }

    /**
     * True only when the notice flag is explicitly false; null counts as not silent.
     */
    public boolean isSilent() {
        Boolean isNotice = noticePreference.get();
        return isNotice != null && !isNotice;
    }

    /**
     * Because && binds tighter than ||, the global switch wins: notice false with system notice
     * true still returns true.
     */
    public boolean isSystemSilent() {
        Boolean isNotice = systemNoticePreference.get();
        return isSilent() || isNotice != null && !isNotice;
    }

    public boolean isRandomSilent() {
        Boolean isNotice = randomNoticePreference.get();
        return isSilent() || isNotice != null && !isNotice;
    }

    /**
     * With the false default written in the constructor, this is true on a fresh install even
     * while global notices are on.
     */
    public boolean isDressupSilent() {
        Boolean isNotice = dressupNoticePreference.get();
        return isSilent() || isNotice != null && !isNotice;
    }

    public boolean isAppSilent() {
        Boolean isNotice = appNoticePreference.get();
        return isSilent() || isNotice != null && !isNotice;
    }

    /**
     * Null counts as not muted.
     */
    public boolean isMute() {
        Boolean isMute = mutePreference.get();
        return isMute != null && isMute;
    }

    public void setMute(boolean mute) {
        mutePreference.set(mute);
    }

    /**
     * Null counts as touchable, matching the true default.
     */
    public boolean isTouchable() {
        Boolean isTouchable = touchablePreference.get();
        return isTouchable == null || isTouchable;
    }

    public void setTouchable(boolean touchable) {
        touchablePreference.set(touchable);
    }

    /**
     * Null counts as unlocked.
     */
    public boolean isLocked() {
        Boolean isLocked = lockedPreference.get();
        return isLocked != null && isLocked;
    }

    public void setLocked(boolean locked) {
        lockedPreference.set(locked);
    }

    public int getServantLevel() {
        Integer level = servantLevel.get();
        return level == null ? 1 : level;
    }

    public void setServantLevel(int level) {
        servantLevel.set(level);
    }

    /**
     * Unlike the boolean and level getters, no fallback is applied here beyond the CHINESE default
     * given to getEnum.
     */
    public Language getServantLanguage() {
        return servantLanguage.get();
    }

    public void setServantLanguage(Language language) {
        servantLanguage.set(language);
    }

    /**
     * Id and name use separate keys; nothing here keeps an appearance id and its name in step, so
     * callers set both.
     */
    public String getAppearanceId() {
        return appearanceId.get();
    }

    public void setAppearanceId(String appearanceId) {
        this.appearanceId.set(appearanceId);
    }

    public String getColorId() {
        return colorId.get();
    }

    public void setColorId(String colorId) {
        this.colorId.set(colorId);
    }

    public String getAppearanceName() {
        return appearanceName.get();
    }

    public void setAppearanceName(String appearanceName) {
        this.appearanceName.set(appearanceName);
    }

    public String getColorName() {
        return colorName.get();
    }

    public void setColorName(String colorName) {
        this.colorName.set(colorName);
    }

    /**
     * No-op when no servant is cached or stored; otherwise blocks the calling thread until the
     * update finishes.
     */
    public void saveServant() {
        if (ServantUtils.getServant() != null) {
            data.update(ServantUtils.getServant()).blockingGet();
        }
    }
}
