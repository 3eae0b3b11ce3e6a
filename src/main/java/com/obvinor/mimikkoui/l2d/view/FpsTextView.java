/*
 * Shows a frames-per-second readout. Each update() call posts a task that counts one frame and,
 * once at least a second has passed, writes the average rate for that window and starts a new
 * count.
 */
package com.obvinor.mimikkoui.l2d.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * FPS显示文本框
 */
public class FpsTextView extends TextView {

    private int frameCount = 0;
    private long lastFpsTime = -1;
    private long fps = 0;

    /**
     * No Looper is passed, so the handler binds to the thread that builds the view, and the posted
     * updates call setText on that thread.
     */
    private Handler handler = new Handler();
    private Runnable updater = new FpsUpdater();

    private class FpsUpdater implements Runnable {
        @Override
        public void run() {
            frameCount++;

            // The first run only opens the timing window and shows a placeholder, but its frame
            // still counts toward the first window.
            if (lastFpsTime == -1) {
                lastFpsTime = System.currentTimeMillis();
                setText("FPS : ....");
            } else {
                long time = System.currentTimeMillis();

                if ((time - lastFpsTime) >= 1000) {
                    // Integer math truncates, so 61 frames over 1016 ms gives 61000 / 1016 = 60.
                    fps = frameCount * 1000;
                    fps = fps / (time - lastFpsTime);

                    setText("FPS : " + fps);
                    lastFpsTime = time;
                    frameCount = 0;
                }
            }
        }
    }

    public FpsTextView(Context context) {
        super(context);
    }

    public FpsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FpsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void update() {
        handler.post(updater);
    }
}
