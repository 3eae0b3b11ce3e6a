/*
 * Adds plain-tap reporting to a swipeable schedule row. The raw screen position is recorded at
 * touch down, and at up or cancel the listener receives the stored entity when the position is
 * unchanged. Every event still goes on to the superclass, so swiping works as before.
 */
package com.obvinor.schedule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.obvinor.mimikkoui.schedule_library.beans.models.ScheduleEntity;

public class CustomSwipeLayout extends SwipeLayout {
    private float touchDownY;
    private float touchDownX;
    private OnItemClickListener itemClickListener;
    private ScheduleEntity clickedEntity;

    public CustomSwipeLayout(Context context) {
        super(context);
    }

    public CustomSwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = event.getRawY();
                touchDownX = event.getRawX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A touch that ends where it started counts as an item click
                if (touchDownY == event.getRawY() && touchDownX == event.getRawX() && itemClickListener != null) {
                    itemClickListener.onItemClick(this, clickedEntity);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Stores both the listener and the entity it will be handed. Until this is called no click is
     * reported, and a row reused for another entity needs another call to report the new one.
     */
    public void setOnClickItemListener(OnItemClickListener onClickItemListener, ScheduleEntity entity) {
        this.itemClickListener = onClickItemListener;
        this.clickedEntity = entity;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ScheduleEntity entity);
    }
}
