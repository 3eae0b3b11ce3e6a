/*
 * Copies settings from the old v1 SharedPreferences into the v2 preference stores. migrate picks a
 * copy routine from the v1 database version: 1 runs the 1.5 copy, 2 runs the 1.8 copy, and any
 * other value copies nothing. Both routines first call convertCommon, which writes the shared user
 * keys into the common preferences. They then copy servant keys into the servant preferences
 * obtained from PreferenceProvider. Each key is read from v1 with a default and written to v2
 * under the same name.
 */
package com.obvinor.common.utils.migrate;

import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.obvinor.common.App;
import com.obvinor.common.config.enums.Career;
import com.obvinor.common.config.enums.Language;
import com.obvinor.common.preference.PreferenceProvider;

/**
 * 迁移v1.5和v1.8的SharePreferences数据
 */
public class ConfigConverter {

    /**
     * These are matched against the SQLite database version that DataBaseUpdateScaffolding reads
     * from the v1 file. Version 1 selects the 1.5 copy here and also selects the 1.5 entity model
     * in DataBaseUpdateScaffolding.
     */
    private static final int VERSION_1_DOT_5 = 1;
    private static final int VERSION_1_DOT_8 = 2;

    /**
     * This is the source store, and it is only read here, never written. DataBaseUpdateScaffolding
     * passes one that wraps the app's default SharedPreferences.
     */
    private RxSharedPreferences v1SharedPreferences;

    public ConfigConverter(RxSharedPreferences v1SharedPreferences) {
        this.v1SharedPreferences = v1SharedPreferences;
    }

    /**
     * Unknown versions fall to default and leave both v2 stores untouched. This includes the -1
     * that DataBaseUpdateScaffolding uses when the database version can't be read.
     */
    public void migrate(int version) {
        switch (version) {
            case VERSION_1_DOT_5:
                convert1Dot5Config();
                break;
            case VERSION_1_DOT_8:
                convert1Dot8Config();
                break;
            default:
                break;
        }
    }

    /**
     * 迁移1.5配置数据
     */
    private void convert1Dot5Config() {
        // Common keys are copied first, into the common preferences. The servant keys below go to
        // a different store, the servant preferences. The 1.5 path copies only the servant flags
        // and level, with no language, appearance, color or notice keys.
        convertCommon();
        RxSharedPreferences v2SharedPreferences = PreferenceProvider.getServantPreferences(App.app());

        // Each read applies the v1 default when the key is absent, so a key never set in v1 is
        // still written to v2. For example, a missing key_servant_enable becomes true, and a
        // missing key_servant_silent becomes false.
        Boolean servantEnable = v1SharedPreferences.getBoolean("key_servant_enable", true).get();
        v2SharedPreferences.getBoolean("key_servant_enable").set(servantEnable);
        Boolean servantSilent = v1SharedPreferences.getBoolean("key_servant_silent", false).get();
        v2SharedPreferences.getBoolean("key_servant_silent").set(servantSilent);
        Boolean servantSystemSilent = v1SharedPreferences.getBoolean("key_servant_system_silent", false).get();
        v2SharedPreferences.getBoolean("key_servant_system_silent").set(servantSystemSilent);
        Boolean servantRandomSilent = v1SharedPreferences.getBoolean("key_servant_random_silent", false).get();
        v2SharedPreferences.getBoolean("key_servant_random_silent").set(servantRandomSilent);
        Boolean servantAppSilent = v1SharedPreferences.getBoolean("key_servant_app_silent", false).get();
        v2SharedPreferences.getBoolean("key_servant_app_silent").set(servantAppSilent);
        Boolean servantMute = v1SharedPreferences.getBoolean("key_servant_mute", false).get();
        v2SharedPreferences.getBoolean("key_servant_mute").set(servantMute);
        Boolean servantTouchable = v1SharedPreferences.getBoolean("key_servant_touchable", true).get();
        v2SharedPreferences.getBoolean("key_servant_touchable").set(servantTouchable);
        Boolean servantLocked = v1SharedPreferences.getBoolean("key_servant_locked", false).get();
        v2SharedPreferences.getBoolean("key_servant_locked").set(servantLocked);
        // The level defaults to 1 when v1 never stored it.
        Integer servantLevel = v1SharedPreferences.getInteger("key_servant_level",1).get();
        v2SharedPreferences.getInteger("key_servant_level").set(servantLevel);
    }

    /**
     * 迁移1.8配置数据
     */
    private void convert1Dot8Config() {
        // This copies the same servant keys as the 1.5 path, plus language, appearance, color and
        // notice settings.
        convertCommon();
        RxSharedPreferences v2SharedPreferences = PreferenceProvider.getServantPreferences(App.app());

        Integer servantLevel = v1SharedPreferences.getInteger("key_servant_level",1).get();
        v2SharedPreferences.getInteger("key_servant_level").set(servantLevel);
        // The enum is read and written with the same default and class on both sides, so a missing
        // v1 value becomes Language.CHINESE.
        Language language = v1SharedPreferences.getEnum("key_servant_language",Language.CHINESE, Language.class).get();
        v2SharedPreferences.getEnum("key_servant_language",Language.CHINESE, Language.class).set(language);
        // No default is given for the appearance id, so an absent value is written as the
        // library's default string. The name and color fields below fall back to fixed values
        // instead.
        String servantAppearanceId = v1SharedPreferences.getString("key_servant_appearance_id").get();
        v2SharedPreferences.getString("key_servant_appearance_id").set(servantAppearanceId);
        String servantAppearanceName = v1SharedPreferences.getString("key_servant_appearance_name","公式服").get();
        v2SharedPreferences.getString("key_servant_appearance_name").set(servantAppearanceName);
        String servantColorId = v1SharedPreferences.getString("key_servant_color_id","0d941b2d-848e-4459-b572-e4a040768d2b").get();
        v2SharedPreferences.getString("key_servant_color_id").set(servantColorId);
        String servantColorName = v1SharedPreferences.getString("key_servant_color_name","默认").get();
        v2SharedPreferences.getString("key_servant_color_name").set(servantColorName);
        Boolean servantEnable = v1SharedPreferences.getBoolean("key_servant_enable", true).get();
        v2SharedPreferences.getBoolean("key_servant_enable").set(servantEnable);
        Boolean servantSilent = v1SharedPreferences.getBoolean("key_servant_silent", false).get();
        v2SharedPreferences.getBoolean("key_servant_silent").set(servantSilent);
        Boolean servantSystemSilent = v1SharedPreferences.getBoolean("key_servant_system_silent", false).get();
        v2SharedPreferences.getBoolean("key_servant_system_silent").set(servantSystemSilent);
        Boolean servantRandomSilent = v1SharedPreferences.getBoolean("key_servant_random_silent", false).get();
        v2SharedPreferences.getBoolean("key_servant_random_silent").set(servantRandomSilent);
        boolean servantAppSilent = v1SharedPreferences.getBoolean("key_servant_app_silent", false).get();
        v2SharedPreferences.getBoolean("key_servant_app_silent").set(servantAppSilent);
        // key_servant_notice is not read from v1; it is set to true for every migrated 1.8
        // install.
        v2SharedPreferences.getBoolean("key_servant_notice").set(true);
        // The system, dressup and app notice keys have no explicit default, so rx-preferences'
        // false default applies when they are absent. Only random notice defaults to true.
        boolean servantSystemNotice = v1SharedPreferences.getBoolean("key_servant_system_notice").get();
        v2SharedPreferences.getBoolean("key_servant_system_notice").set(servantSystemNotice);
        boolean servantRandomNotice = v1SharedPreferences.getBoolean("key_servant_random_notice", true).get();
        v2SharedPreferences.getBoolean("key_servant_random_notice").set(servantRandomNotice);
        boolean servantDressupNotice = v1SharedPreferences.getBoolean("key_servant_dressup_notice").get();
        v2SharedPreferences.getBoolean("key_servant_dressup_notice").set(servantDressupNotice);
        boolean servantAppNotice = v1SharedPreferences.getBoolean("key_servant_app_notice").get();
        v2SharedPreferences.getBoolean("key_servant_app_notice").set(servantAppNotice);
        Boolean servantMute = v1SharedPreferences.getBoolean("key_servant_mute", false).get();
        v2SharedPreferences.getBoolean("key_servant_mute").set(servantMute);
        Boolean servantTouchable = v1SharedPreferences.getBoolean("key_servant_touchable", true).get();
        v2SharedPreferences.getBoolean("key_servant_touchable").set(servantTouchable);
        Boolean servantLocked = v1SharedPreferences.getBoolean("key_servant_locked", false).get();
        v2SharedPreferences.getBoolean("key_servant_locked").set(servantLocked);
    }

    /**
     * 迁移1.5和1.8共有数据
     */
    private void convertCommon() {
        // The target is the common preferences, which DataBaseUpdateScaffolding also uses for its
        // migration flags.
        RxSharedPreferences v2SharedPreferences = PreferenceProvider.getCommonPreferences(App.app());

        // Strings are copied exactly as stored, including key_safe_password; nothing here checks
        // or transforms them.
        String quickMenu = v1SharedPreferences.getString("key_quick_menu").get();
        v2SharedPreferences.getString("key_quick_menu").set(quickMenu);
        String safePassword = v1SharedPreferences.getString("key_safe_password").get();
        v2SharedPreferences.getString("key_safe_password").set(safePassword);
        String launcherName = v1SharedPreferences.getString("key_launcher_name").get();
        v2SharedPreferences.getString("key_launcher_name").set(launcherName);
        // Career defaults to STUDENT when v1 has no value.
        Career career = v1SharedPreferences.getEnum("key_career", Career.STUDENT, Career.class).get();
        v2SharedPreferences.getEnum("key_career", Career.STUDENT, Career.class).set(career);
        String birthday = v1SharedPreferences.getString("key_birthday").get();
        v2SharedPreferences.getString("key_birthday").set(birthday);
    }

}
