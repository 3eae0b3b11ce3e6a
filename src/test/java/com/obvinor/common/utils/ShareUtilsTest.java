package com.obvinor.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.obvinor.common.R;
import com.obvinor.common.bean.ShareInfo;
import com.obvinor.common.beans.pojo.ShareResult;

import io.reactivex.observers.TestObserver;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The share dialog lists the platforms under the given message; a pick closes it and the stream
 * ends in the platform's failure (no platform app here). Without share info there is no dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class ShareUtilsTest {

    @Test
    public void pickingAPlatformClosesTheDialogAndReportsItsFailure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareInfo info = new ShareInfo();
        info.setTitle("Title");
        info.setUrl("http://127.0.0.1/share");

        TestObserver<ShareResult> observer = ShareUtils.shareInfo(activity, info, "Tell a friend").test();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Tell a friend", ((TextView) dialog.findViewById(R.id.message)).getText().toString());

        dialog.findViewById(R.id.weibo).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        observer.assertError(IllegalStateException.class);
    }

    @Test
    public void sharingAPictureHandsTheChosenAppAContentUri() throws Exception {
        // FileProvider keeps each authority's roots in a static cache, and each test has its own data dir
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File dir = new File(Environment.getExternalStorageDirectory(), "appfolder/share");
        assertTrue(dir.isDirectory() || dir.mkdirs());
        File picture = new File(dir, "1.png");
        assertTrue(picture.isFile() || picture.createNewFile());

        ShareUtils.sharePictureNative(activity, picture.getPath());

        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
    }

    @Test
    public void noShareInfoShowsNoDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertNull(ShareUtils.shareInfo(activity, null, "msg"));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("未获取到分享信息呢…", ShadowToast.getTextOfLatestToast());
    }
}
