package com.obvinor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.obvinor.mimikkoui.user.UserCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A scheme link opens the screen routed under its path, with its query as extras; a link no
 * screen has falls back to the launcher. Either way the filter screen closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class SchameFilterActivityTest {

    private Activity open(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        return Robolectric.buildActivity(SchameFilterActivity.class, intent).create().get();
    }

    @Test
    public void routedLinkOpensItsScreen() {
        Activity filter = open("obvinor://obvinor/user/center?which_tab=task");

        Intent started = shadowOf(filter).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("task", started.getStringExtra("which_tab"));
        assertTrue(filter.isFinishing());
    }

    @Test
    public void unknownLinkFallsBackToTheLauncher() {
        Activity filter = open("obvinor://obvinor/nowhere");

        Intent started = shadowOf(filter).getNextStartedActivity();
        assertTrue(started.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(filter.isFinishing());
    }
}
