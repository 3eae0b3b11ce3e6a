/*
 * A row of round day buttons for picking which weekdays repeat, kept as a bitmask. Each button
 * routes its touches here: a press toggles that day, dragging flips every day the swept rectangle
 * covers, and lifting commits the working mask and passes it to each registered listener. status
 * holds the committed choice and currentStatus the state during a gesture, which a cancel rolls
 * back.
 */
package com.obvinor.schedule.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.obvinor.mimikkoui.schedule_library.utils.ScheduleUtils;
import com.obvinor.schedule.R;

import def.AccountSettings;

import java.util.ArrayList;
import java.util.List;

public class WeekRepeatPicker extends LinearLayout implements View.OnTouchListener {

    private static final int NO_TOUCH_INDEX = -1;
    private static final int DIRECTION_LEFT = 0;
    private static final int DIRECTION_RIGHT = 1;

    private List<CircleBackgroundButton> circleButtons = new ArrayList<>();
    private List<OnPickedListener> listeners = new ArrayList<>();

    private float touchDownX = 0f;
    private float touchDownY = 0f;
    /**
     * Committed mask. currentStatus differs from it only during a touch gesture.
     */
    private int status = ScheduleUtils.WEEKDAY_EVERY_DAY;
    private int currentStatus = status;
    private int touchedIndex = 0;
    private boolean dragging = false;
    /**
     * Horizontal direction of the last move, with NO_TOUCH_INDEX standing for none.
     */
    private int direction = NO_TOUCH_INDEX;

    public interface OnPickedListener {

        void onPicked(int weekDayStatus);
    }

    public WeekRepeatPicker(Context context) {
        super(context);
        init();
    }

    public WeekRepeatPicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Every child of the inflated layout is cast to CircleBackgroundButton, and its position is
     * the day index passed to ScheduleUtils.getWeekDay.
     */
    private void init() {
        inflate(getContext(), R.layout.widget_week_repeat_picker, this);
        for (int i = 0; i < getChildCount(); i++) {
            CircleBackgroundButton child = (CircleBackgroundButton) getChildAt(i);
            child.setOnTouchListener(this);
            circleButtons.add(child);
            child.setBgColor(ContextCompat.getColor(getContext(), R.color.schedule_circle_button_bg));
            child.setTextColor(Color.WHITE);
        }
    }

    /**
     * Brings each working bit in line with the gesture. A button other than the pressed one
     * follows its committed bit XOR covered, while the pressed one toggles whenever dragging is
     * set. Each button is tested by its horizontal span over the full picker height.
     */
    private void updateSelectionByRect(RectF rectF) {
        int originStatus = currentStatus;
        RectF tempRect = new RectF();
        for (int i = 0; i < circleButtons.size(); i++) {
            CircleBackgroundButton child = circleButtons.get(i);
            ScheduleUtils.WeekDay weekDay = ScheduleUtils.getWeekDay(i);
            boolean isEnabled = ScheduleUtils.getStatus(currentStatus, weekDay);

            if (i != touchedIndex) {
                // intersect overwrites tempRect, which is why it is reset from the child's bounds
                // on every pass.
                tempRect.set(child.getLeft(), 0, child.getRight(), getMeasuredHeight());
                boolean touched = tempRect.intersect(rectF);

                // A covered day takes the opposite of its committed state, an uncovered one returns to it.
                if (ScheduleUtils.getStatus(status, weekDay) ^ isEnabled ^ touched) {
                    // Committed off, working off, now covered gives false ^ false ^ true = true,
                    // so the day turns on; once uncovered, false ^ true ^ false flips it back off.
                    currentStatus = ScheduleUtils.changeStatus(currentStatus, weekDay, !isEnabled);
                    updateButtonColor(child, isEnabled);
                }
            } else if (dragging) {
                // Toggles the pressed day on ACTION_DOWN and again each time a drag reverses
                // direction.
                currentStatus = ScheduleUtils.changeStatus(currentStatus, weekDay, !isEnabled);
                updateButtonColor(child, isEnabled);
            }
        }

        if (originStatus != currentStatus) {
            Log.i("Status", Integer.toHexString(currentStatus));
        }
    }

    private void updateButtonColor(CircleBackgroundButton child, boolean isEnabled) {
        // isEnabled is the state before the toggle
        if (!isEnabled) {
            child.setBgColor(AccountSettings.getInstance().getSkinThemeColor());
            child.setTextColor(Color.WHITE);
        } else {
            child.setBgColor(ContextCompat.getColor(getContext(), R.color.schedule_circle_button_bg));
        }
    }

    /**
     * Sets both masks and paints the buttons whose bit is set, relying on the WeekDay.values()
     * order matching the button order. Buttons whose bit is clear keep their current colors.
     */
    public void setStatus(int status) {
        ScheduleUtils.WeekDay[] days = ScheduleUtils.WeekDay.values();
        this.status = status;
        currentStatus = status;

        for (int i = 0, length = days.length; i < length; i++) {
            if ((days[i].getMask() & status) > 0) {
                CircleBackgroundButton child = circleButtons.get(i);
                child.setBgColor(AccountSettings.getInstance().getSkinThemeColor());
                child.setTextColor(Color.WHITE);
            }
        }
    }

    public void addOnPickedListener(OnPickedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Moves after a press arrive at the pressed button, so this index stays the day where the
        // gesture began.
        touchedIndex = circleButtons.indexOf(v);
        int left = v.getLeft();
        int top = v.getTop();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Adding the button's left and top puts event points into picker coordinates, the
                // frame the child bounds use.
                touchDownX = left + event.getX();
                touchDownY = top + event.getY();
                dragging = true;
                direction = NO_TOUCH_INDEX;
                // An empty rectangle covers nothing, so the other days return to their committed
                // state while the pressed one toggles.
                updateSelectionByRect(new RectF());

                break;
            case MotionEvent.ACTION_MOVE:
                float x = left + event.getX();
                float y = top + event.getY();
                float l = Math.min(x, touchDownX);
                float t = Math.min(y, touchDownY);
                float r = Math.max(x, touchDownX);
                float b = Math.max(y, touchDownY);

                int currentDirection =
                        x > touchDownX ? DIRECTION_RIGHT
                                : (x < touchDownX ? DIRECTION_LEFT : NO_TOUCH_INDEX);

                // True only when the direction flips from a known one, such as right then left;
                // the first move after a press only records a direction.
                dragging =
                        currentDirection != direction
                                && direction != NO_TOUCH_INDEX ? true : false;

                direction = currentDirection;

                updateSelectionByRect(new RectF(l, t, r, b));
                break;
            case MotionEvent.ACTION_UP:
                status = currentStatus;
                if (!listeners.isEmpty()) {
                    for (OnPickedListener listener : listeners) {
                        listener.onPicked(status);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Each day whose working bit differs from the committed one is repainted. Passing
                // the working bit makes updateButtonColor show the committed color.
                for (int i = 0; i < circleButtons.size(); i++) {
                    ScheduleUtils.WeekDay weekDay = ScheduleUtils.getWeekDay(i);
                    boolean isEnabled = ScheduleUtils.getStatus(currentStatus, weekDay);
                    if (isEnabled != ScheduleUtils.getStatus(status, weekDay)) {
                        updateButtonColor(circleButtons.get(i), isEnabled);
                    }
                }
                currentStatus = status;
                break;
        }
        // Consuming every event keeps the move, up and cancel events coming to this listener.
        return true;
    }
}
