/*
 * A vertical list that treats one horizontal line, the offset, as its selection line. It draws a
 * guide line with a left-pointing chevron at that line. Rows fade by their distance from it. When
 * scrolling stops, the nearest row snaps to the line and its adapter position goes to the
 * listener. scrollToPositionWithOffset sets the line together with the first scroll. The layout
 * manager must be a LinearLayoutManager, because it is cast here.
 */
package com.obvinor.mimikkoui.launcher3.customization.gesture.drawer.quickmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import def.DisplayUtils;

public class QuickMenuPoolView extends RecyclerView {

    /**
     * Set to 12dp in pixels; it is both the guide line's x position and the chevron's half-height
     * and depth.
     */
    public int arrowSize;
    /**
     * Y in pixels of the selection line, shared by drawing, fading and snapping.
     */
    private int offset = 0;
    private int anchorIndex = 0;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path = new Path();
    private PositionListener listener;

    public QuickMenuPoolView(Context context) {
        super(context);
        init();
    }

    public QuickMenuPoolView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QuickMenuPoolView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        arrowSize = DisplayUtils.dip2px(getContext(), 12f);
    }

    private LinearLayoutManager getMyLayoutManager() {
        return (LinearLayoutManager) getLayoutManager();
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Storing offset here makes the drawn arrow, the fading and the snapping all use the line the
     * target row was placed at.
     */
    public void scrollToPositionWithOffset(int position, int offset) {
        this.offset = offset;
        getMyLayoutManager().scrollToPositionWithOffset(position, offset);
        anchorIndex = position - getMyLayoutManager().findFirstVisibleItemPosition();
    }

    public PositionListener getListener() {
        return listener;
    }

    public void setListener(PositionListener listener) {
        this.listener = listener;
    }

    /**
     * The guide line runs top to bottom at x = arrowSize, with a chevron centred half a row below
     * offset. Example: arrowSize 36, first row 120 tall, offset 500. The line goes down to 524,
     * out to the tip (0, 560), back to (36, 596), then down to the bottom.
     */
    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        int x = arrowSize;
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.STROKE);
        // With no row laid out yet, the arrow points at offset itself.
        int height = getChildCount() > 0 ? getChildAt(0).getMeasuredHeight() : 0;
        height /= 2;
        path.reset();
        path.moveTo(x, 0);
        path.lineTo(x, offset - arrowSize + height);
        path.lineTo(x - arrowSize, offset + height);
        path.lineTo(x, offset + arrowSize + height);
        path.lineTo(x, getMeasuredHeight());
        c.drawPath(path, paint);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            // Distance is measured in row heights between the row's top and offset, capped at 1.
            // Alpha is 1 - 0.8 × distance, so an aligned row is opaque and rows a full height away
            // sit at 0.2. Example: 60 px off on a 120 px row gives alpha 0.6.
            float distance = Math.abs(view.getY() - offset) * 1f / view.getMeasuredHeight();
            if (distance > 1) {
                distance = 1;
            }
            view.setAlpha(1 - distance * 0.8f);
        }
    }

    /**
     * On idle, it picks the child whose top is fewest row heights from offset; on a tie the first
     * one wins, because the comparison is strict.
     */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            View newAnchor = getChildAt(0);
            float min = Integer.MAX_VALUE;
            int nearest = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                float distance = Math.abs(view.getY() - offset) / view.getMeasuredHeight();
                if (distance < min) {
                    min = distance;
                    newAnchor = view;
                    nearest = getMyLayoutManager().getPosition(view);
                }
            }
            // An already aligned row (distance 0) neither scrolls nor notifies. This stops the
            // idle state reached after smoothScrollBy from firing again. At the list's end, where
            // the row can't move toward offset, it stays put, so no further idle state follows.
            if (min > 0 && newAnchor != null) {
                // The signed distance checks whether the list can move that way. If it cannot, the
                // row stays where it is, but the listener is still told.
                if (canScrollVertically(((int) newAnchor.getY()) - offset)) {
                    smoothScrollBy(0, ((int) newAnchor.getY()) - offset);
                }
                if (listener != null) {
                    listener.onPositionSettled(nearest);
                }
            }
        }
    }

    /**
     * Receives the adapter position of the row nearest the offset line once scrolling stops.
     */
    public interface PositionListener {
        void onPositionSettled(int nearest);
    }

}
