package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host launcher's Workspace, the paged home screen; written from this project's
 * calls. It keeps its pages (CellLayouts) in order with their screen ids, the page shown, and the
 * listeners of page drags.
 */
public class Workspace extends FrameLayout {

    private final ArrayList<Long> mScreenOrder = new ArrayList<>();
    private final ArrayList<CellLayout> mScreens = new ArrayList<>();
    private final List<as.a> mPageDragListeners = new ArrayList<>();
    private final List<as.b> mPageDropTargets = new ArrayList<>();
    private int mCurrentPage;
    private boolean mIsDragToRemove;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds a page under the screen id at the index. */
    public void addScreen(CellLayout page, long screenId, int index) {
        mScreenOrder.add(index, screenId);
        mScreens.add(index, page);
        addView(page, index);
    }

    public void a(as.a listener) {
        mPageDragListeners.add(listener);
    }

    public void a(as.b target) {
        mPageDropTargets.add(target);
    }

    /** The screen id of the page at the index, -1 if there is none. */
    public long ax(int index) {
        return index >= 0 && index < mScreenOrder.size() ? mScreenOrder.get(index) : -1;
    }

    /** The screen id of the page, -1 if it is not one of this workspace's. */
    public long c(CellLayout layout) {
        int index = mScreens.indexOf(layout);
        return index >= 0 ? mScreenOrder.get(index) : -1;
    }

    /** Removes the page. */
    public void e(CellLayout layout) {
        int index = mScreens.indexOf(layout);
        if (index < 0) {
            return;
        }
        mScreens.remove(index);
        mScreenOrder.remove(index);
        removeView(layout);
        if (mCurrentPage >= mScreens.size()) {
            mCurrentPage = Math.max(0, mScreens.size() - 1);
        }
    }

    public void setIsDragToRemove(boolean isDragToRemove) {
        mIsDragToRemove = isDragToRemove;
    }

    public void setCurrentPage(int page) {
        mCurrentPage = page;
    }

    /** The page being moved to, which is the page shown when no page change runs. */
    public int getNextPage() {
        return mCurrentPage;
    }
}
