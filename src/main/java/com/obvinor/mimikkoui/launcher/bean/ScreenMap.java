/*
 * Tracks which cells of a column-by-row grid are taken, keyed by the flat index column +
 * columnCount * row. canPlace tests a rectangle against the grid bounds and the flags, fill and
 * clear mark every cell of a rectangle, and place scans for the first free position for a
 * rectangle's size. Rect edges are in cell units, with right and bottom exclusive.
 */
package com.obvinor.mimikkoui.launcher.bean;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.SparseArray;

import com.obvinor.mimikkoui.R;

// 桌面空间
// 存放格子占用标识，true为已占用，false为空闲
public class ScreenMap {

    int columnCount = 0;
    int rowCount = 0;
    SparseArray<Boolean> capacity = new SparseArray<>();

    public ScreenMap(int columnCount, int rowCount) {
        this.columnCount = columnCount;
        this.rowCount = rowCount;

        // Every index starts as free, so a new map accepts any rectangle that lies within the
        // bounds.
        for (int i = 0; i < columnCount * rowCount; i++) {
            capacity.put(i, false);
        }
    }

    public ScreenMap(Context context) {
        Resources resources = context.getResources();
        // The grid size comes from integer resources rather than from the caller.
        this.columnCount = resources.getInteger(R.integer.cell_column);
        this.rowCount = resources.getInteger(R.integer.cell_row);

        for (int i = 0; i < columnCount * rowCount; i++) {
            capacity.put(i, false);
        }
    }

    /**
     * 判断该空间是否可以摆放该组件
     *
     * @param rect 占用该空间
     * @return 是否放得下
     */
    public boolean canPlace(Rect rect) {
        if (!((rect.left >= 0 && rect.top >= 0) && (rect.right <= columnCount && rect.bottom <= rowCount)))
            return false;

        for (int i = rect.top; i < rect.bottom; i++) {
            for (int j = rect.left; j < rect.right; j++) {
                // With 4 columns, cell column 2, row 1 maps to index 2 + 4 * 1 = 6.
                int position = j + columnCount * i;
                Boolean flag = capacity.get(position);
                // A missing entry counts as free.
                if (flag != null && flag) {
                    return false;
                }
            }
        }

        return true;
    }

    public boolean clear(Rect rect) {
        return fill(rect, false);
    }

    public boolean fill(Rect rect) {
        return fill(rect, true);
    }

    public boolean fill(Rect rect, boolean flag) {
        // An out-of-bounds rectangle is rejected before any cell is written, so a failed call
        // leaves the map unchanged.
        if (!((rect.left >= 0 && rect.top >= 0) && (rect.right <= columnCount && rect.bottom <= rowCount)))
            return false;

        for (int i = rect.top; i < rect.bottom; i++) {
            for (int j = rect.left; j < rect.right; j++) {
                int position = j + columnCount * i;
                // Cells are overwritten whether or not they are already taken.
                capacity.put(position, flag);
            }
        }

        return true;
    }

    public Rect place(Rect rect) {
        Rect place = new Rect(rect);

        // A rectangle larger than the grid cannot fit anywhere.
        if (rect.width() > columnCount || rect.height() > rowCount) return null;

        // The scan runs row by row from the top-left corner and returns the first fit. For
        // example, a 2x2 rectangle in 4 columns tries x = 0, 1, 2 on row 0 before moving to row 1.
        // Nothing is filled, and the caller's rect is left as it was.
        for (int ry = 0; ry <= rowCount - rect.height(); ry++) {
            for (int rx = 0; rx <= columnCount - rect.width(); rx++) {
                place.offsetTo(rx, ry);
                if (canPlace(place)) {
                    return place;
                }
            }
        }

        return null;
    }
}
