package com.obvinor.common.skin;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.obvinor.common.utils.ThreadUtils;
import com.obvinor.mimikkoui.toolkit_library.bean.entities.SkinInfo;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import def.AccountSettings;
import def.SkinChangeListener;

/**
 * The skin of the launcher. The skin chosen in the account is kept as local data (the "skin_data"
 * preferences, keyed by {@link SkinInfo}'s names); applying it writes its colour into the
 * {@link AccountSettings} that the screens read. The applied skin's picture is loaded once and kept.
 */
public class SkinManager {

    public static final String PREFS_LOCAL_SKIN = "skin_data";
    public static final String KEY_APPLIED_SKIN_ID = "appliedSkinId";
    public static final String KEY_SKIN_ALPHA = "skinAlpha";
    public static final String KEY_SKIN_FUZZY = "skinFuzzy";
    public static final String KEY_SKIN_IMG_URL = "skinImgUrl";

    private static final SkinManager INSTANCE = new SkinManager();

    private SkinInfo localSkin;
    private Bitmap skinBitmap;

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
        skinBitmap = null;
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

    /**
     * The skin has one colour, which serves as its accent too.
     */
    public int getAccentColor() {
        return getSkinThemeColor();
    }

    /**
     * The applied skin's picture, once {@link #loadSkinBitmap} has loaded it.
     */
    public synchronized Bitmap getSkinBitmap() {
        return skinBitmap;
    }

    /**
     * Loads the applied skin's picture (a file path, or a file, content or http(s) address) in the
     * background and hands it to the callback on the main thread.
     */
    public void loadSkinBitmap(Context context, SkinLoadCallback callback) {
        final Context appContext = context.getApplicationContext();
        final String imgUrl = appContext.getSharedPreferences(AccountSettings.PREFS, Context.MODE_PRIVATE)
                .getString(KEY_SKIN_IMG_URL, null);
        ThreadUtils.post(() -> {
            Bitmap bitmap = null;
            String error = null;
            if (imgUrl == null) {
                error = "no skin picture";
            } else {
                try (InputStream in = openPicture(appContext, imgUrl)) {
                    bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap == null) {
                        error = "not a picture: " + imgUrl;
                    }
                } catch (IOException | SecurityException e) {
                    error = e.toString();
                }
            }
            final Bitmap loaded = bitmap;
            final String message = error;
            ThreadUtils.postMain(() -> {
                if (loaded != null) {
                    synchronized (SkinManager.this) {
                        skinBitmap = loaded;
                    }
                    callback.onSuccess(loaded);
                } else {
                    callback.onError(message);
                }
            });
        });
    }

    private static InputStream openPicture(Context context, String imgUrl) throws IOException {
        Uri uri = Uri.parse(imgUrl);
        String scheme = uri.getScheme();
        if (scheme == null) {
            return new FileInputStream(imgUrl);
        }
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return new URL(imgUrl).openStream();
        }
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + imgUrl);
        }
        return in;
    }

    /**
     * Goes back to the default look: no custom skin, the default colour, no picture.
     */
    public synchronized void resetSkin(Context context) {
        skinBitmap = null;
        context.getSharedPreferences(AccountSettings.PREFS, Context.MODE_PRIVATE).edit()
                .putInt(AccountSettings.KEY_SKIN_THEME_COLOR, AccountSettings.DEFAULT_THEME_COLOR)
                .putBoolean(AccountSettings.KEY_CUSTOM_SKIN, false)
                .putBoolean(AccountSettings.KEY_SKIN_ENABLED, false)
                .remove(KEY_SKIN_IMG_URL)
                .remove(KEY_APPLIED_SKIN_ID)
                .apply();
    }

    // Views that follow skin changes (the launcher's top menu), told by SkinRefresher.
    private final List<SkinChangeListener> skinChangeListeners = new ArrayList<>();

    public void addSkinChangeListener(SkinChangeListener listener) {
        if (!skinChangeListeners.contains(listener)) {
            skinChangeListeners.add(listener);
        }
    }

    public void removeSkinChangeListener(SkinChangeListener listener) {
        skinChangeListeners.remove(listener);
    }

    public void notifySkinChanged() {
        for (SkinChangeListener listener : new ArrayList<>(skinChangeListeners)) {
            listener.onSkinChanged();
        }
    }
}
