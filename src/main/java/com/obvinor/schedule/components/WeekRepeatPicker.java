/*
 * A row of weekday buttons, inflated from a layout, that picks repeat days by tapping or by
 * dragging across several buttons. status is the committed bitmask, read and changed per WeekDay
 * through ScheduleUtils, and pendingStatus is the value during a gesture. Each button's touch
 * listener turns touches into picker coordinates and builds a rectangle from the down point.
 * updateSelection then sets every button under that rectangle to the opposite of its committed
 * state. ACTION_UP commits and notifies listeners, while ACTION_CANCEL drops the pending value and
 * repaints.
 */
package com.obvinor.schedule.components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.obvinor.common.ui.button.CircleBackgroundButton;
import com.obvinor.mimikkoui.schedule_library.utils.ScheduleUtils;
import com.obvinor.schedule.R;

import java.util.ArrayList;
import java.util.List;

public class WeekRepeatPicker extends LinearLayout implements View.OnTouchListener {
    private static final int DIRECTION_NONE = -1;
    private static final int DIRECTION_LEFT = 0;
    private static final int DIRECTION_RIGHT = 1;
    private List<CircleBackgroundButton> buttons = new ArrayList<>();
    private List<OnStatusChangedListener> statusListeners = new ArrayList<>();
    private float downX = 0;
    private float downY = 0;
    private int status = 0x1111111;
    /**
     * Equals status outside a gesture.
     */
    private int pendingStatus = status;
    /**
     * The position in buttons of the view being touched, or -1 if indexOf finds no match.
     */
    private int touchedIndex = -1;
    /**
     * When true, updateSelection flips the touched button itself.
     */
    private boolean dragging = false;
    private int direction = DIRECTION_NONE;

    public WeekRepeatPicker(Context context) {
        super(context);
        init();
    }

    public WeekRepeatPicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.widget_week_repeat_picker, this);
        for (int i = 0; i < getChildCount(); i++) {
            CircleBackgroundButton button = (CircleBackgroundButton) getChildAt(i);
            button.setOnTouchListener(this);
            buttons.add(button);
            // Every button starts in the selected look until setValue repaints it from a status.
            button.setBgColor(R.color.colorPrimary);
            button.setTextColor(Color.WHITE);
        }
    }

    private void updateSelection(RectF selection) {
        int oldStatus = pendingStatus;
        RectF area = new RectF();
        for (int i = 0; i < buttons.size(); i++) {
            CircleBackgroundButton button = buttons.get(i);
            ScheduleUtils.WeekDay day = ScheduleUtils.getWeekDay(i);
            boolean pending = ScheduleUtils.getStatus(pendingStatus, day);
            // For any other button the target is its committed state flipped if it lies inside the
            // rectangle. The XOR is true exactly when pending differs from that target. Example:
            // committed on, pending on, inside gives flip to off; if the rectangle later shrinks
            // away, committed on, pending off, outside flips it back on.
            if (i != touchedIndex) {
                // area is reset on each pass because intersect overwrites it with the overlap.
                area.set(button.getLeft(), 0, button.getRight(), getMeasuredHeight());
                // 目标状态：在选框内则为原状态取反，否则保持原状态
                if ((ScheduleUtils.getStatus(status, day) ^ pending) ^ area.intersect(selection)) {
                    pendingStatus = ScheduleUtils.changeStatus(pendingStatus, day, !pending);
                    setButtonState(button, !pending);
                }
            } else if (dragging) {
                pendingStatus = ScheduleUtils.changeStatus(pendingStatus, day, !pending);
                setButtonState(button, !pending);
            }
        }
        if (oldStatus != pendingStatus) {
            Log.i("Status", Integer.toHexString(pendingStatus));
        }
    }

    private void setButtonState(CircleBackgroundButton button, boolean pending) {
        if (pending) {
            button.setBgColor(R.color.colorPrimary);
            button.setTextColor(Color.WHITE);
        } else {
            button.setBgColor(R.color.colorDisable);
            button.setTextColor(Color.BLACK);
        }
    }

    /**
     * Replaces both values and repaints without notifying listeners.
     */
    public void setValue(int status) {
        this.status = status;
        this.pendingStatus = status;
        for (int i = 0; i < buttons.size(); i++) {
            CircleBackgroundButton btn = buttons.get(i);
            ScheduleUtils.WeekDay day = ScheduleUtils.getWeekDay(i);
            setButtonState(btn, ScheduleUtils.getStatus(this.status, day));
        }
    }

    public int getValue() {
        return status;
    }

    public void addOnStatusChangedListener(OnStatusChangedListener listener) {
        // A listener already in the list is not added again.
        if (!statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }

    public void removeOnStatusChangedListener(OnStatusChangedListener listener) {
        statusListeners.remove(listener);
    }

    public void clearOnStatusChangedListeners() {
        statusListeners.clear();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        touchedIndex = buttons.indexOf(v);
        // Event coordinates are relative to the touched button, so its offset converts them to
        // picker space.
        float parentLeft = v.getLeft();
        float parentTop = v.getTop();
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                downX = parentLeft + event.getX();
                downY = parentTop + event.getY();
                dragging = true;
                direction = DIRECTION_NONE;
                // An empty rectangle meets no button, so the other buttons return to their
                // committed state and only the touched one flips.
                updateSelection(new RectF());
                break;
            case MotionEvent.ACTION_MOVE:
                float x = parentLeft + event.getX();
                float y = parentTop + event.getY();
                float left = Math.min(x, downX);
                float top = Math.min(y, downY);
                float right = Math.max(x, downX);
                float bottom = Math.max(y, downY);
                int newDirection = DIRECTION_NONE;
                if (x > downX) newDirection = DIRECTION_RIGHT;
                else if (x < downX) newDirection = DIRECTION_LEFT;
                // True only when the direction changes after one was already set. The first move
                // just records it; a later move right-then-left, or back onto downX, flips the
                // touched button again.
                dragging = newDirection != direction && direction != DIRECTION_NONE;
                direction = newDirection;
                updateSelection(new RectF(left, top, right, bottom));
                break;
            case MotionEvent.ACTION_UP:
                // Listeners are notified even when the committed value is unchanged.
                status = pendingStatus;
                if (!statusListeners.isEmpty()) {
                    for (OnStatusChangedListener listener : statusListeners) {
                        listener.onStatusChanged(status);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                pendingStatus = status;
                setValue(status);
                break;
        }
        // Consuming every event keeps the button receiving the moves and the up that follow the
        // down.
        return true;
    }

    public interface OnStatusChangedListener {
        void onStatusChanged(int status);
    }
}
