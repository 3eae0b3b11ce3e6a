package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;

/**
 * Stand-in for the host launcher's workspace (Launcher3's Workspace, a paged view; not served);
 * written from this project's calls. Its pages are {@link CellLayout}s, each under a screen id;
 * it shows the current page, places items in their page's cells, and keeps its state (normal,
 * spring-loaded or overview). A page change is told to the launcher ({@link Launcher#kn()}).
 */
public class Workspace extends ViewGroup {

    /** The screen id of a custom-content page. */
    public static final long CUSTOM_CONTENT_SCREEN_ID = -301;

    /** The workspace's states. */
    public enum State {
        NORMAL, SPRING_LOADED, OVERVIEW
    }

    /** A test applied to an item and its view. */
    public interface ItemOperator {
        boolean evaluate(aa info, View view);
    }

    protected final Launcher mLauncher;

    private final ArrayList<Long> screenOrder = new ArrayList<>();
    private int currentPage;
    private State state = State.NORMAL;
    private boolean touchActive;
    private boolean reordering;

    public Workspace(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Workspace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLauncher = Launcher.getLauncher(context);
    }

    // ---- pages

    /** Adds a new page for the screen id at the end. */
    public CellLayout s(long screenId) {
        CellLayout page = (CellLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.workspace_screen, this, false);
        addScreen(page, screenId, screenOrder.size());
        return page;
    }

    /** Adds a page under the screen id at the index (clamped to the pages). */
    public void addScreen(CellLayout page, long screenId, int index) {
        index = Math.max(0, Math.min(index, screenOrder.size()));
        page.setOnLongClickListener(mLauncher);
        page.setOnClickListener(mLauncher);
        screenOrder.add(index, screenId);
        addView(page, index);
        if (index <= currentPage && screenOrder.size() > 1) {
            currentPage++;
        }
        updateVisiblePage();
    }

    /** Removes a page. */
    public void removeScreen(CellLayout page) {
        int index = indexOfChild(page);
        if (index < 0) {
            return;
        }
        screenOrder.remove(index);
        removeViewAt(index);
        if (currentPage >= index && currentPage > 0) {
            currentPage--;
        }
        updateVisiblePage();
    }

    void removeAllScreens() {
        removeAllViews();
        screenOrder.clear();
        currentPage = 0;
    }

    /** The page with the screen id, or null. */
    public CellLayout u(long screenId) {
        int index = screenOrder.indexOf(screenId);
        return index < 0 ? null : (CellLayout) getChildAt(index);
    }

    /** The index of the page with the screen id, or -1. */
    public int v(long screenId) {
        return screenOrder.indexOf(screenId);
    }

    /** The screen id of the page at the index, or -1. */
    public long ax(int index) {
        return index >= 0 && index < screenOrder.size() ? screenOrder.get(index) : -1;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getNextPage() {
        return currentPage;
    }

    public void setCurrentPage(int page) {
        if (page < 0 || page >= getChildCount()) {
            return;
        }
        boolean changed = page != currentPage;
        currentPage = page;
        updateVisiblePage();
        if (changed) {
            mLauncher.kn();
            mLauncher.ko();
        }
    }

    /** Moves to the page. */
    public void ar(int page) {
        setCurrentPage(page);
    }

    private void updateVisiblePage() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == currentPage ? VISIBLE : GONE);
        }
    }

    // ---- items

    /** Places an item's view in its page's (or the hotseat's) cell. */
    public void a(View view, aa item) {
        CellLayout layout = item.tI == aa.CONTAINER_HOTSEAT && mLauncher.zY != null
                ? mLauncher.zY.getLayout() : u(item.tH);
        if (layout != null) {
            layout.addItem(view, item);
        }
    }

    /** The view of the item with the id, or null. */
    public View x(long itemId) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = ((CellLayout) getChildAt(i)).findItem(itemId);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** Removes an item's view from its page. */
    public void E(View view) {
        ViewParent parent = view.getParent();
        while (parent != null && !(parent instanceof CellLayout)) {
            parent = parent.getParent();
        }
        if (parent != null) {
            ((CellLayout) parent).removeItem(view);
        }
    }

    /** Removes the items that the operator picks. */
    public void b(ItemOperator operator) {
        for (int i = 0; i < getChildCount(); i++) {
            CellLayout page = (CellLayout) getChildAt(i);
            for (View view : page.getItemViews()) {
                Object tag = view.getTag();
                if (tag instanceof aa && operator.evaluate((aa) tag, view)) {
                    page.removeItem(view);
                }
            }
        }
    }

    /** Starts dragging the item of the cell. */
    public void a(CellLayout.a cellInfo, com.android.launcher3.dragndrop.d options) {
        mLauncher.zT.startDrag(cellInfo.tG);
    }

    /** Starts reordering the pages (in overview mode). */
    public void x(View v) {
        reordering = true;
    }

    /** Removes empty pages after the delay if asked, then runs onComplete. */
    public void a(boolean animate, final Runnable onComplete, int delay, final boolean stripEmptyScreens) {
        postDelayed(() -> {
            if (stripEmptyScreens) {
                for (int i = getChildCount() - 1; i > 0; i--) {
                    CellLayout page = (CellLayout) getChildAt(i);
                    if (screenOrder.get(i) >= 0 && page.getItemViews().isEmpty()) {
                        removeScreen(page);
                    }
                }
            }
            if (onComplete != null) {
                onComplete.run();
            }
        }, delay);
    }

    // ---- state

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        if (state != State.OVERVIEW) {
            reordering = false;
        }
    }

    /** Whether in overview mode. */
    public boolean ns() {
        return state == State.OVERVIEW;
    }

    /** Whether a touch is down. */
    public boolean mH() {
        return touchActive;
    }

    /** Whether a state change is running; state changes here are immediate. */
    public boolean mV() {
        return false;
    }

    /** Leaves widget resizing; no widget is resized here. */
    public void nq() {
    }

    /** Shows the page outlines for a moment; the pages draw no outlines here. */
    public void ng() {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        touchActive = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(0, 0, r - l, b - t);
            }
        }
    }

    // ---- page drags (the top menu bar): this stand-in drags no page, so it tells no listener

    public void a(as.a listener) {
    }

    public void a(as.b target) {
    }

    /** The screen id of the page, -1 if it is not one of this workspace's. */
    public long c(CellLayout page) {
        return ax(indexOfChild(page));
    }

    /** Removes the page. */
    public void e(CellLayout page) {
        removeScreen(page);
    }

    public void setIsDragToRemove(boolean isDragToRemove) {
    }
}
