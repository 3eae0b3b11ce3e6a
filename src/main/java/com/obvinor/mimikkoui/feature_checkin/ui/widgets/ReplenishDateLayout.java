/*
 * Displays the make-up check-in panel: a remaining-card count, a date title, and a seven-column
 * grid of dates backed by a ReplenishDateAdapter. All three constructors end in the three-argument
 * one, which inflates the layout and then sets up the grid. Callers then fill the panel through
 * the setters, and setData swaps the grid's list.
 */
package com.obvinor.mimikkoui.feature_checkin.ui.widgets;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obvinor.mimikkoui.checkin_feature.R;
import com.obvinor.mimikkoui.feature_checkin.ui.adapter.ReplenishDateAdapter;
import com.obvinor.mimikkoui.feature_checkin.ui.beans.RelenishDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示补签日期
 */
public class ReplenishDateLayout extends FrameLayout {

    private TextView replenishCountView;

    private TextView currentDateView;

    private RecyclerView replenishRecyclerView;

    private ReplenishDateAdapter replenishAdapter;

    /**
     * Number of cells per grid row. With 31 date items the grid takes five rows: four full rows of
     * 7, then 3 cells.
     */
    private final int spanCount = 7;

    /**
     * initView must run before setupRecyclerView, because the second step uses the RecyclerView
     * that the first step looks up.
     */
    public ReplenishDateLayout(@NonNull Context context, @Nullable AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        setupRecyclerView();
    }

    private void initView() {
        // Inflates straight into this FrameLayout, so findViewById on this view finds the child
        // views.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_replenish_date, this);
        replenishCountView = (TextView) findViewById(R.id.tv_replenish_count);
        currentDateView = (TextView) findViewById(R.id.tv_current_date);
        replenishRecyclerView = (RecyclerView) findViewById(R.id.rlv_repleenish);
    }

    private void setupRecyclerView() {
        // Tells the RecyclerView that changes to the adapter's contents do not change its own
        // size, so those changes do not force a fresh layout pass.
        replenishRecyclerView.setHasFixedSize(true);
        replenishRecyclerView.setNestedScrollingEnabled(true);
        replenishRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        // Starts with an empty list, so the adapter is never null after construction and setData
        // can replace the list later.
        replenishAdapter = new ReplenishDateAdapter(new ArrayList<RelenishDataBean>());
        replenishRecyclerView.setAdapter(replenishAdapter);
    }

    public ReplenishDateLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReplenishDateLayout(@NonNull Context context) {
        this(context, null);
    }

    /**
     * 显示剩余可补签的卡片
     * @param count 剩余卡片
     */
    public void setReplenishCardCount(int count) {
        if(replenishCountView != null) {
            // Turns the int into text first. TextView.setText(int) would treat the number as a
            // string resource id instead.
            replenishCountView.setText(""+ count);
        }
    }

    /**
     * 设置卡片数字颜色
     */
    public void setReplenishTextColor(@ColorInt int color) {
        // Changes only the count text. The date title keeps its own colour.
        replenishCountView.setTextColor(color);
    }

    /**
     * 设置要显示的时间
     */
    public void setData(List<RelenishDataBean> dataBeans) {
        if(replenishAdapter != null) {
            // Hands the whole list to the adapter, which replaces what the grid shows rather than
            // adding to it.
            replenishAdapter.setNewData(dataBeans);
        }
    }

    /**
     * 显示日期标题
     */
    public void setDateTitle(String dateTitle) {
        if(currentDateView != null) {
            currentDateView.setText(dateTitle);
        }
    }

    /**
     * Returns the same adapter the grid uses, so changes made through it show in this view.
     */
    public ReplenishDateAdapter getAdapter() {
        return replenishAdapter;
    }
}
