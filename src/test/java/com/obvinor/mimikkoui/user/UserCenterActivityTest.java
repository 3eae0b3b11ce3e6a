package com.obvinor.mimikkoui.user;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.common.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The v1 user centre: with no user signed in it shows the sign-in hint and the saved profile
 * texts and hides the account rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class UserCenterActivityTest {

    @After
    public void clearProfile() {
        PreferenceUtils.set("launcher_name", null);
    }

    @Test
    public void signedOutShowsHintAndProfileTexts() {
        PreferenceUtils.set("launcher_name", "Master");
        Application app = ApplicationProvider.getApplicationContext();
        UserCenterActivity screen = Robolectric.buildActivity(UserCenterActivity.class,
                new Intent(app, UserCenterActivity.class)).setup().get();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_issignin).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.user_id_wrap).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.user_qq_wrap).getVisibility());
        assertEquals("Master", ((TextView) screen.findViewById(R.id.launcher_name)).getText().toString());
    }
}
