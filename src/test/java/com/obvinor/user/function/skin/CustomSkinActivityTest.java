package com.obvinor.user.function.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.common.skin.SkinManager;
import com.obvinor.mimikkoui.ui_toolkit_library.view.ThemeCircleView;
import com.obvinor.user.R;

import def.AccountSettings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The custom skin screen, reached by its route from the skin choice: it offers the theme colours
 * with the worn one chosen, and wears a picked gallery picture as the custom skin.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class CustomSkinActivityTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void freshSettings() throws ReflectiveOperationException {
        SelectedSkinActivityTest.freshSettings(context);
    }

    private CustomSkinActivity start() {
        return SelectedSkinActivityTest.start(context, "/user/skin/custom", CustomSkinActivity.class);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void theWornColourIsChosenAmongTheThemeColours() {
        AccountSettings.getInstance().setSkin(0xFF3366CC, false);
        CustomSkinActivity activity = start();
        LinearLayout colours = activity.findViewById(R.id.ll_theme_container);
        assertEquals(context.getResources().getStringArray(R.array.ThemeColors).length, colours.getChildCount());

        activity.onWindowFocusChanged(true);
        assertFalse(((ThemeCircleView) colours.getChildAt(0)).isShowOut());
        assertTrue(((ThemeCircleView) colours.getChildAt(1)).isShowOut());
    }

    @Test
    public void aPickedPictureIsWornAsTheCustomSkin() throws Exception {
        shadowOf((Application) context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Uri picture = Uri.parse("content://media/external/images/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(context.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        CustomSkinActivity activity = start();

        activity.findViewById(R.id.btn_change_bg).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        await(() -> activity.findViewById(R.id.iv_bg).getBackground() != null);

        LinearLayout colours = activity.findViewById(R.id.ll_theme_container);
        ThemeCircleView green = (ThemeCircleView) colours.getChildAt(2);
        green.performClick();
        assertNotNull(activity.getMenuView());
        activity.getMenuView().performClick();
        await(activity::isFinishing);

        assertTrue(SkinManager.getInstance().isCustomSkin());
        assertEquals(green.getPaintColor(), AccountSettings.getInstance().getSkinThemeColor());
        assertTrue(new File(context.getFilesDir(), CustomSkinPresenter.SKIN_FILE).isFile());
    }
}
