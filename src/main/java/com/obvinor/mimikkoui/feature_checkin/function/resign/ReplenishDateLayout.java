/*
 * A frame layout that inflates layout_replenish_date into itself, showing a count, a date title
 * and a seven-column grid of dates backed by a ReplenishDateAdapter. The views and the adapter are
 * created in the constructor, so the setters work right after construction. The owning screen
 * pushes the count, title and list through the setters, and uses getAdapter to attach click
 * handling and read the current items.
 */
package com.obvinor.mimikkoui.feature_checkin.function.resign;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obvinor.mimikkoui.feature_checkin.beans.RelenishDataBean;

import def.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 当月内补签展示布局
 */

public class ReplenishDateLayout extends FrameLayout {
    /**
     * One column per weekday, so a list of 14 dates fills exactly two rows.
     */
    private static final int SPAN_COUNT = 7;
    private TextView replenishCountText;
    private TextView currentDateText;
    private RecyclerView recyclerView;
    private ReplenishDateAdapter adapter;

    public ReplenishDateLayout(@NonNull Context context) {
        this(context, null);
    }

    public ReplenishDateLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here; initViews must run before setupRecycler, because setupRecycler
     * uses the RecyclerView found in the inflated layout.
     */
    public ReplenishDateLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        setupRecycler();
    }

    private void initViews() {
        // Passing this as the root attaches the inflated children directly to this frame.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_replenish_date, this);
        replenishCountText = (TextView) findViewById(R.id.tv_replenish_count);
        currentDateText = (TextView) findViewById(R.id.tv_current_date);
        recyclerView = (RecyclerView) findViewById(R.id.rlv_repleenish);

    }

    private void setupRecycler() {
        // This tells RecyclerView that changes to the adapter's contents do not change its own
        // size, so it can skip relayout of itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        recyclerView.setLayoutManager(layoutManager);

        // The grid starts empty; setData later replaces the whole list.
        adapter = new ReplenishDateAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
    }

    public void setReplenishCardCount(int count) {
        if (replenishCountText != null) {
            // Appending "" turns the int into text; passing the int straight to setText would
            // treat it as a string resource id.
            replenishCountText.setText(count + "");
        }
    }

    public void setReplenishTextColor(int color) {
        replenishCountText.setTextColor(color);

    }

    public void setData(List<RelenishDataBean> dataBeans) {
        if (adapter != null) {
            // setNewData swaps in the given list as the adapter's data and refreshes the grid.
            adapter.setNewData(dataBeans);
        }
    }

    public void setDateTitle(String value) {
        if (currentDateText != null) {
            currentDateText.setText(value);
        }
    }

    /**
     * Exposed so the activity can register its item-click listener and read the adapter's current
     * list.
     */
    public ReplenishDateAdapter getAdapter() {
        return adapter;
    }
}
