/*
 * Grid of cells that reorders its items by drag and drop while sitting inside a ScrollView, which
 * it scrolls automatically near its edges. It registers as a launcher drop area while attached,
 * and drag events arrive through onDragEvent. Action 1 records the start slot and scroll
 * thresholds. Action 2 stores the touch point, animates the reorder and starts auto-scroll. Action
 * 3 slides everything home, action 4 reruns the reorder at the last point, and action 5 commits
 * the move to the DragGridAdapter. Reorders only shift child translations, and layoutReady gates
 * handleDragMove so a new reorder starts only after the running one ends. Each target change is
 * posted as a DragTargetChangeEvent in window coordinates.
 */
package com.obvinor.mimikkoui.launcher.view.drag;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ScrollView;

import com.obvinor.mimikkoui.common.event.DragTargetChangeEvent;
import com.obvinor.mimikkoui.common.utils.ViewCapture;
import com.obvinor.mimikkoui.launcher.Launcher;
import com.obvinor.mimikkoui.launcher.LauncherApplication;

import java.util.LinkedList;
import java.util.List;

/**
 * DragGridView 可嵌入到ScrollView中、支持拖动排序的GridView
 */
public class DragGridView extends GridView implements CellDataListener {

    /** 网格适配器 */
    private DragGridAdapter adapter;
    /** 针对视图中特定X坐标 */
    private int touchX;
    /** 针对视图中特定Y坐标 */
    private int touchY;
    /** 记录拖动(移动)的视图的位置 */
    private int dragStartPosition;
    /** 在父视图高度的1/5处触发上滑 */
    private int scrollUpThreshold;
    /** 在父视图高度的4/5处触发下滑 */
    private int scrollDownThreshold;
    /** True标识本视图中没有换位动画在运行 */
    private boolean layoutReady = true;
    /** 放下时临时利用该视图Bitmap的副本进行绘制，随后立即回收 */
    private Bitmap dragBitmap = null;

    private Launcher launcher;
    /**
     * Anti-aliased paint used only to draw the drop snapshot in onDraw.
     */
    private Paint shadowPaint;
    /**
     * Queues autoScroll; each run re-posts itself after 25 ms while the touch stays past a
     * threshold.
     */
    private Handler handler = new Handler();
    /** 拖动时子视图换位、归位的动画集合 */
    AnimatorSet reorderAnimator = new AnimatorSet();

    /** 决定该视图是否需要被自动滑动 */
    private Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            // Does nothing unless the direct parent is a ScrollView.
            if (getParent() instanceof ScrollView) {
                ScrollView sv = (ScrollView) getParent();
                if (sv.getScrollY() == 0 || getMeasuredHeight() <= sv.getMeasuredHeight() + sv.getScrollY()) {
                    // 完全滑到0 则停止；再下滑没内容时停止
                    handler.removeCallbacks(autoScroll);
                }
                // 下 正向滑动
                // 上 负向滑动
                int direction = 0;
                // Subtracting the scroll offset places the touch within the visible part of the
                // parent. With a 1000-pixel parent the thresholds are 200 and 800, so touchY 900
                // at scrollY 50 gives 850, which scrolls 10 pixels down and runs again after 25
                // ms.
                final int p = touchY - sv.getScrollY(); // 应该减scrollY
                if (p > scrollDownThreshold) {
                    direction = 10;
                    handler.postDelayed(autoScroll, 25);
                } else if (p < scrollUpThreshold) {
                    direction = -10;
                    handler.postDelayed(autoScroll, 25);
                } else {
                    handler.removeCallbacks(autoScroll);
                }

                // In the middle band, direction stays 0 and the scroll moves nothing.
                sv.smoothScrollBy(0, direction);
            }
        }
    };

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        launcher = (Launcher) context;

        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
    }

    /** 处理拖动移动并启动自动滑动 */
    private void updateDragPosition(int x, int y) {
        handleDragMove(x, y);
        // 每到临界值则自动移动
        handler.removeCallbacks(autoScroll);
        // Removing before posting keeps a single autoScroll chain, however often moves arrive.
        handler.post(autoScroll);
    }

    /**
     * 根据拖动位置更新换位动画及拖动目标区域
     */
    private void handleDragMove(int x, int y) {

        // Slot under the touch, matched against untranslated layout boxes by pointToPosition.
        int dropPosition = pointToPosition(x, y);

        // While a reorder animation runs, moves are ignored. The flag drops to false here, and the
        // animator listeners set it back when the animation ends.
        if (layoutReady) {
            layoutReady = false;
            if (dropPosition != INVALID_POSITION) {

                // 取消原先多余的动画
                animateReorder(dragStartPosition, dropPosition);
                setDragTargetRectByPos(dropPosition);
            } else {
                // Outside every cell, all children slide back and the original slot becomes the
                // target again.
                resetTranslations();
                setDragTargetRectByPos(dragStartPosition);
            }
        }
    }

    /**
     * Animates translationX and translationY together between the given values; duration and
     * interpolator come from the enclosing set.
     */
    private AnimatorSet createTranslationAnimator(View view, float startX, float endX,
                                                  float startY, float endY) {
        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(view, "translationX", startX, endX);
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(view, "translationY", startY, endY);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(xAnimator, yAnimator);
        return animatorSet;
    }

    private void animateReorder(int oldIndex, int newIndex) {
        // Adapter positions become child indices, because getChildAt counts from the first visible
        // item.
        int oldFirstIndex = oldIndex - getFirstVisiblePosition();
        int newFirstIndex = newIndex - getFirstVisiblePosition();

        // True when dragging forward, toward a later slot.
        boolean oldIndexIsFirst = newFirstIndex > oldFirstIndex;

        View nextView;

        List<Animator> resultList = new LinkedList<Animator>();

        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);

            // 如果这个Cell的位置不在这2个index之间,则添加一个归位动画
            if (i <
                    Math.min(oldFirstIndex, newFirstIndex) ||
                    i > Math.max(oldFirstIndex, newFirstIndex)) {
                // Children outside the span between start and target drift back to their own slots
                // if they are still shifted.
                if (v.getTranslationX() != 0 || v.getTranslationY() != 0) {
                    Animator animator = createTranslationAnimator(v, v.getTranslationX(), 0,
                            v.getTranslationY(), 0);
                    resultList.add(animator);
                }
                continue;
            }

            // 根据哪个先后，决定pair中前后位置的view
            if (oldIndexIsFirst) {
                // Each child in the span takes its neighbour's slot. Dragging from 2 to 5,
                // children 3, 4 and 5 slide into the slots of 2, 3 and 4; dragging from 5 to 2,
                // children 2, 3 and 4 slide into 3, 4 and 5. The dragged child itself gets no
                // animator.
                if (i < newFirstIndex) {
                    nextView = getChildAt(i + 1);
                } else {
                    nextView = null;
                }
            } else {
                if (i <= newFirstIndex) {
                    nextView = null;
                } else {
                    nextView = getChildAt(i - 1);
                }
            }

            if (nextView != null) {
                // Skipped when the neighbour's translated position already equals the target
                // child's layout position.
                if (v.getLeft() != nextView.getX() || v.getTop() != nextView.getY()) {
                    AnimatorSet oneAnimator = createTranslationAnimator(
                            nextView,
                            nextView.getTranslationX(),
                            v.getLeft() - nextView.getLeft(),
                            nextView.getTranslationY(),
                            v.getTop() - nextView.getTop()
                    );
                    resultList.add(oneAnimator);
                }
            }
        }

        // 停下上一个动画
        if (reorderAnimator.isRunning()) {
            // The new set starts each child from its current translation, so replacing a running
            // set continues the motion without a jump.
            reorderAnimator.cancel();
        }

        reorderAnimator = new AnimatorSet();
        reorderAnimator.playTogether(resultList);
        reorderAnimator.setDuration(300);
        reorderAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        reorderAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Reopens handleDragMove for the next reorder.
                layoutReady = true;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                layoutReady = false;
            }
        });
        reorderAnimator.start();
    }

    /**
     * Animates every shifted child back to zero translation, replacing any running set and gating
     * handleDragMove the same way animateReorder does.
     */
    private void resetTranslations() {
        List<Animator> resultList = new LinkedList<Animator>();

        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);

            if (v.getTranslationX() != 0 || v.getTranslationY() != 0) {
                Animator oneAnimator = createTranslationAnimator(
                        v,
                        v.getTranslationX(), 0,
                        v.getTranslationY(), 0);
                resultList.add(oneAnimator);
            }
        }

        // 停下上一个动画
        if (reorderAnimator.isRunning()) {
            reorderAnimator.cancel();
        }

        reorderAnimator = new AnimatorSet();
        reorderAnimator.playTogether(resultList);
        reorderAnimator.setDuration(300);
        reorderAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        reorderAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                layoutReady = true;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                layoutReady = false;
            }
        });
        reorderAnimator.start();
    }

    /**
     * Announces the child at adapter position pos as the drag target. Its collider is moved to its
     * window location with its translation subtracted, so the rectangle marks the untranslated
     * slot. Nothing is posted when the slot is off screen or the child is not Draggable.
     */
    private void setDragTargetRectByPos(int pos) {
        View view = getChildAt(pos - getFirstVisiblePosition());
        if (view != null && view instanceof Draggable) {
            Rect topChildRect = ((Draggable) view).getCollider();
            RectF rectf = new RectF(topChildRect);
            int[] viewXY = new int[2];
            view.getLocationInWindow(viewXY);
            rectf.offset(viewXY[0], viewXY[1]);
            rectf.offset(-view.getTranslationX(), -view.getTranslationY());
            LauncherApplication.from(getContext()).getEventBus().post(new DragTargetChangeEvent(rectf));
        }
    }

    /** 处理网格视图的拖动事件 */
    @Override
    public void onDragEvent(DragEvent event) {
        switch (event.getAction()) {
            case 1:
                // Records where the dragged view sits in the adapter, and derives scroll
                // thresholds at one fifth and four fifths of the parent's measured height.
                dragStartPosition =
                        getPositionForView((View) event.getDraggable());
                View parent = (View) getParent();
                scrollUpThreshold = parent.getMeasuredHeight() / 5;
                scrollDownThreshold = parent.getMeasuredHeight() * 4 / 5;
                break;
            case 2:
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                updateDragPosition(touchX, touchY);
                break;
            case 3:
                // Blocks further moves until the slide-back ends, targets the start slot again and
                // stops scrolling.
                layoutReady = false;
                resetTranslations();
                setDragTargetRectByPos(dragStartPosition);
                handler.removeCallbacks(autoScroll);
                break;
            case 4:
                // 只更新换位，不再启动自动滑动
                handleDragMove(touchX, touchY);
                handler.removeCallbacks(autoScroll);
                break;
            case 5:
                // Reads the release point from the event, and the slot under it becomes the
                // destination of the move.
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                int dropPosition = pointToPosition(touchX, touchY);

                // 保存当前绘制的网格成为一张图片
                dragBitmap = ViewCapture.capture(this);
                // 隐藏所有Cell并重置位移，由图片代替绘制
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setVisibility(View.INVISIBLE);
                    getChildAt(i).setTranslationX(0);
                    getChildAt(i).setTranslationY(0);
                }
                invalidate();

                // Runs while the children are hidden with zero translation and the snapshot is
                // drawn in their place.
                adapter.moveItem(dragStartPosition, dropPosition);

                // 回收图片
                if (dragBitmap != null) {
                    dragBitmap.recycle();
                    dragBitmap = null;
                    invalidate();
                }

                // 拖入结束重置拖动动画
                if (reorderAnimator.isRunning()) {
                    reorderAnimator.cancel();
                }

                // 将隐藏的Cell释放出来
                for (int i = 0; i < getChildCount(); i++) {
                    // Translations are zeroed before the children reappear, so none shows at a
                    // shifted position.
                    getChildAt(i).setTranslationX(0);
                    getChildAt(i).setTranslationY(0);
                    getChildAt(i).setVisibility(View.VISIBLE);
                }

                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registers with the launcher as a drop area while attached; onDetachedFromWindow removes
        // it.
        launcher.addDropArea(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        launcher.removeDropArea(this);

        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // While a drop snapshot exists, it replaces the grid's normal drawing.
        if (dragBitmap != null) {
            canvas.drawBitmap(dragBitmap, 0, 0, shadowPaint);
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is larger than any real height yet still fits in a MeasureSpec.
        // With AT_MOST, the grid measures every row at full height instead of scrolling itself,
        // which lets the enclosing ScrollView scroll it.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        // 以最大高度测量，使内容全部展开
        super.onMeasure(widthMeasureSpec, expandSpec);

        // 测量高度小于给定值时按原规格重新测量
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED
                && getMeasuredHeight() < MeasureSpec.getSize(heightMeasureSpec)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Scans the visible children and returns the adapter position of the first whose layout box
     * holds the point. Each hit rect is moved back to the child's left and top, so a child shifted
     * by a reorder animation still matches at its own slot. Points between cells give
     * INVALID_POSITION.
     */
    @Override
    public int pointToPosition(int windowX, int windowY) {
        Rect frame = new Rect();

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            child.getHitRect(frame);
            frame.offsetTo(child.getLeft(), child.getTop());

            if (frame.contains(windowX, windowY)) {
                return getPositionForView(child);
            }
        }

        return INVALID_POSITION;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Only a DragGridAdapter is accepted, because the drop step calls its moveItem; any other
        // adapter raises IllegalStateException.
        super.setAdapter(adapter);

        if (adapter instanceof DragGridAdapter) {
            this.adapter = (DragGridAdapter) adapter;
        } else {
            throw new IllegalStateException("the adapter must be implements DragGridAdapter");
        }
    }
}
