package com.obvinor.mimikkoui.launcher.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Rect;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreenMapTest {

    @Test
    public void placesCellsInTheFirstFreeSpotOfTheDesktopGrid() {
        ScreenMap map = new ScreenMap(ApplicationProvider.getApplicationContext());

        // A 2x2 widget at the top left leaves the next 2x1 cell at column 2 of the first row.
        map.fill(new Rect(0, 0, 2, 2));
        assertEquals(new Rect(2, 0, 4, 1), map.place(new Rect(0, 0, 2, 1)));
        assertFalse(map.canPlace(new Rect(1, 1, 3, 2)));

        // Nothing wider than the 4 columns fits, and an out-of-bounds fill changes nothing.
        assertNull(map.place(new Rect(0, 0, 5, 1)));
        assertFalse(map.fill(new Rect(3, 4, 5, 5)));
        assertTrue(map.canPlace(new Rect(3, 4, 4, 5)));

        map.clear(new Rect(0, 0, 2, 2));
        assertEquals(new Rect(0, 0, 2, 2), map.place(new Rect(0, 0, 2, 2)));
    }
}
