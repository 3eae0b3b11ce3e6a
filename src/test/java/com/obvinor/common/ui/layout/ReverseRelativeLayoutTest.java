package com.obvinor.common.ui.layout;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReverseRelativeLayoutTest {

    /**
     * Reversed, the first of two overlapping children is drawn last, so it is on top and a touch
     * on both reaches it first.
     */
    @Test
    public void reversePutsTheFirstChildOnTop() {
        Context context = ApplicationProvider.getApplicationContext();
        ReverseRelativeLayout layout = new ReverseRelativeLayout(context);
        List<String> touched = new ArrayList<>();
        for (String name : new String[]{"first", "second"}) {
            View child = new View(context);
            child.setOnTouchListener((v, event) -> touched.add(name));
            layout.addView(child, new RelativeLayout.LayoutParams(100, 100));
        }
        layout.setReverse(true);
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 100, 100);

        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        assertEquals(List.of("first"), touched);
    }
}
