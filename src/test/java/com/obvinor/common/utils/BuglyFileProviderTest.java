package com.obvinor.common.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/**
 * The declared file provider hands out a content URI for a cached file and its type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class BuglyFileProviderTest {

    @Test
    public void cachedFileIsServedThroughItsContentUri() throws Exception {
        // FileProvider keeps each authority's roots in a static cache, and each test has its own data dir
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        Context context = ApplicationProvider.getApplicationContext();
        File file = new File(context.getCacheDir(), "update.apk");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }

        Uri uri = FileProvider.getUriForFile(context, "com.obvinor.mimikkoui.buglyFileProvider", file);

        assertEquals("content://com.obvinor.mimikkoui.buglyFileProvider/beta_cache_path/update.apk", uri.toString());
        assertEquals("application/vnd.android.package-archive", context.getContentResolver().getType(uri));
    }
}
