package com.obvinor.mimikkoui.dynamic_overlay_library.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.common.overlay.OverlayConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SlidingPanelsTest {

    private static final int W = 320;
    private static final int H = 470;

    private final Context context = ApplicationProvider.getApplicationContext();
    private final RecordingListener listener = new RecordingListener();

    @Test
    public void touchPanelClosesOnLongDragAndOpensOnFling() {
        SlidingPanelTouchLayout panel = new SlidingPanelTouchLayout(context);
        View content = new FrameLayout(context);
        panel.setContentView(content);
        panel.panelScroller = new PanelScroller(panel);
        panel.panelListener = listener;
        lay(panel);
        assertEquals(0f, content.getX(), 0f);

        // A slow drag leftwards over half the screen closes it.
        drag(panel, 1000, 300, 260, 50);
        settle();
        assertEquals(-W, panel.panelScroller.targetX);
        assertEquals(-W, content.getX(), 0f);
        assertEquals("closed", listener.last);

        // A quick fling rightwards opens it again.
        long t = 10_000;
        panel.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, 20));
        for (int i = 1; i <= 4; i++) {
            panel.dispatchTouchEvent(event(t, t + 10 * i, MotionEvent.ACTION_MOVE, 20 + 60 * i));
        }
        panel.dispatchTouchEvent(event(t, t + 50, MotionEvent.ACTION_UP, 260));
        settle();
        assertEquals(0, panel.panelScroller.targetX);
        assertEquals(0f, content.getX(), 0f);
        assertTrue(panel.panelOpened);
        assertEquals("opened", listener.last);
    }

    @Test
    public void leftPanelSnapsToTheNearerSideAndOverlayPanelIgnoresDrags() {
        SlidingLeftPanelLayout panel = leftPanel(new SlidingLeftPanelLayout(context));

        // Released short of half the width: back to closed.
        drag(panel, 1000, 20, 60, 150);
        settle();
        assertEquals(0, panel.translationX);
        assertEquals("closed", listener.last);

        // Released past half the width: open, the content fills the screen.
        drag(panel, 1000, 20, 60, 260);
        settle();
        assertEquals(W, panel.translationX);
        assertEquals(0f, panel.contentView.getX(), 0f);
        assertTrue(panel.panelOpenedFlag);

        // The overlay's panel is moved by its service, not by a finger that starts on it.
        listener.last = null;
        SlidingLeftPanelLayout overlay = leftPanel(new OverlayControllerSlidingPanelLayout(
                new OverlayConfig(context, android.R.style.Theme_Material_Light, false)));
        drag(overlay, 1000, 20, 60, 260);
        settle();
        assertEquals(0, overlay.translationX);
        assertEquals(SlidingLeftPanelLayout.DRAG_STATE_IDLE, overlay.dragState);
        assertEquals(null, listener.last);
        assertFalse(overlay.panelOpenedFlag);
    }

    private SlidingLeftPanelLayout leftPanel(SlidingLeftPanelLayout panel) {
        panel.setContentView(new FrameLayout(context));
        panel.scroller = new PanelScroller(panel);
        panel.panelListener = listener;
        lay(panel);
        return panel;
    }

    private static void lay(View panel) {
        panel.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, W, H);
    }

    /**
     * Down at {@code from}, past the slop to {@code slop}, then slowly to {@code to} and up there.
     */
    static void drag(View panel, long t, float from, float slop, float to) {
        panel.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, from));
        panel.dispatchTouchEvent(event(t, t + 100, MotionEvent.ACTION_MOVE, slop));
        panel.dispatchTouchEvent(event(t, t + 1100, MotionEvent.ACTION_MOVE, to));
        panel.dispatchTouchEvent(event(t, t + 2100, MotionEvent.ACTION_MOVE, to));
        panel.dispatchTouchEvent(event(t, t + 3100, MotionEvent.ACTION_UP, to));
    }

    static MotionEvent event(long down, long time, int action, float x) {
        return MotionEvent.obtain(down, time, action, x, 100, 0);
    }

    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static class RecordingListener implements PanelListener {
        String last;

        @Override public void onDragStarted() { last = "drag"; }
        @Override public void onPanelOpening() { last = "opening"; }
        @Override public void onPanelOpened() { last = "opened"; }
        @Override public void onPanelClosing(boolean fromDrag) { last = "closing"; }
        @Override public void onPanelClosed() { last = "closed"; }
        @Override public void onPanelSlide(float progress) { }
    }
}
