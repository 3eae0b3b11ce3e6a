package com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Clicks bound through the toolkit's base screen reach their listener at most once per window.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class AbsBaseActivityTest {

    public static class Screen extends BaseActivity {
    }

    @Test
    public void secondClickWithinTheWindowIsDropped() {
        Screen screen = Robolectric.buildActivity(Screen.class).get();
        View button = new View(ApplicationProvider.getApplicationContext());
        int[] clicks = {0};
        screen.setThrottledClickListener(button, v -> clicks[0]++);
        button.performClick();
        button.performClick();
        assertEquals(1, clicks[0]);
    }
}
