/*
 * Draws a vertical index strip of 28 equal slots, two text entries followed by A to Z, and reports
 * the entry under the finger. dispatchTouchEvent maps each touch's y to a slot. When the slot
 * changes, it calls the listener, stores the slot in currentIndex and shows the entry in the
 * optional overlay TextView. onDraw then paints every entry and highlights the one at
 * currentIndex. Lifting the finger resets the index to -1 and hides the overlay.
 */
package com.obvinor.mimikkoui.localcity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.obvinor.mimikkoui.R;

public class SideLetterBar extends View {
    private static final String[] letters = new String[]{"定位", "热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * -1 means no entry is highlighted; it is also the state after ACTION_UP, so the first touch
     * down on a valid slot always counts as a change.
     */
    private int currentIndex = -1;
    private SideLetterBar.OnLetterChangedListener listener;
    private Paint paint;
    private TextView overlay;
    private boolean touching;

    public SideLetterBar(Context context) {
        super(context);
        this.paint = new Paint();
        this.touching = false;
    }

    public SideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint = new Paint();
        this.touching = false;
    }

    public SideLetterBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.paint = new Paint();
        this.touching = false;
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        int oldIndex = this.currentIndex;
        SideLetterBar.OnLetterChangedListener listener = this.listener;
        // Scales y into a slot index: with a height of 560 and 28 entries, y = 45 gives 45 / 560 *
        // 28 = 2.25, truncated to 2, the entry A. Touches above or below the view give indexes
        // outside 0..27, which the range checks below ignore.
        int newIndex = (int)(y / (float)this.getHeight() * (float)letters.length);
        switch (action) {
            // ACTION_CANCEL is not handled, so the highlight and overlay stay.
            case MotionEvent.ACTION_DOWN:
                this.touching = true;
                // Without a listener nothing changes, not even the highlight or the overlay.
                if (oldIndex != newIndex && listener != null && newIndex >= 0 && newIndex < letters.length) {
                    listener.onLetterChanged(letters[newIndex]);
                    this.currentIndex = newIndex;
                    this.invalidate();
                    if (this.overlay != null) {
                        this.overlay.setVisibility(View.VISIBLE);
                        this.overlay.setText(letters[newIndex]);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                this.touching = false;
                this.currentIndex = -1;
                this.invalidate();
                if (this.overlay != null) {
                    this.overlay.setVisibility(View.GONE);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (oldIndex != newIndex && listener != null && newIndex >= 0 && newIndex < letters.length) {
                    listener.onLetterChanged(letters[newIndex]);
                    this.currentIndex = newIndex;
                    this.invalidate();
                    if (this.overlay != null) {
                        this.overlay.setVisibility(View.VISIBLE);
                        this.overlay.setText(letters[newIndex]);
                    }
                }
        }

        // Every touch is consumed here and super is never called, so onTouchEvent and the click
        // handling of View are bypassed.
        return true;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.touching) {
            canvas.drawColor(0);
        }

        int height = this.getHeight();
        int width = this.getWidth();
        // Integer division, so leftover pixels collect below the last slot.
        int singleHeight = height / letters.length;

        for(int i = 0; i < letters.length; ++i) {
            this.paint.setTextSize(this.getResources().getDimension(R.dimen.side_letter_bar_letter_size));
            this.paint.setColor(this.getResources().getColor(R.color.gray));
            this.paint.setAntiAlias(true);
            if (i == this.currentIndex) {
                this.paint.setColor(this.getResources().getColor(R.color.gray_deep));
            }

            // Centers each entry horizontally using its measured text width.
            float xPos = (float)(width / 2) - this.paint.measureText(letters[i]) / 2.0F;
            // The baseline sits at the bottom of slot i: with singleHeight 20, entry 2 is drawn at
            // y = 60.
            float yPos = (float)(singleHeight * i + singleHeight);
            canvas.drawText(letters[i], xPos, yPos, this.paint);
            // Resetting the paint keeps the highlight color from carrying over; the next pass sets
            // size, color and antialiasing again.
            this.paint.reset();
        }

    }

    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setOnLetterChangedListener(SideLetterBar.OnLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setOverlay(TextView overlay) {
        this.overlay = overlay;
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }
}
