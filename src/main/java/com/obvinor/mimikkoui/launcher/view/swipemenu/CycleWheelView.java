/*
 * A ListView that works as a selection wheel. While the list scrolls, it finds the child whose top
 * is nearest a fixed anchor line, reports that item through the listener and recolors the children
 * so only that one is fully opaque. When scrolling stops, it smoothly snaps the chosen position
 * back onto the anchor. setCurrentAnchor reads the adapter's counts, so setAdapter must come
 * first. onDraw draws a vertical guide line with a notch pointing at the anchor.
 */
package com.obvinor.mimikkoui.launcher.view.swipemenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvinor.mimikkoui.R;

public class CycleWheelView extends ListView {

    private Paint paint;
    /**
     * Pixel offset from the top of the list that the selected child is aligned to; set by
     * setCurrentAnchor and reused by every snap scroll.
     */
    private int anchorTop = 0;
    /**
     * Raw adapter position of the selected child; getSelection folds it back into the real item
     * range.
     */
    private int currentPosition;

    private int selectedTextColor = Color.WHITE;
    private int normalTextColor = Color.WHITE;
    /**
     * Alpha given to every child except the selected one.
     */
    private float alphaGradual = 1.0f;
    private WheelAdapter adapter;
    private OnWheelItemSelectedListener listener;
    private Handler mHandler;
    /**
     * 锚点的高度
     */
    private int anchorHeight = 0;

    public CycleWheelView(Context context) {
        this(context, null);
    }

    public CycleWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CycleWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        init();
    }

    /**
     * Converts dp to pixels with the display density, truncating the result; for example, 12dp at
     * density 2.0 gives 24.
     */
    private int dpToPx(int dps) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps,
                getResources().getDisplayMetrics());
    }

    /**
     * Picks the visible child whose y is closest to anchorTop and converts its child index to an
     * adapter position. For example, with anchorTop 300 and child tops 250 and 340, the diffs are
     * 50 and 40, so the second child wins. Ties keep the earlier child because the comparison is
     * strict. Repeated scroll callbacks with the same winner do nothing.
     */
    private void updateSelectedPosition() {
        int firstVisiblePosition = getFirstVisiblePosition();
        // With no laid-out children there is nothing to measure, so the previous selection stays.
        if (getChildCount() == 0) {
            return;
        }
        int minDistance = Integer.MAX_VALUE;
        int tempPosition = 0;
        for (int i = 0; i < getChildCount(); i++) {
            float topOfChild = getChildAt(i).getY();
            int diff = Math.abs((int) (topOfChild - anchorTop));
            if (diff < minDistance) {
                minDistance = diff;
                tempPosition = i + firstVisiblePosition;
            }
        }
        // The listener and the recolor run only when the winner changes, not on every scroll
        // frame.
        if (tempPosition != currentPosition) {
            currentPosition = tempPosition;
            if (listener != null) {
                // The listener gets the wrapped index from getSelection together with the menu
                // item at the raw adapter position.
                listener.onWheelItemSelected(getSelection(), adapter.getMenuItem(currentPosition));
            }
            refreshItemColors();
        }
    }

    /**
     * Strips the list of scrollbar, dividers, selector highlight, fading edges and overscroll so
     * only the items show, then installs the scroll handling.
     */
    private void init() {
        mHandler = new Handler();
        setVerticalScrollBarEnabled(false);
        setScrollingCacheEnabled(false);
        setCacheColorHint(Color.TRANSPARENT);
        setFadingEdgeLength(0);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setDividerHeight(0);
        setSmoothScrollbarEnabled(true);
        setSelector(new ColorDrawable(Color.TRANSPARENT));

        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Every scroll frame re-evaluates which child sits nearest the anchor.
                updateSelectedPosition();
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When the fling or drag ends, the snap is posted rather than run inline, so it
                // starts after the current scroll dispatch finishes. It lines currentPosition up
                // with anchorTop over 100 ms.
                if (scrollState == SCROLL_STATE_IDLE) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            smoothScrollToPositionFromTop(currentPosition, anchorTop, 100);
                        }
                    });
                }
            }
        });
    }

    /**
     * 返回当前选中的id
     *
     * @return 当前选中的id
     */
    public int getSelection() {
        // Position 0, a missing adapter or a zero real count return the raw position, which also
        // keeps the modulo from dividing by zero. Otherwise, for example, real count 5 and
        // position 12 give 2.
        if (currentPosition == 0 || adapter == null || adapter.getRealCount() == 0) {
            return currentPosition;
        }
        return currentPosition % adapter.getRealCount();
    }

    /**
     * Only visible children are touched. The child at index currentPosition minus
     * firstVisiblePosition is the selected one; if that falls off screen, every visible child is
     * dimmed. Both text colors are white in this class, so alpha is what marks the selection.
     */
    public void refreshItemColors() {
        int firstVisiblePosition = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            // Each child layout must contain a TextView with this id.
            TextView textView = (TextView) child.findViewById(R.id.tv_label_item_wheel_custom);
            if (currentPosition - firstVisiblePosition == i) {
                textView.setTextColor(selectedTextColor);
                child.setAlpha(1f);
            } else {
                textView.setTextColor(normalTextColor);
                child.setAlpha(alphaGradual);
            }
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The line's x position is the swipe_menu_padding dimension minus 12dp. For example,
        // padding 60px and offset 24px put the line at x=36 and the notch tip at x=12, level with
        // anchorTop plus anchorHeight.
        int offset = dpToPx(12);
        int distance = getResources().getDimensionPixelOffset(R.dimen.swipe_menu_padding) - offset;
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.STROKE);
        Path path = new Path();
        path.moveTo(distance, 0);
        path.lineTo(distance, anchorTop + anchorHeight - offset);
        path.lineTo(distance - offset, anchorTop + anchorHeight);
        path.lineTo(distance, anchorTop + anchorHeight + offset);
        path.lineTo(distance, getMeasuredHeight());
        canvas.drawPath(path, paint);
    }

    /**
     * Every layout pass recolors the children and restarts the slide-in layout animation,
     * staggering children by 0.1 of the animation length.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        refreshItemColors();
        Animation hoge = AnimationUtils.loadAnimation(getContext(), R.anim.slide_alpha_in_right);
        LayoutAnimationController lac = new LayoutAnimationController(hoge);
        lac.setOrder(LayoutAnimationController.ORDER_NORMAL);
        lac.setDelay(0.1f);
        setLayoutAnimation(lac);
        //执行listView中的动画
        startLayoutAnimation();
    }

    /**
     * Keeps a typed reference so getRealCount and getMenuItem can be called; the list itself still
     * gets the adapter through super.
     */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        super.setAdapter(adapter);
    }

    /**
     * 设置不是正中间那个item的alpha
     *
     * @param alphaGradual
     */
    public void setAlphaGradual(float alphaGradual) {
        this.alphaGradual = alphaGradual;
        refreshItemColors();
    }

    /**
     * 设置初始位置
     *
     * @param distance 到中线的距离
     * @param anchorHeight 锚点的高度
     */
    public void setCurrentAnchor(int position, int distance, int anchorHeight) {
        // Starts in the middle copy of the repeated items so the wheel can scroll both ways;
        // integer division is used throughout. For example, count 500 and real count 5 give
        // 500/5/2 = 50, times 5 = 250, plus position 2 = 252.
        anchorTop = distance;
        currentPosition = (adapter.getCount() / adapter.getRealCount() / 2) * adapter.getRealCount()
                + position;
        setSelectionFromTop(currentPosition, distance);
        // anchorHeight only moves the drawn notch, so invalidate is enough to show it.
        this.anchorHeight = anchorHeight;
        invalidate();
    }

    /**
     * 设置选中的回调
     *
     * @param listener
     */
    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * currentPosition is set before scrolling so the snap on idle targets the new row. Duration is
     * 100 ms per row of distance; for example, moving from 252 to 255 takes 300 ms.
     */
    public void setScrollSelection(final int position) {
        final int distance = Math.abs(position - currentPosition);
        currentPosition = position;
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollToPositionFromTop(currentPosition, anchorTop, distance * 100);
            }
        });
    }


    /**
     * 轮盘滚动选中的回调
     */
    public interface OnWheelItemSelectedListener {

        /**
         * currentPosition here is the wrapped index from getSelection, not the raw adapter
         * position.
         */
        void onWheelItemSelected(int currentPosition, final MenuItem currentItem);
    }

}
