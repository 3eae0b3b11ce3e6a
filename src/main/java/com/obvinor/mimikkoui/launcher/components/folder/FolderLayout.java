/*
 * Shows a folder's items as a RecyclerView grid that acts as both drag source and drop target for
 * reordering them. While a drag hovers, onDragOver maps the pointer into local coordinates,
 * auto-scrolls inside the top or bottom fifth, and calls onDragMoved. That animates cells sliding
 * to preview the new order and passes the target cell's center to the drag controller. The idle
 * flag lets only one reorder or reset start at a time. On drop the adapter moves the item; it also
 * refreshes on drag end, on a successful drop completion, on attach and on code 2000 bus events.
 */
package com.obvinor.mimikkoui.launcher.components.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.obvinor.common.beans.models.ContainerEntity;
import com.obvinor.common.utils.DisplayUtils;
import com.obvinor.common.utils.PositionUtils;
import com.obvinor.common.utils.eventbus.EventBusManager;
import com.obvinor.common.utils.eventbus.EventThread;
import com.obvinor.common.utils.eventbus.Subscribe;
import com.obvinor.mimikkoui.inject.Inject;
import com.obvinor.mimikkoui.inject.Injector;
import com.obvinor.mimikkoui.launcher.components.drag.DragController;
import com.obvinor.mimikkoui.launcher.components.drag.objects.DragObject;
import com.obvinor.mimikkoui.launcher.components.drag.objects.DragSource;
import com.obvinor.mimikkoui.launcher.components.drag.objects.DropTarget;
import com.obvinor.mimikkoui.launcher.core.LauncherCore;

import java.util.LinkedList;
import java.util.List;

public class FolderLayout extends RecyclerView implements DropTarget, DragSource {

    /**
     * Pixels scrolled on each onDragOver call while the pointer sits in the top or bottom border
     * zone.
     */
    private static final int SCROLL_STEP = 10;

    @Inject(LauncherCore.class)
    LauncherCore itemRepository;
    @Inject(DragController.class)
    DragController dragLayer;

    /**
     * Holds the current reorder or reset animation; each new one cancels a running one and
     * replaces it.
     */
    AnimatorSet reorderAnimator = new AnimatorSet();

    /**
     * onDragMoved starts a new animation only while this is true; the animator listener clears it
     * on start and sets it again on end.
     */
    private boolean idle = true;
    /**
     * Set by onDrop so the onDragExit that follows skips the reset animation; onDragExit always
     * clears it.
     */
    private boolean dropped = false;

    /**
     * Pointer position in this view's coordinates, written by acceptDrop and onDragOver and read
     * again by onDrop.
     */
    private float[] dragLocation = new float[2];

    private int upScrollBorder;
    private int downScrollBorder;


    public FolderLayout(Context context) {
        super(context);
        init();
    }

    public FolderLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FolderLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Injector.inject(this);
    }

    public void setFolder(ContainerEntity entity) {
        // Each call builds a new adapter for the given folder and loads its items at once.
        FolderAdapter adapter = new FolderAdapter(getContext(), this, entity);
        setAdapter(adapter);
        adapter.refresh();
    }

    public int getDownScrollBorder() {
        return downScrollBorder;
    }

    public int getUpScrollBorder() {
        return upScrollBorder;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Bottom padding equal to the navigation bar height lets the last row scroll clear of the
        // bar.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), DisplayUtils.getNavigationBarHeight(getContext()));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration pairs with unregister in onDetachedFromWindow; items are also reloaded on
        // every attach.
        EventBusManager.getInstance().register(this);
        if (getAdapter() != null)
            ((FolderAdapter) getAdapter()).refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBusManager.getInstance().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // Auto-scroll thresholds: for a measured height of 1000, up is 200 and down is 800.
        upScrollBorder = getMeasuredHeight() / 5;
        downScrollBorder = getMeasuredHeight() * 4 / 5;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Clears leftover reorder translations, so after a relayout, such as a refresh following a
        // move, each cell is drawn at its real slot.
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            v.setTranslationX(0);
            v.setTranslationY(0);
        }
    }

    @Subscribe(code = 2000, thread = EventThread.MAIN_THREAD)
    public void onRefreshEvent(String event) {
        if (getAdapter() != null)
            ((FolderAdapter) getAdapter()).refresh();
    }

    /**
     * Returns the adapter position of the first child whose bounds strictly contain the point, or
     * -1 for gaps, exact edges or empty space.
     */
    public int findChildIndexAt(float x, float y) {
        View child = null;
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (x > v.getLeft() && x < v.getRight() && y > v.getTop() && y < v.getBottom()) {
                child = v;
                break;
            }
        }
        return child != null ? getChildAdapterPosition(child) : -1;
    }

    public void onDragMoved(int movingIndex, float x, float y) {
        int overIndex = findChildIndexAt(x, y);
        // While an animation is running, moves are ignored. Over a cell, neighbours slide to
        // preview the swap; elsewhere everything springs back and the target stays at the item's
        // own slot.
        if (idle) {
            idle = false;
            if (overIndex != -1) {
                animateReorder(movingIndex, overIndex);
                setDragTargetRectByPos(overIndex);
            } else {
                animateResetPositions();
                setDragTargetRectByPos(movingIndex);
            }
        }
    }

    /**
     * Builds a pair of translationX and translationY animations for one view that run together.
     */
    private AnimatorSet createTranslateAnimator(View v, float xFrom, float xTo, float yFrom, float yTo) {
        ObjectAnimator xAnim = ObjectAnimator.ofFloat(v, "translationX", xFrom, xTo);
        ObjectAnimator yAnim = ObjectAnimator.ofFloat(v, "translationY", yFrom, yTo);
        AnimatorSet result = new AnimatorSet();
        result.playTogether(xAnim, yAnim);
        return result;
    }

    private void animateReorder(int movingIndex, int overIndex) {
        GridLayoutManager layoutManager = (GridLayoutManager) getLayoutManager();
        // Turns adapter positions into child indices. With first visible 4, moving 6 and over 9,
        // this gives children 2 and 5 and right is true. For i from 2 to 4, child i+1 then slides
        // into child i's slot, so children 3, 4 and 5 each move back one place. Dragging left does
        // the reverse.
        movingIndex = movingIndex - layoutManager.findFirstVisibleItemPosition();
        overIndex = overIndex - layoutManager.findFirstVisibleItemPosition();
        boolean right = overIndex > movingIndex;
        List<Animator> animList = new LinkedList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (i >= Math.min(movingIndex, overIndex)
                    && i <= Math.max(movingIndex, overIndex)) {
                View next;
                if (right && i < overIndex) {
                    next = getChildAt(i + 1);
                } else if (!right && i > overIndex) {
                    next = getChildAt(i - 1);
                } else {
                    next = null;
                }
                if (next != null) {
                    // Compares v's layout slot with next's drawn position, which includes its
                    // translation, to skip cells already in place.
                    if (v.getLeft() != next.getX() || v.getTop() != next.getY()) {
                        animList.add(createTranslateAnimator(
                                next,
                                next.getTranslationX(),
                                v.getLeft() - next.getLeft(),
                                next.getTranslationY(),
                                v.getTop() - next.getTop()
                        ));
                    }
                }
            } else {
                // Cells outside the affected range are animated back to their layout slot.
                if (v.getTranslationX() != 0 || v.getTranslationY() != 0)
                    animList.add(createTranslateAnimator(
                            v,
                            v.getTranslationX(),
                            0,
                            v.getTranslationY(),
                            0
                    ));
            }
        }
        // Cancelling first keeps two sets from driving the same translation properties. A
        // cancelled AnimatorSet also fires onAnimationEnd, setting idle until the new set starts.
        if (reorderAnimator.isRunning()) {
            reorderAnimator.cancel();
        }
        reorderAnimator = new AnimatorSet();
        reorderAnimator.playTogether(animList);
        reorderAnimator.setDuration(300);
        reorderAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        reorderAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                idle = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                idle = true;
            }
        });
        reorderAnimator.start();
    }

    /**
     * Animates every translated child back to zero offset, for example when the pointer leaves all
     * cells or exits the folder.
     */
    private void animateResetPositions() {
        List<Animator> animList = new LinkedList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v.getTranslationX() != 0 || v.getTranslationY() != 0)
                animList.add(createTranslateAnimator(
                        v,
                        v.getTranslationX(),
                        0,
                        v.getTranslationY(),
                        0
                ));
        }
        if (reorderAnimator.isRunning()) {
            reorderAnimator.cancel();
        }
        reorderAnimator = new AnimatorSet();
        reorderAnimator.playTogether(animList);
        reorderAnimator.setDuration(300);
        reorderAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        reorderAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                idle = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                idle = true;
            }
        });
        reorderAnimator.start();
    }

    private void setDragTargetRectByPos(int pos) {
        // Turns the adapter position into a child index; positions outside the visible children
        // give null, and then nothing is sent.
        View view = getChildAt(pos - ((GridLayoutManager) getLayoutManager()).findFirstVisibleItemPosition());
        if (view != null) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            RectF rectF = new RectF(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            rectF.offset(location[0], location[1]);
            // Removing the view's translation gives the center of the cell's layout slot rather
            // than its animated spot.
            rectF.offset(-view.getTranslationX(), -view.getTranslationY());
            dragLayer.setDragTargetCenter(rectF.centerX(), rectF.centerY());
        }
    }

    @Override
    public void onDragEnter(@NonNull DragObject dragObject) {

    }

    @Override
    public void onDragOver(@NonNull DragObject dragObject) {
        // The drag location is mapped into this view's coordinates before being compared with the
        // scroll borders and the child bounds.
        dragObject.getLocation(dragLocation);
        PositionUtils.mapToView(this, dragLocation);

        int scrollIncrement = 0;

        if (dragLocation[1] > getDownScrollBorder()) {
            scrollIncrement = SCROLL_STEP;
        } else if (dragLocation[1] < getUpScrollBorder()) {
            scrollIncrement = -SCROLL_STEP;
        }

        if (scrollIncrement != 0) {
            scrollBy(0, scrollIncrement);
        }

        // The reorder preview runs only when the layout manager reports a non-negative position
        // for the dragged view.
        int lastPosition = getLayoutManager().getPosition(dragObject.view);
        if (lastPosition >= 0) {
            onDragMoved(lastPosition, dragLocation[0], dragLocation[1]);
        }
    }

    @Override
    public void onDragExit(@NonNull DragObject dragObject) {
        // After a drop the new order is kept; otherwise an exit returns every cell to its slot.
        if (!dropped) {
            animateResetPositions();
        }
        dropped = false;
    }

    @Override
    public void onDrop(@NonNull DragObject dragObject) {
        int lastPosition = getLayoutManager().getPosition(dragObject.view);

        // Uses the location saved by the last acceptDrop or onDragOver rather than reading the
        // pointer again.
        int targetPosition = findChildIndexAt(dragLocation[0], dragLocation[1]);

        ((FolderAdapter) getAdapter()).moveItem(lastPosition, targetPosition);
        dropped = true;
    }

    @Override
    public boolean acceptDrop(@NonNull DragObject dragObject) {
        dragObject.getLocation(dragLocation);
        PositionUtils.mapToView(this, dragLocation);

        int lastPosition = getLayoutManager().getPosition(dragObject.view);
        int targetPosition = findChildIndexAt(dragLocation[0], dragLocation[1]);

        // Refuses the drop when the pointer is over no cell or over the dragged item's own cell,
        // so a no-op move is never sent.
        return (lastPosition >= 0 && targetPosition >= 0) && targetPosition != lastPosition;
    }

    @Override
    public void onDragEnd() {
        ((FolderAdapter) getAdapter()).refresh();
    }

    @Override
    public void onDropCompleted(@NonNull DragObject dragObject, boolean dropped) {
        // Reloads only when the drop succeeded; a failed drop leaves the current items in place.
        if (dropped) {
            ((FolderAdapter) getAdapter()).refresh();
        }
    }
}
