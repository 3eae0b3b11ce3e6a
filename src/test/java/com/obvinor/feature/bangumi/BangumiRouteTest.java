package com.obvinor.feature.bangumi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.common.App;
import com.obvinor.servant.R;
import com.obvinor.servant.function.servant.ServantPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The v2 "/bangumi/main" route opens the main version's bangumi screen. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class BangumiRouteTest {

    @Test
    public void servantPageBangumiButtonOpensTheBangumiScreen() {
        Context context = ApplicationProvider.getApplicationContext();
        App.init(context);
        ActivityController<ServantPageActivity> controller = Robolectric.buildActivity(
                ServantPageActivity.class, new Intent(context, ServantPageActivity.class)).setup();
        controller.get().findViewById(R.id.btn_bangumi).performClick();

        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(BangumiActivity.class.getName(), next.getComponent().getClassName());
        controller.pause().stop().destroy();
    }
}
