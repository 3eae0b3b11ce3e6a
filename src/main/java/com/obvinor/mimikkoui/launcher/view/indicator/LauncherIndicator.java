/*
 * Draws a row of white page dots centred in the view and animates them as the workspace scrolls.
 * setWorkspace wires it up: it reads the initial page count from the workspace adapter, registers
 * an observer that refreshes the count on inserts, removals and full changes, and subscribes to
 * scroll callbacks. Each onPageScrolled stores the page and fraction and redraws, and onDraw turns
 * them into a size and alpha for each dot.
 */
package com.obvinor.mimikkoui.launcher.view.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.launcher.view.workspace.Workspace;

public class LauncherIndicator extends View implements Workspace.PageScrollListener {
    /**
     * Page at the left of the current scroll and the fraction scrolled toward the next one, as
     * last reported by onPageScrolled.
     */
    private int currentPage  = 0;
    private float offset;
    /**
     * Dot diameter and gap in pixels from XML, both defaulting to 0, so without the attributes
     * every dot has radius 0.
     */
    private int size;
    private int padding;
    private Paint paint  = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Number of dots; stays 0 until setWorkspace finds an adapter.
     */
    private int count;
    private Workspace workspace;

    public LauncherIndicator(Context context) {
        this(context, null);
    }

    public LauncherIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LauncherIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setWillNotDraw(false);

        // 读取属性
        readAttributes(attrs);
    }

    /**
     * 更新指示器数量
     */
    private void updateCount(int count) {
        this.count = count;

        invalidate();
    }

    /**
     * 读取XML属性
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.LauncherIndicator);
        size = a.getDimensionPixelSize(R.styleable.LauncherIndicator_indicatorDotSize, 0);
        padding = a.getDimensionPixelSize(R.styleable.LauncherIndicator_indicatorPadding, 0);
        a.recycle();
    }

    @Override
    public void onPageScrolled(int position, float offset) {
        this.currentPage = position;
        this.offset = offset;
        // 页面滚动时，重绘指示器
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float startX = 0;
        float startY = 0;

        startX = getMeasuredWidth() / 2;
        startY = getMeasuredHeight() / 2;

        for (int i = 0; i < count; i++) {
            // 单个指示器的中心点坐标X
            float x = startX + (i - ((count - 1) * 1f / 2)) * (size + padding);

            paint.setColor(Color.WHITE);

            float radio = 0;

            // One factor drives both alpha and radius: the current dot shrinks from 1 toward 0.5
            // as offset grows, the next grows from 0.5 toward 1, e.g. offset 0.5 gives 0.75 to
            // both, and the rest stay at 0.5.
            if (currentPage == i) {
                radio = 1 - offset/2;
            } else if (currentPage + 1 == i) {
                radio = 0.5f + offset/2;
            } else {
                radio = 0.5f;
            }

            // 设置透明度
            paint.setAlpha((int) (255 * radio));

            // 绘制指示器图形
            canvas.drawCircle(x, startY, size / 2f * radio, paint);
        }
    }

    /**
     * 设置工作区
     */
    public void setWorkspace(Workspace workspace) {
        this.workspace = workspace;

        // 更新当前指示器数量，并注册观察者以侦听Adapter数据集合变化
        if (workspace.getAdapter() != null) {
            updateCount(workspace.getAdapter().getItemCount());
            workspace.getAdapter().registerAdapterDataObserver(new WorkspaceAdapterObserver());
        }

        // 注册滚动监听器
        workspace.addScrollListener(this);
    }

    /**
     * 内部类，侦听Workspace的Adapter数据变化
     */
    class WorkspaceAdapterObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);

            // 重绘指示器
            updateCount(workspace.getAdapter().getItemCount());
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);

            // 重绘指示器
            updateCount(workspace.getAdapter().getItemCount());
        }

        @Override
        public void onChanged() {
            super.onChanged();

            // 重绘指示器
            updateCount(workspace.getAdapter().getItemCount());
        }
    }
}
