/*
 * Shows seven day cells and keeps which ones are checked in an int bitmask, one bit per day at
 * every fourth bit. A touch down toggles the day under the finger. A drag then checks or restores
 * the days between the pressed day and the finger, relative to the snapshot taken when the last
 * gesture ended, so dragging back undoes the change. Touch events after the down report the
 * bitmask to the listener, and setStatus replaces the mask and repaints all seven cells.
 */
package com.obvinor.mimikkoui.schedule.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvinor.mimikkoui.R;

public class WeekSelector extends LinearLayout {
    private LinearLayout wrap;

    private int pressedIndex = -1;
    private int lastIndex = -1;
    private float downX = 0;
    private float dragOffset = 0;

    /**
     * Bitmask of checked days; day i is dayBits[i], so days 0 and 2 checked give 0x101.
     */
    private int status = 0;
    /**
     * Snapshot of status taken when a gesture ends or the status is set. During a drag, days are
     * set relative to it, so dragging back over a day restores its earlier state.
     */
    private int statusBeforeDrag = 0;
    /**
     * Day i sits at bit 4*i, the highest at bit 24, so the mask stays positive and the > 0 tests
     * in isChecked and wasChecked hold.
     */
    private int[] dayBits = new int[]{0x1, 0x1 << 4, 0x1 << 8, 0x1 << 12,
            0x1 << 16, 0x1 << 20, 0x1 << 24};
    /**
     * Each mask keeps the low bit of every nibble except its own day's, so ANDing with it clears
     * that day; for day 2 it is 0x11111011.
     */
    private int[] dayMasks = new int[]{
            0x11111111 & ~dayBits[0], 0x11111111 & ~dayBits[1], 0x11111111 & ~dayBits[2],
            0x11111111 & ~dayBits[3], 0x11111111 & ~dayBits[4], 0x11111111 & ~dayBits[5],
            0x11111111 & ~dayBits[6],
    };

    private WeekSelectListener listener;

    public WeekSelector(Context context) {
        this(context, null);
    }

    public WeekSelector(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeekSelector(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.week_secelt, this, true);
        wrap = (LinearLayout) findViewById(R.id.week_selector_wrap);
    }

    /**
     * Find the item hit by the event (x,y).
     */
    private int indexAt(float x, float y) {
        Rect rect = new Rect();
        for (int i = 0; i < wrap.getChildCount(); i++) {
            View child = wrap.getChildAt(i);
            child.getHitRect(rect);
            if (rect.contains((int) x, (int) y)) {
                return i;
            }
        }
        return -1; // Default.
    }

    private int centerX(int index) {
        View child = wrap.getChildAt(index);
        return (child.getLeft() + child.getRight()) / 2;
    }

    /**
     * Unlike indexAt this ignores y and uses strict bounds, so an x exactly on a cell edge or
     * outside every cell gives -1.
     */
    private int indexAtX(float x) {
        Rect rect = new Rect();
        for (int i = 0; i < wrap.getChildCount(); i++) {
            View child = wrap.getChildAt(i);
            child.getHitRect(rect);
            if (x > rect.left && x < rect.right) {
                return i;
            }
        }
        return -1; // Default.
    }

    private void reset() {
        status = 0;
        statusBeforeDrag = 0;
        setStatus(status);
    }

    public void toggle(int index) {
        setChecked(index, !isChecked(index));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        reset();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int[] location = new int[2];
        wrap.getLocationInWindow(location);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                pressedIndex = indexAt(event.getX(), event.getY());

                if (pressedIndex != -1) {
                    // Storing the finger's offset from the cell centre makes dragX in ACTION_MOVE
                    // equal to the finger's x minus the pressed cell's centre.
                    dragOffset = event.getX()
                            - centerX(pressedIndex);

                    // Toggle the pressed day on every down event.
                    toggle(pressedIndex);
                    lastIndex = pressedIndex;
                }
                // Returning false when no cell is hit leaves the gesture unclaimed and skips the
                // listener call below.
                return pressedIndex != -1;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Taking the snapshot at gesture end makes the next drag compare against a state
                // that includes this gesture's changes.
                statusBeforeDrag = status;
                break;
            case MotionEvent.ACTION_MOVE:
                float dragX = event.getX() - downX;
                dragX = dragX + dragOffset;
                int index = indexAtX(event.getX());
                // Moves count only while y lies between 0 and twice wrap's height, and cells are
                // recomputed only when x lands on a different cell, including -1 between cells.
                if (0 < event.getY() && event.getY() < 2 * wrap.getHeight()) {
                    if (index != lastIndex) {
                        for (int i = 0; i < wrap.getChildCount(); i++) {
                            // Only cells on the side the finger moved to are touched: a cell flips
                            // from its snapshot state once dragX reaches its centre distance minus
                            // half its width, otherwise it is restored. With 100-px cells centred
                            // at 50, 150 and 250 and day 0 pressed, x 170 gives dragX 120, so day
                            // 1 (threshold 50) flips and day 2 (threshold 150) keeps its snapshot
                            // state.
                            if ((i - pressedIndex) * dragX > 0) {
                                if (Math.abs(dragX) >= Math.abs(centerX(i)
                                        - centerX(pressedIndex))
                                        - wrap.getChildAt(i).getWidth() / 2) {
                                    setChecked(i, !wasChecked(i));
                                } else {
                                    setChecked(i, wasChecked(i));
                                }
                            } else if (i == pressedIndex
                                    && Math.abs(dragX) < wrap.getChildAt(i).getWidth() / 2) {
                                setChecked(i, !wasChecked(i));
                            }
                        }
                    }
                    lastIndex = index;
                }
                break;
        }
        if (listener != null) {
            listener.setStatus(status);
        }

        return true;
    }

    public void setChecked(int i, boolean checked) {
        setChecked(i, checked, true);
    }

    /**
     * With notify false only the background changes and status is left alone, which setStatus
     * relies on after assigning status itself.
     */
    public void setChecked(int i, boolean checked, boolean notify) {
        if (notify) {
            if (checked) {
                status = status | dayBits[i];
            } else {
                status = status & dayMasks[i];
            }
        }

        TextView textView = (TextView) wrap.getChildAt(i);
        if (checked) {
            textView.setBackgroundResource(R.drawable.ui_picker_week_bg);
        } else {
            textView.setBackgroundColor(getResources().getColor(R.color.highLight));
        }
    }

    public void setOnTouchActionListener(WeekSelectListener listener) {
        this.listener = listener;
    }

    public void setStatus(int status) {
        this.status = status;
        statusBeforeDrag = status;
        for (int i = 0; i < 7; i++) {
            setChecked(i, (dayBits[i] & status) > 0, false);
        }
    }

    public boolean isChecked(int i) {
        return (status & dayBits[i]) > 0;
    }

    public boolean wasChecked(int i) {
        return (statusBeforeDrag & dayBits[i]) > 0;
    }

    public interface WeekSelectListener {
        void setStatus(int status);
    }
}
