package com.obvinor.servant.function.servant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.common.App;
import com.obvinor.servant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The servant page shows the servant's view in its container and closes from its close button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ServantPageActivityTest {

    @Test
    public void showsServantViewAndCloses() {
        Context context = ApplicationProvider.getApplicationContext();
        App.init(context);
        ActivityController<ServantPageActivity> controller = Robolectric.buildActivity(
                ServantPageActivity.class, new Intent(context, ServantPageActivity.class)).setup();
        ServantPageActivity activity = controller.get();

        FrameLayout container = activity.findViewById(R.id.servant_view_container);
        assertEquals(1, container.getChildCount());

        activity.findViewById(R.id.btn_exist).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }
}
