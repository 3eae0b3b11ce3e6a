package com.obvinor.mimikkoui.toolkit_library.skin.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.Parcel;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.common.skin.SkinManager;
import com.obvinor.mimikkoui.toolkit_library.WallPaperSkinUpdater;
import com.obvinor.mimikkoui.toolkit_library.WeexSkinUpdater;

import def.AccountSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A bound skin updater applies the stored local skin once, through its binder's transaction.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class UpdateSkinDataServiceTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    private static void applyThrough(IBinder binder, String descriptor) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        assertTrue(binder.transact(WallPaperSkinUpdater.TRANSACTION_APPLY_SKIN_DATA, data, reply, 0));
        data.recycle();
        reply.recycle();
    }

    private SharedPreferences account() {
        return context.getSharedPreferences(AccountSettings.PREFS, Context.MODE_PRIVATE);
    }

    @Test
    public void wallpaperServiceAppliesTheStoredSkin() throws Exception {
        context.getSharedPreferences(SkinManager.PREFS_LOCAL_SKIN, Context.MODE_PRIVATE).edit()
                .putString("skinId", "sakura").putInt("skinThemeColor", 0xFF336699)
                .putInt("skinAlpha", 80).putString("skinImgUrl", "skins/sakura.png").commit();
        UpdateWallPaperSkinDataService service =
                Robolectric.buildService(UpdateWallPaperSkinDataService.class).create().get();

        applyThrough(service.onBind(new Intent()), WallPaperSkinUpdater.DESCRIPTOR);

        assertEquals(0xFF336699, account().getInt(AccountSettings.KEY_SKIN_THEME_COLOR, 0));
        assertTrue(account().getBoolean(AccountSettings.KEY_CUSTOM_SKIN, false));
        assertEquals("skins/sakura.png", account().getString(SkinManager.KEY_SKIN_IMG_URL, null));
        assertTrue(SkinManager.getInstance().isSkinApplied(context));
    }

    @Test
    public void withoutAStoredSkinNothingIsApplied() throws Exception {
        UpdateWeexSkinDataService service =
                Robolectric.buildService(UpdateWeexSkinDataService.class).create().get();

        applyThrough(service.onBind(new Intent()), WeexSkinUpdater.DESCRIPTOR);

        assertFalse(account().contains(AccountSettings.KEY_SKIN_THEME_COLOR));
        assertFalse(SkinManager.getInstance().isLocalSkinLoaded());
    }
}
