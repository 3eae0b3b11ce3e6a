/*
 * A TableLayout that shows a fixed grid of equally weighted cells filled from a BaseAdapter and
 * reports clicks by cell index. The row and column counts come from XML (default 3 by 3) or from
 * setters. setAdapter builds the rows and cells in row-major order, records each cell view in
 * children and registers the grid as each cell's click listener. onClick and getChildOffset then
 * find a view's position from its place in children. Changing the counts does not rebuild the
 * grid; the new counts apply on the next setAdapter.
 */
package com.obvinor.common.ui.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.obvinor.common.R;

import java.util.ArrayList;
import java.util.List;

public class AverageGridView extends TableLayout implements View.OnClickListener {
    private int rowCount = 3;
    private int columnCount = 3;
    private BaseAdapter adapter = null;
    /**
     * Cell views in row-major order, so a view's index here equals its adapter position.
     */
    private List<View> children = new ArrayList<>();
    private AverageGridView.OnItemClickListener itemClickListener;

    public AverageGridView(Context context) {
        super(context);
        this.init(context, (AttributeSet)null);
    }

    public AverageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if(attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AverageGridView);
            this.columnCount = typedArray.getInteger(R.styleable.AverageGridView_aColumnCount, this.columnCount);
            this.rowCount = typedArray.getInteger(R.styleable.AverageGridView_aRowCount, this.rowCount);
            typedArray.recycle();
        }

        // Only in the layout preview: plain Buttons stand in for cells and are not added to
        // children.
        if(this.isInEditMode()) {
            this.children.clear();
            this.removeAllViews();

            for(int y = 0; y < this.rowCount; ++y) {
                TableRow tableRow = new TableRow(context);
                // Weight 1 on every row and every cell splits the height and the width evenly.
                tableRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0F));

                for(int x = 0; x < this.columnCount; ++x) {
                    tableRow.addView(new Button(context), new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT, 1.0F));
                }

                this.addView(tableRow);
            }
        }

    }

    public void onClick(View v) {
        if(this.adapter != null && this.itemClickListener != null) {
            // A view that is not a cell gives -1 and is ignored. In a 3-column grid, the second
            // cell of the second row gives index 4.
            int index = this.children.indexOf(v);
            if(index >= 0) {
                long itemId = this.adapter.getItemId(index);
                this.itemClickListener.onItemClick(this, v, index, itemId);
            }
        }

    }

    public Point getChildOffset(View view) {
        Point point = null;
        if(this.adapter != null) {
            int index = this.children.indexOf(view);
            if(index >= 0) {
                // The cell's position inside its TableRow plus the row's position inside the grid
                // gives the offset from the grid's top-left. For example, left 120 in a row at top
                // 200 gives (120, 200). The result is null without an adapter or for a view that
                // is not a cell.
                int top = view.getTop() + ((View)view.getParent()).getTop();
                int left = view.getLeft() + ((View)view.getParent()).getLeft();
                point = new Point(left, top);
            }
        }

        return point;
    }

    public BaseAdapter getAdapter() {
        return this.adapter;
    }

    public void setAdapter(BaseAdapter adapter) {
        if(adapter != null) {
            // The adapter needs at least rows times columns items, for example 9 for 3 by 3; any
            // extra items are never shown.
            if(adapter.getCount() < this.rowCount * this.columnCount) {
                throw new IllegalArgumentException("The view count of adapter is less than this gridview\'s items");
            }

            this.children.clear();
            this.removeAllViews();

            for(int y = 0; y < this.rowCount; ++y) {
                TableRow tableRow = new TableRow(this.getContext());
                tableRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0F));

                for(int x = 0; x < this.columnCount; ++x) {
                    int index = this.columnCount * y + x;
                    // The index is columnCount * y + x, so a 3-column grid maps row 2, column 1 to
                    // position 7.
                    View convertView = adapter.getView(index, (View)null, tableRow);
                    tableRow.addView(convertView, new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT, 1.0F));
                    convertView.setOnClickListener(this);
                    this.children.add(convertView);
                }

                this.addView(tableRow);
            }
        }

        // The adapter is stored even when null. Old cells then stay on screen, but onClick and
        // getChildOffset return early.
        this.adapter = adapter;
    }

    public int getRowCount() {
        return this.rowCount;
    }

    /**
     * Only stores the value; call setAdapter again to rebuild with it.
     */
    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public int getColumnCount() {
        return this.columnCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public AverageGridView.OnItemClickListener getOnItemClickListener() {
        return this.itemClickListener;
    }

    public void setOnItemClickListener(AverageGridView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * The position is the row-major cell index, and the id comes from the adapter's getItemId for
     * that position.
     */
    public interface OnItemClickListener {
        void onItemClick(AverageGridView gridView, View v, int position, long id);
    }
}
