package com.obvinor.common.skin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import def.AccountSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The applied skin's picture is loaded in the background and kept; a picture that can't be read is
 * reported, and resetting goes back to the default look.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class SkinManagerTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private Bitmap loaded;
    private String error;

    private void load() throws InterruptedException {
        SkinManager.getInstance().loadSkinBitmap(context, new SkinLoadCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                loaded = bitmap;
            }

            @Override
            public void onError(String message) {
                error = message;
            }
        });
        for (int i = 0; i < 250 && loaded == null && error == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theAppliedPictureIsLoadedAndKept() throws Exception {
        File picture = new File(context.getCacheDir(), "skin.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SkinManager.getInstance().applySkin(context, 0xFF336699, 80, 0, picture.getPath());

        load();

        assertNotNull(loaded);
        assertSame(loaded, SkinManager.getInstance().getSkinBitmap());
    }

    @Test
    public void aMissingPictureIsReportedAndResetRestoresTheDefault() throws Exception {
        SkinManager.getInstance().applySkin(context, 0xFF336699, 80, 0, "/no/such/skin.png");

        load();
        SkinManager.getInstance().resetSkin(context);

        assertNotNull(error);
        assertNull(SkinManager.getInstance().getSkinBitmap());
        assertFalse(context.getSharedPreferences(AccountSettings.PREFS, Context.MODE_PRIVATE)
                .getBoolean(AccountSettings.KEY_CUSTOM_SKIN, true));
    }
}
