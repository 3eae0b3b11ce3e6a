package com.android.launcher3;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host launcher's cell layout (Launcher3's CellLayout, one page of the grid; not
 * served); written from this project's calls. Items sit in a grid of cells, in a container that
 * is its first child; every child fills the area inside the padding.
 */
public class CellLayout extends ViewGroup {

    /** A long-pressed cell: its view {@link #tG} and cell {@link #tO}, {@link #tP}. */
    public static final class a {
        public final View tG;
        public final int tO;
        public final int tP;

        public a(View v, aa info) {
            tG = v;
            tO = info.tO;
            tP = info.tP;
        }
    }

    protected final Launcher mLauncher;

    private final int countX;
    private final int countY;
    private final View[][] occupants;
    private final ItemsContainer items;
    private float backgroundAlpha = 1f;
    private final ColorDrawable background = new ColorDrawable(0x33FFFFFF);

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CellLayout(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 4, 5);
    }

    CellLayout(Context context, AttributeSet attrs, int defStyle, int countX, int countY) {
        super(context, attrs, defStyle);
        mLauncher = Launcher.getLauncher(context);
        this.countX = countX;
        this.countY = countY;
        occupants = new View[countX][countY];
        items = new ItemsContainer(context);
        addView(items);
        background.setAlpha(0);
        setBackground(background);
    }

    /** Whether the cell is taken. */
    public boolean l(int x, int y) {
        return i(x, y) != null;
    }

    /** The view in the cell, or null. */
    public View i(int x, int y) {
        if (x < 0 || y < 0 || x >= countX || y >= countY) {
            return null;
        }
        return occupants[x][y];
    }

    /** Shows the page's background at the alpha (0 hides it). */
    public void setBackgroundAlpha(float alpha) {
        backgroundAlpha = alpha;
        background.setAlpha(Math.round(Math.max(0f, Math.min(1f, alpha)) * 255));
    }

    /** Read when the background alpha is animated by name ("backgroundAlpha"). */
    public float getBackgroundAlpha() {
        return backgroundAlpha;
    }

    /** The container of the page's icons and widgets. */
    public ViewGroup getShortcutsAndWidgets() {
        return items;
    }

    void addItem(View view, aa item) {
        view.setTag(item);
        items.addView(view);
        mark(item, view);
    }

    void removeItem(View view) {
        for (int x = 0; x < countX; x++) {
            for (int y = 0; y < countY; y++) {
                if (occupants[x][y] == view) {
                    occupants[x][y] = null;
                }
            }
        }
        items.removeView(view);
    }

    View findItem(long itemId) {
        for (View view : getItemViews()) {
            if (view.getTag() instanceof aa && ((aa) view.getTag()).id == itemId) {
                return view;
            }
        }
        return null;
    }

    List<View> getItemViews() {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            views.add(items.getChildAt(i));
        }
        return views;
    }

    private void mark(aa item, View view) {
        for (int x = item.tO; x < item.tO + item.spanX; x++) {
            for (int y = item.tP; y < item.tP + item.spanY; y++) {
                if (x >= 0 && y >= 0 && x < countX && y < countY) {
                    occupants[x][y] = view;
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int childHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(getPaddingLeft(), getPaddingTop(),
                    r - l - getPaddingRight(), b - t - getPaddingBottom());
        }
    }

    /** Lays the items out on the grid by their cells. */
    private final class ItemsContainer extends ViewGroup {

        ItemsContainer(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                aa item = (aa) child.getTag();
                child.measure(MeasureSpec.makeMeasureSpec(width / countX * item.spanX, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height / countY * item.spanY, MeasureSpec.EXACTLY));
            }
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int cellWidth = (r - l) / countX;
            int cellHeight = (b - t) / countY;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                aa item = (aa) child.getTag();
                int left = Math.max(0, item.tO) * cellWidth;
                int top = Math.max(0, item.tP) * cellHeight;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
    }
}
