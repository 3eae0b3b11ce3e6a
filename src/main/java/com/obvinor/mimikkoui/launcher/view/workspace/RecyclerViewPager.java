package com.obvinor.mimikkoui.launcher.view.workspace;

import android.content.Context;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.obvinor.mimikkoui.util.ViewUtils;

/**
 * A RecyclerView that shows one page per screen and snaps to whole pages. It keeps the position
 * of the page it rests on (or is heading for) as its current position.
 */
public class RecyclerViewPager extends RecyclerView {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private int currentPosition = 0;

    public RecyclerViewPager(Context context) {
        this(context, null);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        snapHelper.attachToRecyclerView(this);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /** Adapter position of a child view of this pager, or -1. */
    public int getPositionOf(View child) {
        return getChildAdapterPosition(child);
    }

    /** Jumps to the page without animation. */
    public void snapToPage(int position) {
        position = clamp(position);
        currentPosition = position;
        scrollToPosition(position);
    }

    @Override
    public void smoothScrollToPosition(int position) {
        position = clamp(position);
        currentPosition = position;
        super.smoothScrollToPosition(position);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            View snap = ViewUtils.findSnapView(this);
            if (snap != null) {
                int position = getChildAdapterPosition(snap);
                if (position != NO_POSITION) {
                    currentPosition = position;
                }
            }
        }
    }

    private int clamp(int position) {
        int count = getAdapter() != null ? getAdapter().getItemCount() : 0;
        if (position >= count) position = count - 1;
        if (position < 0) position = 0;
        return position;
    }
}
