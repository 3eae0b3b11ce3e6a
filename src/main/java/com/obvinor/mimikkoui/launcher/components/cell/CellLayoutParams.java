/*
 * Carries a cell's id, its linear grid position and its width and height as layout parameters,
 * filled either from a stored CellEntity or from a rectangle on a grid with a given column count;
 * the hash code follows the cell id alone.
 */
package com.obvinor.mimikkoui.launcher.components.cell;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.obvinor.common.beans.models.CellEntity;

import java.util.UUID;

/**
 * Layout parameters for cells.<br/>
 * Record the position and size of a cell.
 */

public class CellLayoutParams extends ViewGroup.LayoutParams {
    public UUID cellId;

    public int pos, width, height;

    public CellLayoutParams(int width, int height) {
        super(width, height);
    }

    public CellLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public CellLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindEntity(@NonNull CellEntity cell) {
        cellId = cell.getId();
        pos = cell.getPos();
        width = cell.getWidth();
        height = cell.getHeight();
    }

    public void bindRect(@NonNull CellEntity cell, @NonNull Rect rect, int column) {
        cellId = cell.getId();
        // Row-major index: a rect with top 2 and left 1 on a 4-column grid gives pos 2 * 4 + 1 =
        // 9.
        pos = rect.top * column + rect.left;
        width = rect.width();
        height = rect.height();
    }

    @Override
    public int hashCode() {
        // cellId must be bound before hashing, since it is dereferenced here.
        return cellId.hashCode();
    }
}
