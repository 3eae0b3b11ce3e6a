package com.obvinor.common.skin;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvinor.mimikkoui.toolkit_library.bean.entities.SkinInfo;

import def.AccountSettings;

/**
 * The skin of the launcher. The skin chosen in the account is kept as local data (the "skin_data"
 * preferences, keyed by {@link SkinInfo}'s names); applying it writes its colour into the
 * {@link AccountSettings} that the screens read.
 */
public class SkinManager {

    public static final String PREFS_LOCAL_SKIN = "skin_data";
    public static final String KEY_APPLIED_SKIN_ID = "appliedSkinId";
    public static final String KEY_SKIN_ALPHA = "skinAlpha";
    public static final String KEY_SKIN_FUZZY = "skinFuzzy";
    public static final String KEY_SKIN_IMG_URL = "skinImgUrl";

    private static final SkinManager INSTANCE = new SkinManager();

    private SkinInfo localSkin;

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    public synchronized void resetCache() {
        localSkin = null;
    }

    /**
     * Reads the local skin; without a stored skin id there is none.
     */
    public synchronized void loadLocalData(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_LOCAL_SKIN, Context.MODE_PRIVATE);
        String id = prefs.getString(SkinInfo.SKIN_ID_NAME, null);
        if (id == null) {
            localSkin = null;
            return;
        }
        SkinInfo skin = new SkinInfo();
        skin.setSkinId(id);
        skin.setSkinType(prefs.getInt(SkinInfo.SKIN_TYPE_NAME, 0));
        skin.setSkinFuzzy(prefs.getInt(SkinInfo.SKIN_FUZZY_NAME, 0));
        skin.setSkinAlpha(prefs.getInt(SkinInfo.SKIN_ALPHA_NAME, 0));
        skin.setSkinImgUrl(prefs.getString(SkinInfo.SKIN_IMGURL_NAME, null));
        skin.setSkinThemeColor(prefs.getInt(SkinInfo.SKIN_THEMECOLOR_NAME, 0));
        localSkin = skin;
    }

    public synchronized boolean isLocalSkinLoaded() {
        return localSkin != null;
    }

    public boolean isSkinLoaded() {
        return isLocalSkinLoaded();
    }

    public synchronized SkinInfo getLocalSkin() {
        return localSkin;
    }

    /**
     * Whether the local skin is the one in use.
     */
    public synchronized boolean isSkinApplied(Context context) {
        return localSkin != null && localSkin.getSkinId().equals(
                context.getSharedPreferences(AccountSettings.PREFS, Context.MODE_PRIVATE)
                        .getString(KEY_APPLIED_SKIN_ID, null));
    }

    public synchronized void applySkin(Context context, int themeColor, int alpha, int fuzzy, String imgUrl) {
        context.getSharedPreferences(AccountSettings.PREFS, Context.MODE_PRIVATE).edit()
                .putInt(AccountSettings.KEY_SKIN_THEME_COLOR, themeColor)
                .putBoolean(AccountSettings.KEY_CUSTOM_SKIN, true)
                .putBoolean(AccountSettings.KEY_SKIN_ENABLED, true)
                .putInt(KEY_SKIN_ALPHA, alpha)
                .putInt(KEY_SKIN_FUZZY, fuzzy)
                .putString(KEY_SKIN_IMG_URL, imgUrl)
                .putString(KEY_APPLIED_SKIN_ID, localSkin != null ? localSkin.getSkinId() : null)
                .apply();
    }

    public int getSkinThemeColor() {
        return AccountSettings.getInstance().getSkinThemeColor();
    }

    public boolean isCustomSkin() {
        return AccountSettings.getInstance().isCustomSkin();
    }

    public boolean isSkinEnabled() {
        return AccountSettings.getInstance().isSkinEnabled();
    }
}
