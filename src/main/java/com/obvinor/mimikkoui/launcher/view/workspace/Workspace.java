/*
 * Runs the launcher's horizontally paged home screen as a RecyclerView pager of pages. Scrolling
 * flows from ScrollListener.onScrolled, which turns pixel positions into a page index and
 * fraction. dispatchPageScroll then passes that progress to registered listeners, to the
 * launcher's servant, indicator and overlay, and to the per-page animators. Touches go through a
 * GestureDetector first, which claims vertical gestures, taps, flings and long presses, and only
 * single-pointer horizontal gestures reach the pager. setEditMode switches which animator
 * transforms pages, and updateEdgeScroll pages the workspace while a drag lingers at either edge,
 * using handler callbacks guarded by edgeScrollPending.
 */
package com.obvinor.mimikkoui.launcher.view.workspace;

import android.animation.ValueAnimator;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.obvinor.mimikkoui.listener.ContainerChangeListener;
import com.obvinor.mimikkoui.drag.DropPolicy;
import com.obvinor.mimikkoui.helper.AnimationHelper;
import com.obvinor.mimikkoui.util.ViewUtils;
import com.obvinor.mimikkoui.common.event.EndEditPageEvent;
import com.obvinor.mimikkoui.common.event.StartEditPageEvent;
import com.obvinor.mimikkoui.common.event.SwipeMenuOpenEvent;
import com.obvinor.mimikkoui.common.model.CellInfo;
import com.obvinor.mimikkoui.common.model.ContainerInfo;
import com.obvinor.mimikkoui.common.model.WidgetsInfo;
import com.obvinor.mimikkoui.launcher.Launcher;
import com.obvinor.mimikkoui.launcher.LauncherApplication;
import com.obvinor.mimikkoui.launcher.view.cellLayout.CellLayout;
import com.obvinor.mimikkoui.launcher.view.widget.WidgetSizeHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class Workspace extends RecyclerViewPager implements ContainerChangeListener {
    private boolean pendingFlag = false;
    private Launcher launcher;
    private LauncherApplication application;
    private LinearLayoutManager layoutManager;
    private WorkspaceAdapter adapter;
    private GestureDetector gestureDetector;

    /**
     * True while an edge-scroll callback is posted or has fired within the last second; it stops
     * repeated updateEdgeScroll calls from posting the callback again.
     */
    private boolean edgeScrollPending = false;
    /**
     * Mirrors whether the RecyclerView scroll state is non-idle; ScrollListener reads the old
     * value before updating it, so layer types are switched only on transitions.
     */
    private boolean scrolling = false;
    private Handler handler;
    /**
     * -1, 0 or 1, added to the current position when edgeScrollRunnable fires; it is read at run
     * time, not at post time.
     */
    private int edgeScrollDirection = 0;

    /**
     * Counted separately in onInterceptTouchEvent and onTouchEvent; two or more pointers stop
     * paging and long-press edit mode.
     */
    private int pointerCount = 0;

    /**
     * Fractional part of the last dispatched scroll progress; a nonzero value means a page rests
     * between snap points, and the tap and fling handlers then re-snap it.
     */
    private float pageOffset = 0;

    /**
     * Adapter position of the home page; the servant, indicator and overlay offsets are all
     * measured from it.
     */
    private int homePosition = 0;

    private List<PageScrollListener> scrollListeners;
    /**
     * Chooses pageAnimator instead of cellAnimator for page transforms and pins the indicator and
     * overlay in dispatchPageScroll.
     */
    private boolean editMode = false;

    public Workspace(Context context) {
        this(context, null);
    }

    public Workspace(Context context, AttributeSet attrs) {
        // The context must be the Launcher, because the cast to Launcher below fails for any other
        // context.
        super(context, attrs);
        scrollListeners = new ArrayList<>();
        // Created here because touchEndListeners has no initializer, and both touch methods
        // iterate it on ACTION_UP.
        touchEndListeners = new ArrayList<>();
        launcher = (Launcher) context;
        application = LauncherApplication.from(context);
        handler = new Handler();
        setOverScrollMode(OVER_SCROLL_ALWAYS);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        // ScrollListener is the only caller of dispatchPageScroll, so every page-scroll effect
        // starts from RecyclerView scroll callbacks.
        addOnScrollListener(new ScrollListener());

        setNestedScrollingEnabled(true);
        setHasFixedSize(true);
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    /**
     * Gives the attached pages hardware layers while scrolling, so the per-frame transforms from
     * the animators are composited; only children currently laid out are affected.
     */
    private void setChildrenLayerType(boolean hardware) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            int layerType = hardware ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE;
            ViewCompat.setLayerType(getChildAt(i), layerType, null);
        }
    }

    /**
     * Scroll listeners are always notified, but the launcher effects and page transforms are
     * skipped until Launcher.isLoaded is set.
     */
    private void dispatchPageScroll(int position, float offset) {
        pageOffset = offset;
        for (PageScrollListener listener : scrollListeners) {
            listener.onPageScrolled(position, offset);
        }
        if (!Launcher.isLoaded) {
            return;
        }
        // Continuous page progress, for example position 1 with offset 0.4 gives 1.4.
        float scrollProgress = position + offset;
        int width = getMeasuredWidth();
        if (launcher.getServantView() != null) {
            // Within one page of home, the servant view translation follows the progress linearly.
            // For example, a home of 2 and a progress of 1.4 gives 0.6. Outside that window the
            // translation is clamped to 1 on the left and -1 on the right, the ends of that line.
            if (scrollProgress >= getHomePosition() - 1 && scrollProgress <= getHomePosition() + 1) {
                launcher.setServantTranslation(getHomePosition() - scrollProgress);
            } else if (scrollProgress < getHomePosition() - 1) {
                launcher.setServantTranslation(1);
            } else if (scrollProgress > getHomePosition() + 1) {
                launcher.setServantTranslation(-1);

            }
        }
        if (editMode) {
            launcher.setIndicatorTranslation(0);
            launcher.setOverlayAlpha(1);

        } else {
            // Left of home, the indicator slides and the overlay fades in with the distance,
            // capped at one page. With home 2, progress 1.75 gives 0.25, so the translation is a
            // quarter of the width and alpha is 0.25. Progress 0.5 gives 1.5, which is capped to
            // 1.
            if (scrollProgress <= getHomePosition()) {
                float percent = getHomePosition() - scrollProgress;
                if (percent > 1f) {
                    percent = 1f;
                }
                launcher.setIndicatorTranslation((int) (width * percent));
                launcher.setOverlayAlpha(percent);
            } else {
                launcher.setOverlayAlpha(0);
                launcher.setIndicatorTranslation(0);
            }

        }


        // Each attached page gets its signed distance from the progress; at progress 1.4, the page
        // at position 2 gets -0.6 and the page at 1 gets 0.4.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int childPosition = layoutManager.getPosition(child);
            float diff = scrollProgress - childPosition;
            if (editMode) {
                pageAnimator.transformPage(child, diff);
            } else {
                cellAnimator.transformPage(child, diff);

            }
        }
    }

    /**
     * Map a point to the workspace coordinate system and return the accumulated horizontal scale
     */
    public float mapToWorkspace(View view, int[] point) {
        // Walks up from view to this workspace. At each level it applies the view's matrix, adds
        // its left and top, subtracts ancestors' scroll offsets and multiplies the horizontal
        // scale. The walk stops early at a parent that is not a View. The caller's array is
        // overwritten.
        float pointF[] = {(float) point[0], (float) point[1]};
        view.getMatrix().mapPoints(pointF);
        float scaleX = 1.0f * view.getScaleX();
        pointF[0] += view.getLeft();
        pointF[1] += view.getTop();
        ViewParent parent = view.getParent();
        while (parent instanceof View && parent != this) {
            View ancestor = (View) parent;
            ancestor.getMatrix().mapPoints(pointF);
            scaleX *= ancestor.getScaleX();
            pointF[0] += ancestor.getLeft() - ancestor.getScrollX();
            pointF[1] += ancestor.getTop() - ancestor.getScrollY();
            parent = ancestor.getParent();
        }
        // Rounded back into the caller's integer point; callers size rectangles with the returned
        // scale.
        point[0] = Math.round(pointF[0]);
        point[1] = Math.round(pointF[1]);
        return scaleX;
    }

    /**
     * Check if there is a space available to place the widget
     */
    public Rect findWidgetSpace(AppWidgetProviderInfo provider) {
        // Only the current page is searched, and only if it is a CellLayout that is laid out. The
        // returned Rect packs column, row, spanX and spanY into left, top, right and bottom, so a
        // 2x1 widget fitting at column 3, row 0 gives Rect(3, 0, 2, 1). It returns null when
        // findFreeSpot reports a negative cell.
        if ((layoutManager.findViewByPosition(getCurrentPosition()) instanceof CellLayout)) {
            CellLayout layout = (CellLayout) (layoutManager.findViewByPosition(getCurrentPosition()));
            int[] spans = WidgetSizeHelper.getSpans(launcher, provider);
            int[] cell = layout.getAdapter().findFreeSpot(spans[0], spans[1]);
            if (cell[0] >= 0 && cell[1] >= 0) {
                return new Rect(cell[0], cell[1], spans[0], spans[1]);
            }
        }
        return null;
    }

    /**
     * Same search as the provider overload, with spans taken from the stored widget info.
     */
    public Rect findWidgetSpace(WidgetsInfo info) {
        if ((layoutManager.findViewByPosition(getCurrentPosition()) instanceof CellLayout)) {
            CellLayout layout = (CellLayout) (layoutManager.findViewByPosition(getCurrentPosition()));
            int[] spans = WidgetSizeHelper.getSpans(launcher, info);
            int[] cell = layout.getAdapter().findFreeSpot(spans[0], spans[1]);
            if (cell[0] >= 0 && cell[1] >= 0) {
                return new Rect(cell[0], cell[1], spans[0], spans[1]);
            }
        }
        return null;
    }

    @Override
    public void onContainerAdded(ContainerInfo container) {
        // Only page-type containers affect the workspace; the current page is snapped before the
        // adapter inserts the new page.
        if ((getAdapter() != null) && (container.getType() == ContainerInfo.TYPE_PAGE)) {
            smoothScrollToPosition(getCurrentPosition());
            getAdapter().addContainer(container);
        }
    }

    @Override
    public void onContainerUpdated(ContainerInfo container) {

    }

    @Override
    public void onContainerRemoved(ContainerInfo container) {
        // In edit mode, the view now at the current position gets the 0.8 edit scale, pivoted at a
        // quarter of its own height, like the shrunken pages from setEditMode.
        if (getAdapter() != null) {
            getAdapter().removeContainer(container);
            if (editMode) {
                View view = getCurrentView();
                if (view != null) {
                    view.setPivotY(view.getMeasuredHeight() / 4);
                    view.setScaleX(0.8f);
                    view.setScaleY(0.8f);
                }
            }
        }
    }

    /**
     * Is the workspace scrolling
     */
    public boolean isScrolling() {
        return scrolling;
    }

    /**
     * Are we in edit mode
     */
    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Cancels a posted edge scroll and clears the pending flag; a reset callback already posted by
     * edgeScrollRunnable still runs.
     */
    public void resetEdgeScroll() {
        edgeScrollDirection = 0;
        handler.removeCallbacks(edgeScrollRunnable);
        edgeScrollPending = false;
    }

    @Override
    public WorkspaceAdapter getAdapter() {
        return adapter;
    }

    public int getCellHeight() {
        // Returns 1 rather than 0 when the adapter has no cell layout; an adapter must already be
        // set, since getAdapter is dereferenced.
        return getAdapter().getCellLayout() != null ? getAdapter().getCellLayout().getCellHeight() : 1;
    }

    public int getCellWidth() {
        return getAdapter().getCellLayout() != null ? getAdapter().getCellLayout().getCellWidth() : 1;
    }

    public ContainerInfo getCurrentContainer() {
        // Null when the current page is not laid out or is not a CellLayout.
        return (layoutManager.findViewByPosition(getCurrentPosition()) instanceof CellLayout) ?
                ((CellLayout) layoutManager.findViewByPosition(getCurrentPosition())).getContainerInfo() : null;

    }

    public View getCurrentView() {
        return layoutManager.findViewByPosition(getCurrentPosition());
    }

    /**
     * Get the current home position
     */
    public int getHomePosition() {
        return homePosition;
    }

    public void scrollToHomePosition() {
        if (getCurrentPosition() != homePosition) {
            smoothScrollToPosition(homePosition);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Pointer counting is repeated here because intercepted events may never reach
        // onTouchEvent. ACTION_UP runs the one-shot touch-end listeners and clears them, so they
        // fire once even if onTouchEvent also sees the same up.
        boolean found = false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pointerCount = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                pointerCount++;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                pointerCount--;
                break;
            case MotionEvent.ACTION_UP:
                pointerCount = 0;
                if (!touchEndListeners.isEmpty()) {
                    for (TouchEndListener listener : touchEndListeners) {
                        listener.onTouchEnd();
                    }
                    touchEndListeners.clear();
                }
                break;
        }
        // The pager always sees ACTION_DOWN, so it records the gesture start even when the
        // detector later claims the moves.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            super.onInterceptTouchEvent(ev);
        }
        // A gesture consumed by the detector is not intercepted
        if (!gestureDetector.onTouchEvent(ev)) {
            if (ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
                found = super.onInterceptTouchEvent(ev);
            }
            // Multi-pointer gestures are never intercepted, leaving them to the child pages.
            found = found && pointerCount < 2;
        }
        return found;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                pointerCount = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                pointerCount++;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                pointerCount--;
                break;
            case MotionEvent.ACTION_UP:
                if (!touchEndListeners.isEmpty()) {
                    for (TouchEndListener listener : touchEndListeners) {
                        listener.onTouchEnd();
                    }
                    touchEndListeners.clear();
                }
                pointerCount = 0;
                break;
        }
        // The detector sees each event first; when it claims one, such as a vertical move, the
        // pager never gets it, and otherwise only single-pointer events are passed on.
        boolean found = gestureDetector.onTouchEvent(ev);
        if (!found) {
            found = pointerCount < 2 && super.onTouchEvent(ev);
        }
        return found;
    }

    /**
     * Process edge scrolling
     */
    public void updateEdgeScroll(float x, float y) {

        // Within 80 px of the left edge, edge scrolling starts only if the previous page is not
        // laid out or is a CellLayout; the right edge has no such check. Lingering at an edge
        // posts a scroll after 1000 ms, and the pending flag clears 1000 ms later, so about one
        // page step happens every two seconds.
        if (x < 80) {
            View v = layoutManager.findViewByPosition(getCurrentPosition() - 1);
            if (v == null || (v instanceof CellLayout)) {
                edgeScrollDirection = -1;
                if (!edgeScrollPending) {
                    handler.postDelayed(edgeScrollRunnable, 1000);
                    edgeScrollPending = true;
                }
            }
        } else if (x > getMeasuredWidth() - 80) {
            edgeScrollDirection = 1;
            if (!edgeScrollPending) {
                handler.postDelayed(edgeScrollRunnable, 1000);
                edgeScrollPending = true;
            }
        } else {
            // Leaving both edge bands cancels any posted scroll and allows a fresh one later.
            edgeScrollDirection = 0;
            handler.removeCallbacks(edgeScrollRunnable);
            edgeScrollPending = false;
        }
    }

    /**
     * Only set the workspace adapter
     */
    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Adapters of any other type are ignored, leaving the previous adapter in place.
        if (adapter instanceof WorkspaceAdapter) {
            this.adapter = (WorkspaceAdapter) adapter;
            super.setAdapter(adapter);
        }
    }

    /**
     * Switch edit mode on or off
     */
    public void setEditMode(boolean edit) {
        // Does nothing, not even changing editMode, when the current page view is not laid out.
        int position = getCurrentPosition();
        View target = layoutManager.findViewByPosition(position);
        if (target == null) {
            return;
        }

        // The pivot is a quarter of the workspace height, so the 0.8 scale shrinks the page toward
        // its upper part.
        target.setPivotY(getMeasuredHeight() / 4);
        // Set before the animations start, so scroll dispatches during them already use the new
        // mode.
        editMode = edit;
        if (editMode) {
            if (target instanceof DropPolicy) {
                ((DropPolicy) target).onDragEnter();
            }
            // The adapter is rebound only when the 200 ms scale animation ends.
            target.animate().scaleX(0.8f).scaleY(0.8f).
                    setDuration(200).withEndAction(new Runnable() {
                @Override
                public void run() {
                    getAdapter().notifyDataSetChanged();

                }
            }).start();

            AnimationHelper.startValueAnimator(this, 200, new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                    // On entry, a cell page fades the overlay with the animated value; any other
                    // page type slides the indicator by (1 - value) of the width.
                    if (target instanceof CellLayout) {
                        launcher.setOverlayAlpha(value);
                    } else {
                        launcher.setIndicatorTranslation((int) ((1 - value) * getMeasuredWidth()));
                    }
                }
            });
        } else {
            if (target instanceof DropPolicy) {
                ((DropPolicy) target).onDragExit();
            }
            target.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).withEndAction(new Runnable() {
                @Override
                public void run() {
                    getAdapter().notifyDataSetChanged();
                }
            }).start();
            AnimationHelper.startValueAnimator(this, 200, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                    // On exit, cell pages and the add page fade the overlay by 1 - value; other
                    // pages slide the indicator by value times the width.
                    if ((target instanceof CellLayout) || (target instanceof AddPage)) {
                        launcher.setOverlayAlpha(1 - value);
                    } else {
                        launcher.setIndicatorTranslation((int) (value * getMeasuredWidth()));
                    }
                }
            });
        }

    }

    public void setHomePosition(int homePosition) {
        this.homePosition = homePosition;
    }

    /**
     * Same as addScrollListener; a listener already registered is not added twice.
     */
    public void setOnScrolledListeners(PageScrollListener listener) {
        addScrollListener(listener);
    }

    /**
     * Page transforms outside edit mode; pageAnimator below handles edit mode.
     */
    private CellAnimator cellAnimator = new CellAnimator();
    private PageAnimator pageAnimator = new PageAnimator();
    /**
     * Moves one page in the stored direction (a direction of 0 just re-snaps), then clears the
     * pending flag a second later so a lingering drag can step again.
     */
    private Runnable edgeScrollRunnable = new Runnable() {
        @Override
        public void run() {
            smoothScrollToPosition(getCurrentPosition() + edgeScrollDirection);
            handler.postDelayed(resetEdgeScrollRunnable, 1000);
        }
    };

    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }

    /**
     * Lets updateEdgeScroll post another edge scroll after a step.
     */
    private Runnable resetEdgeScrollRunnable = new Runnable() {
        @Override
        public void run() {
            edgeScrollPending = false;
        }
    };

    public void addScrollListener(PageScrollListener listener) {
        // Duplicates are detected with equals and skipped, so a listener is notified once per
        // dispatch.
        if (!scrollListeners.contains(listener)) {
            scrollListeners.add(listener);
        }
    }

    /**
     * Listener for page scroll changes of the workspace.
     */

    public interface PageScrollListener {
        void onPageScrolled(int page, float offset);
    }

    /**
     * One-shot listeners: each runs on the next ACTION_UP seen by either touch method, then the
     * list is emptied.
     */
    public void addTouchEndListener(TouchEndListener listener) {
        if (!touchEndListeners.contains(listener)) {
            touchEndListeners.add(listener);
        }
    }

    /**
     * Here right and bottom are real exclusive edges, unlike the packed Rect from findWidgetSpace.
     * With 4 columns, a rect whose right is 5 is rejected before the overlap check. False whenever
     * the current page is not a laid-out CellLayout.
     */
    public boolean canPlaceCell(Rect rect, CellInfo info) {
        if ((layoutManager.findViewByPosition(getCurrentPosition()) instanceof CellLayout)) {
            CellLayout layout = (CellLayout) (layoutManager.findViewByPosition(getCurrentPosition()));
            if (rect.right <= layout.getColumnCount() && rect.bottom <= layout.getRowCount()) {
                return layout.getAdapter().getOverlapping(rect, info).isEmpty();
            }
        }
        return false;
    }

    public interface TouchEndListener {
        public void onTouchEnd();
    }

    private List<TouchEndListener> touchEndListeners;

    private SwipeMenuRunnable swipeMenuRunnable = new SwipeMenuRunnable();

    /**
     * Captures the position and left padding when a scroll begins, and reports progress against
     * them, so offsets stay continuous while the snap view changes.
     */
    class ScrollListener extends RecyclerView.OnScrollListener {

        /**
         * Reset to -1 on idle, so the next non-idle state captures a new start position and
         * padding.
         */
        private int dragStartPaddingLeft;
        private int dragStartPosition;
        private final Handler handler = new Handler();

        /**
         * This will be invoked after drag start scrolling ends
         */
        private class WeakPageRunnable implements Runnable {
            private WeakReference<DropPolicy> page;

            public void setTarget(DropPolicy page) {
                this.page = new WeakReference<>(page);
            }

            @Override
            public void run() {
                if (page != null) {
                    DropPolicy target = page.get();
                    if (target != null) {
                        target.onDragHover();
                    }
                }
            }
        }

        private WeakPageRunnable hintRunnable = new WeakPageRunnable();

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Once the scroll settles on a page that is a DropPolicy refusing drops, onDragHover
            // is called after 500 ms; any new scroll cancels it first.
            if (newState == SCROLL_STATE_IDLE) {
                dragStartPosition = -1;
                dragStartPaddingLeft = 0;
                View page = getCurrentView();
                if (page instanceof DropPolicy && !((DropPolicy) page).acceptsDrop()) {
                    hintRunnable.setTarget((DropPolicy) page);
                    handler.removeCallbacks(hintRunnable);
                    handler.postDelayed(hintRunnable, 500);
                }
            } else {
                handler.removeCallbacks(hintRunnable);
                if (dragStartPosition < 0) {
                    dragStartPosition = ((RecyclerViewPager) recyclerView).getCurrentPosition();
                    dragStartPaddingLeft = recyclerView.getPaddingLeft();
                }
            }
            // Compares against the previous scrolling value before setScrolling updates it, so
            // hardware layers are switched on and off once per scroll rather than on every state
            // change.
            if (!isScrolling() && newState != SCROLL_STATE_IDLE) {
                setChildrenLayerType(true);
            } else if (isScrolling() && newState == SCROLL_STATE_IDLE) {
                setChildrenLayerType(false);
            }
            setScrolling(newState != SCROLL_STATE_IDLE);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);


            if (recyclerView instanceof Workspace) {

                // Page width without padding, the unit for converting pixels into pages.
                int width = getWidth() - getPaddingLeft() - getPaddingRight();
                View current = ViewUtils.findSnapView(recyclerView);
                if (current != null) {
                    int adapterPosition = getPositionOf(current);
                    int left = current.getLeft();
                    // Pixels scrolled since the drag began. With width 1000, start position 2 and
                    // padding 0, a snap view at position 3 with left 400 gives 600, so page is
                    // 0.6. That yields position 2 with offset 0.6.
                    float scrolledOffset = dragStartPaddingLeft - left + width * (adapterPosition - dragStartPosition);
                    float page = scrolledOffset * 1.0f / width;

                    int position;
                    float offset;
                    // Flooring keeps the offset in [0, 1) for backward scrolls: page -0.7 gives
                    // position start - 1 with offset 0.3.
                    if (page < 0) {
                        position = dragStartPosition + (int) Math.floor(page);
                        offset = page - (int) Math.floor(page);
                    } else {
                        position = dragStartPosition + (int) page;
                        offset = page - (int) page;
                    }
                    dispatchPageScroll(position, offset);

                }
            }

        }

    }

    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Cleared at the start of every gesture; onSingleTapUp and onLongPress check it
            // afterwards.
            Launcher.debugFlag = false;

            return super.onDown(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Claims moves that are not clearly horizontal, so they are not intercepted and go to
            // the pages. distanceX 10 with distanceY 6 gives a ratio of 0.6 and is claimed, while
            // distanceY 4 gives 0.4 and is passed to the pager.
            if (distanceX == 0 || Math.abs(distanceY / distanceX) > 0.5f) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Without launcher mode 4096, or on a page of view type 4, a tap only re-snaps a page
            // left between positions and is not consumed.
            if (!launcher.hasMode(4096)) {

                if (pageOffset != 0) {
                    smoothScrollToPosition(getCurrentPosition());
                }
                return false;
            }
            if (getAdapter().getItemViewType(getCurrentPosition()) == 4) {
                if (pageOffset != 0) {
                    smoothScrollToPosition(getCurrentPosition());
                }
                return false;
            }
            if (!Launcher.debugFlag && (layoutManager.findViewByPosition(getCurrentPosition()) instanceof CellLayout)) {
                int position = getCurrentPosition();
                CellLayout layout = (CellLayout) layoutManager.findViewByPosition(position);
                Rect rect = layout.getRemoveArea();
                int[] point = {rect.left, rect.top};
                // The remove area is mapped with the accumulated scale, so on a page shrunk to 0.8
                // a 100x50 area becomes 80x40 in workspace coordinates.
                float scale = mapToWorkspace(layout, point);
                rect.set(point[0], point[1], (int) (point[0] + rect.width() * scale), (int) (point[1] + rect.height() * scale));
                // A tap inside the area of an empty page deletes that page; any other tap on a
                // cell page posts EndEditPageEvent. Both cases consume the tap.
                if (layout.hasNoCells() && rect.contains((int) e.getX(), (int) e.getY())) {
                    layout.removeEmptyContainer();
                    getAdapter().removeContainer(layout.getContainerInfo());
                } else {
                    application.getEventBus().post(new EndEditPageEvent());
                }
                return true;
            } else {
                if (pageOffset != 0) {
                    smoothScrollToPosition(getCurrentPosition());
                }
            }
            return false;
        }

        @Override
        public boolean onFling(android.view.MotionEvent e1, android.view.MotionEvent e2, float velocityX, float velocityY) {
            // Only mostly vertical flings faster than 200 px/s qualify. For example, vy 800 with
            // vx 300 gives 0.375. A pending swipe-menu post is replaced, so rapid flings open the
            // menu once.
            if (Math.abs(velocityY) > 200 && Math.abs(velocityX / velocityY) < 0.5f) {
                if (getAdapter().getItemViewType(getCurrentPosition()) == 3) {
                    if (launcher.getMode() == 1) {
                        removeCallbacks(swipeMenuRunnable);
                        swipeMenuRunnable.setDirection((int) velocityY);
                        postDelayed(swipeMenuRunnable, 100);
                    }
                }
                if (pageOffset != 0) {
                    smoothScrollToPosition(getCurrentPosition());
                }
            }
            // The fling is never consumed here, since the base listener returns false.
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public void onLongPress(android.view.MotionEvent e) {
            // A single-finger long press on a page whose view type is not 0 posts
            // StartEditPageEvent, but only in launcher mode 1.
            if (pointerCount == 1 && !Launcher.debugFlag) {
                if (getAdapter() != null) {
                    if (getAdapter().getItemViewType(getCurrentPosition()) != 0) {
                        if (launcher.getMode() == 1) {
                            application.getEventBus().post(new StartEditPageEvent());
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts SwipeMenuOpenEvent with the truncated vertical fling velocity, positive for a downward
     * fling, after the 100 ms delay used by onFling.
     */
    class SwipeMenuRunnable implements Runnable {
        int direction = 0;

        @Override
        public void run() {
            application.getEventBus().post(new SwipeMenuOpenEvent(direction));
        }

        public void setDirection(int direction) {
            this.direction = direction;
        }
    }

}
