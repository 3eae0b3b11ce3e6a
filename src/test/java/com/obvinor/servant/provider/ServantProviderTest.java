package com.obvinor.servant.provider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.common.beans.models.ServantEntity;
import com.obvinor.mimikkoui.servant_library.utils.ServantVoicePlayer;
import com.obvinor.servant.utils.ServantFileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The servant provider answers its named calls through the content resolver: view ids, the
 * current servant's two view matrices, and the servant preferences.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ServantProviderTest {

    private static final String AUTHORITY = "com.obvinor.mimikkoui.servant.provider";
    private static final Uri URI = Uri.parse("content://" + AUTHORITY);

    private final Context context = ApplicationProvider.getApplicationContext();
    private ContentResolver resolver;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(ServantProvider.class, AUTHORITY);
        resolver = context.getContentResolver();
    }

    @Test
    public void generatesIncreasingViewIds() {
        assertEquals(0, resolver.call(URI, "generate_view_id", null, null).getInt("value"));
        assertEquals(1, resolver.call(URI, "generate_view_id", null, null).getInt("value"));
    }

    @Test
    public void savesSecondViewMatrixOfCurrentServant() {
        assertFalse(resolver.call(URI, "has_servant", null, null).getBoolean("value"));
        ServantEntity servant = new ServantEntity();
        servant.setId("s1");
        servant.setName("Servant");
        ServantFileUtils.getDataStore().insert(servant);
        ServantVoicePlayer.getPreferences(context).edit().putString(ServantVoicePlayer.KEY_SERVANT_ID, "s1").commit();
        assertTrue(resolver.call(URI, "has_servant", null, null).getBoolean("value"));

        float[] matrix = {2f, 0f, 0f, 0f, 0f, 2f, 0f, 0f, 0f, 0f, 1f, 0f, 0.5f, 0f, 0f, 1f};
        Bundle save = new Bundle();
        save.putInt("index", 1);
        save.putFloatArray("value", matrix);
        resolver.call(URI, "save_view_matrix", null, save);

        Bundle second = new Bundle();
        second.putInt("index", 1);
        assertArrayEquals(matrix, resolver.call(URI, "get_view_matrix", null, second).getFloatArray("value"), 0f);
        assertEquals(null, resolver.call(URI, "get_view_matrix", null, new Bundle()).getFloatArray("value"));
        ServantEntity stored = ServantFileUtils.getDataStore().select(ServantEntity.class).get().first();
        assertArrayEquals(matrix, stored.getViewMatrix1().getTr(), 0f);
        assertEquals("s1", resolver.call(URI, "servant_id", null, null).getString("value"));
    }
}
