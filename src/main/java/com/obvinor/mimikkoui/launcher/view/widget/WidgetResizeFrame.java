/*
 * Shows a bordered frame around a home-screen widget and turns drags on its four edge handles into
 * new cell spans. Every touch, on a handle or on the frame body, goes through onTouch. ACTION_DOWN
 * records the frame's pixel bounds, the workspace size and the raw touch point. handleTouchAction
 * then moves one edge per ACTION_MOVE, and onTouch writes the bounds back into the frame's
 * RelativeLayout size and margins. Each edge move calls applyCellBounds, which snaps the bounds to
 * grid cells and updates the widget's layout params when the new span is allowed. Releasing a
 * handle saves the widget's cell position and posts a WidgetResizeStartEvent.
 */
package com.obvinor.mimikkoui.launcher.view.widget;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.helper.AnimationHelper;
import com.obvinor.mimikkoui.common.event.WidgetResizeStartEvent;
import com.obvinor.mimikkoui.launcher.Launcher;
import com.obvinor.mimikkoui.launcher.LauncherApplication;
import com.obvinor.mimikkoui.launcher.view.cellLayout.CellLayout;
import com.obvinor.mimikkoui.launcher.view.cellview.WidgetView;

public class WidgetResizeFrame extends FrameLayout implements View.OnTouchListener {

    private ImageView handleLeft;
    private ImageView handleTop;
    private ImageView handleRight;
    private ImageView handleBottom;

    private WidgetView widgetView;

    /**
     * Measured size of the workspace, refreshed on each ACTION_DOWN when the workspace exists; the
     * right and bottom edges may reach handleSpan beyond it.
     */
    protected int workspaceWidth;
    protected int workspaceHeight;

    /**
     * Last raw screen touch point; each ACTION_MOVE measures its delta from here and then
     * overwrites it, so every delta covers one event only.
     */
    protected int lastTouchX;
    protected int lastTouchY;

    /**
     * Frame edges in the parent's pixel coordinates, copied from the view on ACTION_DOWN and
     * written back into the layout params after every touch event.
     */
    private int frameLeft;
    private int frameRight;
    private int frameTop;
    private int frameBottom;

    /**
     * Minimum spans in cells, set in setWidgetView; they stay zero until then.
     */
    private int minWidth;
    private int minHeight;

    protected Paint paint = new Paint();

    Launcher launcher;

    /**
     * Half the handle dimension in pixels; handleSpan is twice that, so a 25px handle gives offset
     * 12 and handleSpan 24.
     */
    private int offset;
    private int handleSpan;
    private int color;

    public WidgetResizeFrame(Context context) {
        this(context, null);
    }

    public WidgetResizeFrame(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WidgetResizeFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // FrameLayout skips onDraw by default, so this flag must be cleared for the border to
        // appear. The frame body also gets this listener, so touches away from the handles reach
        // handleTouchAction too.
        setWillNotDraw(false);
        setOnTouchListener(this);

        // The context must be the Launcher activity itself, or this cast throws
        // ClassCastException.
        launcher = (Launcher) context;

        Resources resources = context.getResources();
        offset = resources.getDimensionPixelSize(R.dimen.resize_frame_handler_size) / 2;
        handleSpan = offset * 2;

        color = resources.getColor(R.color.colorPrimary);
    }

    // Snaps the frame bounds to the cell grid and applies them to the widget if the new span is allowed and free.
    private void applyCellBounds() {
        if (widgetView != null) {
            int cellWidth = launcher.getWorkspace().getCellWidth();
            int cellHeight = launcher.getWorkspace().getCellHeight();

            int paddingLeft = launcher.getWorkspace().getCurrentView().getPaddingLeft();
            int paddingTop = launcher.getWorkspace().getCurrentView().getPaddingTop();

            // After the page padding is removed, left and top round to the nearest cell with
            // halves going down, and right and bottom round with halves going up. With cellWidth
            // 100 and paddingLeft 20, frameLeft 170 gives ceil(1.5 - 0.5) = 1 and frameRight 380
            // gives floor(3.6 + 0.5) = 4, a span of 3.
            int left = (int) Math.ceil((frameLeft - paddingLeft) * 1.0f / cellWidth - 0.5f);
            int top = (int) Math.ceil((frameTop - paddingTop) * 1.0f / cellHeight - 0.5f);
            int right = (int) Math.floor((frameRight - paddingLeft) * 1.0f / cellWidth + 0.5f);
            int bottom = (int) Math.floor((frameBottom - paddingTop) * 1.0f / cellHeight + 0.5f);

            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) widgetView.getLayoutParams();
            // The layout params change only when the snapped rectangle differs from the current
            // one, meets both minimum spans and is accepted by canPlaceCell. Otherwise the widget
            // keeps its cells while the frame still follows the finger.
            if ((left != lp.cellX || top != lp.cellY || right - left != lp.spanX || bottom - top != lp.spanY)) {
                if (right - left >= minWidth && bottom - top >= minHeight) {
                    Rect bounds = new Rect(left, top, right, bottom);
                    if (launcher.getWorkspace().canPlaceCell(bounds, widgetView.getCell())) {
                        lp.cellX = left;
                        lp.cellY = top;
                        lp.spanX = right - left;
                        lp.spanY = bottom - top;
                        widgetView.setLayoutParams(lp);
                    }
                }
            }
        }
    }

    // The resize methods keep the frame inside the workspace and at least 200px wide/high besides the handles.
    private void resizeTop(View target, int dy) {
        // The outer clamp lets the edge stop handleSpan outside the workspace. The minimum-size
        // check runs second, so it wins when both apply. With handleSpan 24 and frameBottom 500,
        // dragging frameTop to 300 leaves 500 - 300 - 48 = 152, so frameTop becomes 252.
        frameTop = frameTop + dy;
        if (frameTop < -handleSpan) {
            frameTop = -handleSpan;
        }
        if (frameBottom - frameTop - handleSpan * 2 < 200) {
            frameTop = frameBottom - handleSpan * 2 - 200;
        }
        applyCellBounds();
    }

    private void resizeBottom(View target, int dy) {
        frameBottom = frameBottom + dy;
        if (frameBottom > workspaceHeight + handleSpan) {
            frameBottom = workspaceHeight + handleSpan;
        }
        if (frameBottom - frameTop - handleSpan * 2 < 200) {
            frameBottom = frameTop + 200 + handleSpan * 2;
        }
        applyCellBounds();
    }

    private void resizeRight(View target, int dx) {
        frameRight = frameRight + dx;
        if (frameRight > workspaceWidth + handleSpan) {
            frameRight = workspaceWidth + handleSpan;
        }
        if (frameRight - frameLeft - handleSpan * 2 < 200) {
            frameRight = frameLeft + handleSpan * 2 + 200;
        }
        applyCellBounds();
    }

    private void resizeLeft(View target, int dx) {
        frameLeft = frameLeft + dx;
        if (frameLeft < -handleSpan) {
            frameLeft = -handleSpan;
        }
        if (frameRight - frameLeft - handleSpan * 2 < 200) {
            frameLeft = frameRight - handleSpan * 2 - 200;
        }
        applyCellBounds();
    }

    protected void handleTouchAction(View target, MotionEvent event, int action) {
        int id = target.getId();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A press on the frame body, not a handle, only calls AnimationHelper.animate on
                // the frame with 200. Later moves with a non-handle id match no case and move no
                // edge.
                if (id != R.id.resize_handler_left &&
                        id != R.id.resize_handler_right &&
                        id != R.id.resize_handler_top &&
                        id != R.id.resize_handler_bottom) {
                    AnimationHelper.animate(this, 200);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used because the frame is laid out again under the
                // finger on each event, which would shift coordinates relative to the view.
                int dx = (int) event.getRawX() - lastTouchX;
                int dy = (int) event.getRawY() - lastTouchY;
                switch (target.getId()) {
                    case R.id.resize_handler_left:
                        resizeLeft(target, dx);
                        break;
                    case R.id.resize_handler_top:
                        resizeTop(target, dy);
                        break;
                    case R.id.resize_handler_right:
                        resizeRight(target, dx);
                        break;
                    case R.id.resize_handler_bottom:
                        resizeBottom(target, dy);
                        break;
                }
                lastTouchX = (int) event.getRawX();
                lastTouchY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // Only the release of a handle with a widget attached commits the resize. The cell
                // position is saved, and the widget's cell region is turned back into pixels as
                // cells times cell size plus page padding. For example, region (1,0)-(4,2) with
                // 100x120 cells and padding 20,30 becomes (120,30)-(420,270).
                if ((id == R.id.resize_handler_left ||
                        id == R.id.resize_handler_right ||
                        id == R.id.resize_handler_top ||
                        id == R.id.resize_handler_bottom) && widgetView != null) {
                    widgetView.saveCellPosition();
                    Rect cell = widgetView.getCell().getRegion();
                    int cellWidth = launcher.getWorkspace().getCellWidth();
                    int cellHeight = launcher.getWorkspace().getCellHeight();

                    Rect pixel = new Rect(cell.left * cellWidth, cell.top * cellHeight, cell.right * cellWidth, cell.bottom * cellHeight);
                    pixel.offset(launcher.getWorkspace().getCurrentView().getPaddingLeft(), launcher.getWorkspace().getCurrentView().getPaddingTop());
                    LauncherApplication.from(getContext())
                            .getEventBus()
                            .post(new WidgetResizeStartEvent(widgetView, pixel, widgetView.getAppWidgetInfo().resizeMode));
                }
                break;
        }
    }

    /**
     * Frame size less one handleSpan, which is half a handle from each side.
     */
    public int getCutHeight() {
        return (getHeight() - handleSpan);
    }

    public int getCutWidth() {
        return (getWidth() - handleSpan);
    }

    public WidgetView getWidgetView() {
        return widgetView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(color);
        paint.setStrokeWidth(4F);
        paint.setStyle(Paint.Style.STROKE);

        // The border is inset by offset on every side, which is half the handle size, with a 4px
        // stroke.
        canvas.drawRect(offset, offset, getWidth() - offset, getHeight() - offset, paint);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // All four handles must exist in the inflated layout, since they are used without null
        // checks. Each one routes its touches to onTouch, which tells them apart by view id.
        handleLeft = (ImageView) findViewById(R.id.resize_handler_left);
        handleTop = (ImageView) findViewById(R.id.resize_handler_top);
        handleRight = (ImageView) findViewById(R.id.resize_handler_right);
        handleBottom = (ImageView) findViewById(R.id.resize_handler_bottom);
        handleLeft.setOnTouchListener(this);
        handleTop.setOnTouchListener(this);
        handleRight.setOnTouchListener(this);
        handleBottom.setOnTouchListener(this);
    }

    /**
     * Consumes every event. ACTION_DOWN must record the frame and touch state before
     * handleTouchAction runs, because move deltas and edge moves start from those values.
     * Afterwards the bounds become the frame's size and margins, so the parent must use
     * RelativeLayout params.
     */
    @Override
    public boolean onTouch(View target, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // When the workspace is null, the sizes from the previous press stay in use.
            if (launcher.getWorkspace() != null) {
                workspaceWidth = launcher.getWorkspace().getMeasuredWidth();
                workspaceHeight = launcher.getWorkspace().getMeasuredHeight();
            }

            frameLeft = getLeft();
            frameRight = getRight();
            frameTop = getTop();
            frameBottom = getBottom();

            lastTouchY = (int) event.getRawY();
            lastTouchX = (int) event.getRawX();
        }
        handleTouchAction(target, event, action);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
        lp.width = frameRight - frameLeft;
        lp.height = frameBottom - frameTop;
        lp.leftMargin = frameLeft;
        lp.topMargin = frameTop;

        setLayoutParams(lp);
        invalidate();
        return true;
    }

    /**
     * Shows the handles for each axis allowed by an AppWidgetProviderInfo resize mode; any other
     * value leaves visibility unchanged. The null checks cover calls made before onFinishInflate
     * has found the handles.
     */
    public void setMode(int resizeMode) {
        switch (resizeMode) {
            case AppWidgetProviderInfo.RESIZE_NONE:
                if (handleLeft != null) {
                    handleLeft.setVisibility(GONE);
                }
                if (handleRight != null) {
                    handleRight.setVisibility(GONE);
                }
                if (handleTop != null) {
                    handleTop.setVisibility(GONE);
                }
                if (handleBottom != null) {
                    handleBottom.setVisibility(GONE);
                }
                break;
            case AppWidgetProviderInfo.RESIZE_HORIZONTAL:
                if (handleLeft != null) {
                    handleLeft.setVisibility(VISIBLE);
                }
                if (handleRight != null) {
                    handleRight.setVisibility(VISIBLE);
                }
                if (handleTop != null) {
                    handleTop.setVisibility(GONE);
                }
                if (handleBottom != null) {
                    handleBottom.setVisibility(GONE);
                }
                break;
            case AppWidgetProviderInfo.RESIZE_VERTICAL:
                if (handleLeft != null) {
                    handleLeft.setVisibility(GONE);
                }
                if (handleRight != null) {
                    handleRight.setVisibility(GONE);
                }
                if (handleTop != null) {
                    handleTop.setVisibility(VISIBLE);
                }
                if (handleBottom != null) {
                    handleBottom.setVisibility(VISIBLE);
                }
                break;
            case AppWidgetProviderInfo.RESIZE_HORIZONTAL | AppWidgetProviderInfo.RESIZE_VERTICAL:
                if (handleLeft != null) {
                    handleLeft.setVisibility(VISIBLE);
                }
                if (handleRight != null) {
                    handleRight.setVisibility(VISIBLE);
                }
                if (handleTop != null) {
                    handleTop.setVisibility(VISIBLE);
                }
                if (handleBottom != null) {
                    handleBottom.setVisibility(VISIBLE);
                }
                break;
        }
    }

    public void setWidgetView(WidgetView widgetView) {
        this.widgetView = widgetView;

        // widgetView is dereferenced here, so null throws NullPointerException. applyCellBounds
        // compares min[0] with the horizontal span and min[1] with the vertical span.
        int[] min = WidgetSizeHelper.getMinSpans(launcher, widgetView.getAppWidgetInfo());
        minWidth = min[0];
        minHeight = min[1];
    }
}
