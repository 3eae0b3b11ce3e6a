/*
 * CellLayout is a ViewGroup that arranges child views on a column-by-row grid. Each child is sized
 * by its span and placed by a linear position index, and children come from a CellAdapter through
 * AdapterObserver. As a drop target it maps the drag point to a target rectangle in cell units and
 * collects the entities under it. It then either hovers the centre of one view, so the drop goes
 * into that view, or asks the adapter to push cells aside, recording the result in pendingMoves
 * for canDrop and onDrop. Touch handling switches launcher scenes and opens the quick menu, and
 * grid dots fade in while a drag is in progress.
 */
package com.obvinor.mimikkoui.launcher.components.cell;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvinor.common.beans.models.AppItemEntity;
import com.obvinor.common.beans.models.CellEntity;
import com.obvinor.common.beans.models.PluginPrefabEntity;
import com.obvinor.common.beans.models.ShortcutPrefabEntity;
import com.obvinor.common.beans.models.WidgetPrefabEntity;
import com.obvinor.common.processor.prop.Prop;
import com.obvinor.common.processor.prop.PropBinder;
import com.obvinor.common.processor.prop.PropClass;
import com.obvinor.common.utils.DensityUtils;
import com.obvinor.common.utils.PositionUtils;
import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.viewevents.ClickObservables;
import com.obvinor.mimikkoui.animation.FloatAnimator;
import com.obvinor.mimikkoui.functions.Consumer;
import com.obvinor.mimikkoui.inject.Inject;
import com.obvinor.mimikkoui.inject.Injector;
import com.obvinor.mimikkoui.scheduling.Schedulers;
import com.obvinor.mimikkoui.launcher.activity.Launcher;
import com.obvinor.mimikkoui.launcher.components.drag.DragController;
import com.obvinor.mimikkoui.launcher.components.drag.objects.DragObject;
import com.obvinor.mimikkoui.launcher.components.drag.objects.DragSource;
import com.obvinor.mimikkoui.launcher.components.drag.objects.DraggableView;
import com.obvinor.mimikkoui.launcher.components.drag.objects.DropTarget;
import com.obvinor.mimikkoui.launcher.components.edgeslider.EdgeSlider;
import com.obvinor.mimikkoui.launcher.core.LauncherCore;

import io.reactivex.disposables.Disposable;
import io.reactivex.z;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * Grid container that acts as both drop target and drag source. column and row are bound from
 * attributes by PropBinder in init, and every pixel/cell conversion divides by cellWidth or
 * cellHeight, so both counts must be positive before measuring.
 */
@PropClass
public class CellLayout extends ViewGroup implements DropTarget, DragSource {

    public static final String TAG = "CellLayout";
    /**
     * Fling thresholds used by GestureListener.onFling, converted from 25 dp of vertical travel
     * and 400 dp per second of vertical velocity.
     */
    private static final int MIN_DISTANCE_FOR_FLING = DensityUtils.dp(25.0f);
    private static final int MIN_FLING_VELOCITY = DensityUtils.dp(400.0f);

    /**
     * The column count of this layout.
     */
    @Prop(type = Prop.TYPE.INTEGER, value = 0)
    int column;

    /**
     * The row count of this layout.
     */
    @Prop(type = Prop.TYPE.INTEGER, value = 1)
    int row;

    /**
     * Exact classes that updateDragTarget accepts. The check calls contains on getClass(), so a
     * subclass of a listed class is rejected unless it is listed itself.
     */
    private static final ArrayList<? extends Class> acceptedDataClasses =
            new ArrayList<>(Arrays.asList(
                    CellEntity.class,
                    AppItemEntity.class,
                    ShortcutPrefabEntity.class,
                    WidgetPrefabEntity.class,
                    PluginPrefabEntity.class
            ));

    /**
     * Avoid unnecessary allocations.
     */
    private Rect cellBounds = new Rect();

    /**
     * When true, touches at unscaled size are forwarded to the launcher's servant view, and an
     * empty adapter does not bring back the delete button.
     */
    private boolean home = false;
    /**
     * Number of fingers down, counted in onTouchEvent; the long-click listener only switches scene
     * when this is exactly one.
     */
    private int pointerCount = 0;
    private GestureDetector gestureDetector;
    private GestureListener gestureListener;
    /**
     * Pixel size of one cell, recomputed on every measure as padded size divided by count; integer
     * division drops the remainder, so 1080 px across 4 columns with no padding gives 270.
     */
    private int cellWidth;
    private int cellHeight;
    private int deleteButtonSize;
    private AppCompatImageView deleteButton;
    /**
     * These injected fields are filled by Injector.inject(this) in init, so nothing may read them
     * before init has run.
     */
    @Inject(Launcher.class)
    Launcher launcher;
    @Inject(EdgeSlider.class)
    EdgeSlider edgeSlider;
    @Inject(LauncherCore.class)
    LauncherCore model;
    @Inject(DragController.class)
    DragController dragController;
    /**
     * Supplies child views and the grid model. It stays null until setAdapter, and drag handling
     * calls into it directly, so an adapter must be set before a drag reaches this layout.
     */
    private CellAdapter adapter;
    private AdapterObserver adapterObserver;

    /**
     * Touch interception related fields
     */
    private boolean intercepting = false;
    private int activePointerId = 0;
    private float startX = 0;
    private float startY = 0;
    private float lastX = 0;
    private float lastY = 0;
    /**
     * Paging touch slop; a vertical move of at least this many pixels since lastY makes
     * onInterceptTouchEvent steal the gesture.
     */
    private int touchSlop = 0;

    /**
     * Drop target related fields.
     */
    private int[] scratchPosition = new int[2];
    /**
     * Last target cell seen by updateDragTarget; comparing against it decides whether the target
     * moved. It starts at {0, 0}, so a drag whose first target is cell (0, 0) does not count as a
     * change.
     */
    private int[] previousCell = new int[2];
    /**
     * Top-left cell of the current target rectangle, read by onDrop.
     */
    private int[] dragCell = new int[2];
    /**
     * Screen coordinates of the target span's centre, passed to dragController.moveTo.
     */
    private int[] dropPosition = new int[2];
    /**
     * Drag point filled by the DragObject and then by PositionUtils.fillPosition for this view;
     * the target maths and getDirection treat it as pixels in this layout.
     */
    private float[] dragLocation = new float[2];
    /**
     * Bounds the adapter computes for the overlapping entities, in cell units, since getDirection
     * reads them as cell coordinates and spans.
     */
    private Rect moveRect = new Rect();
    /**
     * Cells the dragged item would occupy, kept inside the grid's right and bottom edges.
     */
    private Rect targetRect = new Rect();
    private RectF centerRect = new RectF();
    /**
     * Half the inner icon size; getDirection treats a square of this half-width around a span
     * centre as CENTER.
     */
    private int iconRadius = 0;
    private ArrayList<CellEntity> overlappingEntities = new ArrayList<>();
    /**
     * Direction decided on the previous update, or null once the target cell changes or the drag
     * finishes.
     */
    private Direction lastDirection = null;
    /**
     * Dragged entity when the adapter reports it movable; it is taken out of the overlap list so
     * it never pushes itself aside.
     */
    private CellEntity sourceEntity = null;
    /**
     * True while the drag rests on the centre of a single droppable view; onDrop then hands the
     * drop to that view, and canDrop answers true without recomputing.
     */
    private boolean hoveringCenter = false;
    /**
     * Moves filled by the adapter's strategies in moveCellsAside. A non-empty list makes canDrop
     * true, and the list is cleared whenever the target cell changes.
     */
    private ArrayList<CellMove> pendingMoves = new ArrayList<>();
    /**
     * Views that accepted a drop into themselves; onDragFinished refreshes each and clears the
     * list.
     */
    private ArrayList<CellView> touchedViews = new ArrayList<>();

    /**
     * Grid dots related fields.
     */
    private int dotRadius;
    /**
     * Grid dot opacity from 0 to 1, driven by fadeAnimator; onDraw draws nothing while it is 0.
     */
    private float dotAlpha = 0f;
    private FloatAnimator fadeAnimator;

    /**
     * Pending deferred move from updateDragTarget; it is disposed before any new decision and on
     * drag exit so a stale move never fires.
     */
    private Disposable delayedSubscription = null;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CellLayout(Context context) {
        super(context);
        init(null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * Shared by both constructors, and the order matters. PropBinder fills column and row, and
     * Injector fills launcher, model and dragController, before the listeners that read them are
     * set. The delete button is only built here; AdapterObserver adds it as a child.
     */
    public void init(AttributeSet attrs) {
        // ViewGroups skip onDraw by default, so this flag must be cleared for the grid dots to be
        // painted.
        setWillNotDraw(false);
        PropBinder.bind(this, attrs);
        Injector.inject(this);
        iconRadius = getResources().getDimensionPixelSize(R.dimen.app_icon_inner_size) / 2;
        deleteButtonSize = getResources().getDimensionPixelSize(R.dimen.common_button_height_mini);
        touchSlop = ViewConfiguration.get(getContext()).getScaledPagingTouchSlop();
        adapterObserver = new AdapterObserver();
        gestureListener = new GestureListener();
        gestureDetector = new GestureDetector(getContext(), gestureListener);
        dotRadius = DensityUtils.dp(4.0f);
        // The animator runs for 200 ms from 0 to 1; each frame stores the value and invalidates,
        // so onDraw repaints the dots at the new opacity.
        fadeAnimator = new FloatAnimator(200L, 0f, 1f);
        fadeAnimator.getValueAnimator().addUpdateListener(animator -> {
            dotAlpha = (float) animator.getAnimatedValue();
            invalidate();
        });
        // Consumes the long click only for a single finger in the MAIN scene, switching to NAV;
        // any other case returns false so the click is not handled.
        setOnLongClickListener(v -> {
            if (pointerCount == 1 && launcher.getSceneType() == Launcher.SceneType.MAIN) {
                launcher.switchScene(Launcher.SceneType.NAV);
                return true;
            }
            return false;
        });
        deleteButton = new AppCompatImageView(getContext());
        deleteButton.setImageResource(R.drawable.ic_delete);
        deleteButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        deleteButton.setVisibility(GONE);
        // Deletes the adapter's selected entity from the cell model and the entity store, then
        // resets the main scene; both calls read getSelectedEntity separately.
        ClickObservables.clicks(deleteButton).subscribe(o -> {
            model.cells.removeCell(adapter.getSelectedEntity());
            model.deleteEntity(adapter.getSelectedEntity());
            launcher.resetMainScene();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        // On attach, position is reset through PositionUtils, and the adapter is re-notified so
        // AdapterObserver rebuilds the children before the layout pass.
        super.onAttachedToWindow();
        PositionUtils.reset(this, 0f);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every cell child is forced to exactly spanX times cellWidth by spanY times cellHeight,
        // and its params are rewritten with those sizes. With cells of 270 by 300, a 2x1 child
        // measures 540 by 300. The delete button keeps the fixed size its params were given.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        cellWidth = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / column;
        cellHeight = (getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) / row;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view == deleteButton) {
                CellLayoutParams params = (CellLayoutParams) view.getLayoutParams();
                view.measure(MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY));
            } else {
                CellLayoutParams params = (CellLayoutParams) view.getLayoutParams();
                params.width = params.spanX * cellWidth;
                params.height = params.spanY * cellHeight;
                view.setLayoutParams(params);
                view.measure(MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each cell child is placed from its linear index: column pos % column and row pos /
        // column. With 4 columns, pos 6 lands at column 2, row 1, so x = paddingLeft + 540 for
        // 270-pixel cells.
        int n = getChildCount();
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            if (child == deleteButton) {
                // Centres the button within the padded width and leaves one button height of space
                // below it.
                int left = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - child.getMeasuredWidth()) / 2;
                int top = getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - 2 * child.getMeasuredHeight();
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            } else {
                CellLayoutParams params = (CellLayoutParams) child.getLayoutParams();
                int x = paddingLeft + (params.pos % column) * cellWidth;
                int y = paddingTop + (params.pos / column) * cellHeight;
                if (dragController != null && dragController.isDragging()) {
                    // getX still reports the old on-screen spot, translation included. Storing the
                    // difference keeps the child visually in place after layout moves it to (x,
                    // y), and resetTranslations then animates it into the new cell.
                    child.setTranslationX(child.getX() - x);
                    child.setTranslationY(child.getY() - y);
                }
                child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
                // Clears any leftover drag-hover state on a CellView so it does not survive the
                // relayout.
                if (child instanceof CellView) {
                    if (((CellView) child).isDragHovered()) {
                        ((CellView) child).onDragEnd();
                    }
                }
            }
        }

        if (dragController != null && dragController.isDragging()) {
            resetTranslations();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Decides whether gestures are taken from the children; a down event that carries edge
        // flags is never intercepted.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && ev.getEdgeFlags() != 0) {
            return false;
        }
        intercepting = false;
        // In the NAV scene, interception is on from the first event whenever the adapter has
        // cells, so children never receive those gestures.
        if (launcher.getSceneType() == Launcher.SceneType.NAV) {
            intercepting = adapter != null && adapter.getCount() > 0;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                startX = lastX = ev.getX();
                startY = lastY = ev.getY();
                // Feeding the down here gives the detector its starting event even when a child
                // consumes the down, and this view sees later events only after interception.
                gestureDetector.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                final int pointerIndex = ev.findPointerIndex(activePointerId);
                final float x = ev.getX(pointerIndex);
                final float y = ev.getY(pointerIndex);
                // lastY only advances after interception starts, so the slop is measured from the
                // down point, or from the new active finger after a pointer-up.
                if (Math.abs(lastY - y) >= touchSlop) {
                    intercepting = true;
                }
                if (intercepting) {
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(ev);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                intercepting = false;
                break;
        }

        return intercepting;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Pointer counting happens before anything else so the long-click listener sees the
        // current finger count.
        final int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_UP:
                pointerCount = 0;
                break;
            case MotionEvent.ACTION_DOWN:
                pointerCount = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                pointerCount += 1;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                pointerCount -= 1;
                break;
        }
        // Forwards the raw event to the servant view only on the home page and only while this
        // layout is at scale 1.
        if (getScaleX() == 1 && home && launcher.getServantView() != null) {
            launcher.getServantView().onTouchEvent(ev);
        }
        gestureDetector.onTouchEvent(ev);
        // super.onTouchEvent drives click and long-click detection; returning true keeps the rest
        // of the gesture coming here.
        super.onTouchEvent(ev);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws dots only at interior grid intersections: both loops start at 1 and stop before
        // the count, so a 4 by 5 grid gets 3 times 4, or 12, dots. Alpha is 180 scaled by
        // dotAlpha, so 0.5 gives 90.
        super.onDraw(canvas);
        if (dotAlpha > 0) {
            int column = this.column;
            int row = this.row;
            int left = getPaddingLeft() + cellWidth;
            for (int i = 1; i < column; i++) {
                int top = getPaddingTop() + cellHeight;
                for (int j = 1; j < row; j++) {
                    paint.setColor(Color.WHITE);
                    paint.setAlpha((int) (180 * dotAlpha));
                    canvas.drawCircle(left, top, dotRadius, paint);
                    top += cellHeight;
                }
                left += cellWidth;
            }
        }
    }

    /**
     * When the tracked finger lifts, tracking switches to the other of the first two pointers, and
     * lastX/lastY restart there so slop is not measured across fingers.
     */
    private void onPointerUp(MotionEvent ev) {
        final int pointerIndex = ev.getActionIndex();
        final int pointerId = ev.getPointerId(pointerIndex);
        if (activePointerId == pointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            activePointerId = ev.getPointerId(newPointerIndex);
            lastX = ev.getX(newPointerIndex);
            lastY = ev.getY(newPointerIndex);
        }
    }

    /**
     * Animates every non-zero child translation back to zero on a hardware layer, completing the
     * glide that onLayout set up.
     */
    private void resetTranslations() {
        int n = getChildCount();
        for (int i = 0; i < n; i++) {
            final View child = getChildAt(i);
            if (child.getTranslationX() != 0 || child.getTranslationY() != 0) {
                child.animate().withLayer().translationX(0).translationY(0).start();
            }
        }
    }

    /**
     * Get how many columns this layout contains.
     *
     * @return the integer value shows how many columns contained in this layout.
     */
    public int getColumn() {
        return column;
    }

    /**
     * Get how many rows this layout contains.
     *
     * @return the integer value shows how many rows contained in this layout.
     */
    public int getRow() {
        return row;
    }

    /**
     * Get the exact bounds of this layout in grid units.
     * <p>
     * This method is synchronized.
     * </p>
     *
     * @return a non null {@link Rect} object indicating the bounds of this
     * layout.
     */
    public synchronized Rect getCellBound() {
        // The same Rect instance is overwritten on each call, so a caller holding it sees later
        // values.
        cellBounds.set(0, 0, column, row);
        return cellBounds;
    }

    public int getCellWidth() {
        return cellWidth;
    }

    public int getCellHeight() {
        return cellHeight;
    }

    public boolean isHome() {
        return home;
    }

    public void setHome(boolean home) {
        this.home = home;
    }

    public void setEditting(boolean editting) {
        // Only toggles visibility; the button is a child only when AdapterObserver has added it.
        deleteButton.setVisibility(editting ? VISIBLE : GONE);
    }

    public CellAdapter getAdapter() {
        return adapter;
    }

    /**
     * Set an adapter to this cell layout.
     *
     * @param adapter the {@link CellAdapter} to attach to.
     */
    public void setAdapter(CellAdapter adapter) {
        // The observer is registered before attachTo and rebuild, so any notification those raise
        // reaches AdapterObserver.
        this.adapter = adapter;
        this.adapter.registerDataSetObserver(adapterObserver);
        this.adapter.attachTo(this);
        this.adapter.rebuild();
    }

    /**
     * If there exists an adapter attached to, this method refresh all the data
     * in this cell layout.
     *
     * @see CellAdapter#notifyDataSetChanged()
     */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Map a pixel location from this {@link CellLayout} to a cell coordinate.
     *
     * @param x           Pixel x coordinate to convert
     * @param y           Pixel y coordinate to convert
     * @param outPosition Storage for the resulting x and y
     */
    public void pixelToCell(float x, float y, @NonNull int[] outPosition) {
        // Subtracts the padding, truncates, then divides by the cell size and clamps into the
        // grid. With 270-pixel cells and no padding, x 600 gives column 2, x -10 gives 0, and x
        // 5000 on a 4-column grid gives 3.
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        outPosition[0] = (int) (x - paddingLeft) / cellWidth;
        outPosition[1] = (int) (y - paddingTop) / cellHeight;

        final int colCount = column;
        final int rowCount = row;

        if (outPosition[0] < 0) {
            outPosition[0] = 0;
        }
        if (outPosition[0] >= colCount) {
            outPosition[0] = colCount - 1;
        }

        if (outPosition[1] < 0) {
            outPosition[1] = 0;
        }
        if (outPosition[1] >= rowCount) {
            outPosition[1] = rowCount - 1;
        }
    }

    /**
     * Map a pixel location from this {@link CellLayout} to the nearest cell coordinate.
     *
     * @param x           Pixel x coordinate to convert
     * @param y           Pixel y coordinate to convert
     * @param outPosition Storage for the resulting x and y
     */
    public void pixelToCellCenter(float x, float y, @NonNull int[] outPosition) {
        // Adding half a cell before truncating rounds to the nearest grid line: with 270-pixel
        // cells, x 400 gives column 1, while x 420 gives 555 and so column 2.
        pixelToCell(x + cellWidth / 2.0f, y + cellHeight / 2.0f, outPosition);
    }

    /**
     * Map an x,y coordinate to its top-left pixel.
     *
     * @param x           Cell x coordinate to convert
     * @param y           Cell y coordinate to convert
     * @param outPosition Storage for the resulting x and y
     */
    public void cellToPixel(int x, int y, @NonNull int[] outPosition) {
        int paddingLeft = getPaddingLeft();
        int paddingTop  = getPaddingTop();
        // Inverse of pixelToCell for a cell's top-left corner, with no clamping.
        outPosition[0] = paddingLeft + x * cellWidth;
        outPosition[1] = paddingTop + y * cellHeight;
    }

    /**
     * Map a cell coordinate to the center pixel of that cell.
     *
     * @param cellX       Cell x coordinate to convert
     * @param cellY       Cell y coordinate to convert
     * @param outPosition Storage for the resulting x and y
     */
    public void cellToPixelCenter(int cellX, int cellY, @NonNull int[] outPosition) {
        // A 1 by 1 span, so the result is the cell's own centre.
        getSpanCenter(cellX, cellY, 1, 1, outPosition);
    }

    /**
     * Get the center of a rectangle which defined by the given parameters.
     *
     * @param cellX       Cell x coordinate of top-left corner to convert
     * @param cellY       Cell y coordinate of top-left corner to convert
     * @param spanX       How many cells inclusive in horizontal direction
     * @param spanY       How many cells inclusive in vertical direction
     * @param outPosition Storage for the resulting x and y
     */
    public void getSpanCenter(int cellX, int cellY, int spanX, int spanY, @NonNull int[] outPosition) {
        int paddingLeft = getPaddingLeft();
        int paddingTop  = getPaddingTop();
        // Top-left plus half the span's size: cellX 1 and spanX 2 with 270-pixel cells gives 270 +
        // 270 = 540 past the left padding.
        outPosition[0] = paddingLeft + cellX * cellWidth + cellWidth * spanX / 2;
        outPosition[1] = paddingTop + cellY * cellHeight + cellHeight * spanY / 2;
    }

    public void getSpanCenterOnScreen(int cellX, int cellY, int spanX, int spanY, @NonNull int[] outPosition) {
        // Same maths as getSpanCenter offset by this view's screen location; it overwrites the
        // shared scratchPosition buffer.
        getLocationOnScreen(scratchPosition);
        int paddingLeft = getPaddingLeft();
        int paddingTop  = getPaddingTop();
        outPosition[0] = scratchPosition[0] + paddingLeft + cellX * cellWidth + cellWidth * spanX / 2;
        outPosition[1] = scratchPosition[1] + paddingTop + cellY * cellHeight + cellHeight * spanY / 2;
    }

    public void getCellRect(int cellX, int cellY, int spanX, int spanY, @NonNull Rect rect) {
        int paddingLeft = getPaddingLeft();
        int paddingTop  = getPaddingTop();
        // Pixel rectangle covering the span, padding included and unclamped.
        int left = paddingLeft + cellX * cellWidth;
        int top  = paddingTop + cellY * cellHeight;
        rect.set(left, top, left + cellWidth * spanX, top + cellHeight * spanY);
    }

    public double distanceToCell(float x, float y, int targetX, int targetY) {
        // Euclidean pixel distance from the point to the target cell's centre; it reuses
        // scratchPosition.
        cellToPixelCenter(targetX, targetY, scratchPosition);
        return Math.sqrt(Math.pow(x - scratchPosition[0], 2) + Math.pow(y - scratchPosition[1], 2));
    }

    public Direction getDirection(float x, float y, int targetX, int targetY, int spanX, int spanY, boolean checkCenter) {
        // x and y are pixels, while target and span are in cells. The centre square wins only when
        // checkCenter is set. Otherwise the diagonals split the plane, and y grows downward:
        // offset (10, 30) is SOUTH, (-30, 10) is WEST, and points exactly on a diagonal fall
        // through to NORTH.
        getSpanCenter(targetX, targetY, spanX, spanY, scratchPosition);
        if (checkCenter) {
            centerRect.set(scratchPosition[0] - iconRadius, scratchPosition[1] - iconRadius,
                    scratchPosition[0] + iconRadius, scratchPosition[1] + iconRadius);
            if (centerRect.contains(x, y)) {
                return Direction.CENTER;
            }
        }
        float offsetX = x - scratchPosition[0];
        float offsetY = y - scratchPosition[1];
        return offsetX < offsetY && offsetX > -offsetY ? Direction.SOUTH
                : offsetX > offsetY && offsetX < -offsetY ? Direction.NORTH
                : offsetX > offsetY && offsetX > -offsetY ? Direction.EAST
                : offsetX < offsetY && offsetX < -offsetY ? Direction.WEST
                : Direction.NORTH;
    }

    /**
     * Get opposite direction for specified direction.
     * <p>
     *     For example, opposite direction of {@link Direction#NORTH} is {@link Direction#SOUTH}.
     * </p>
     *
     * @param direction the base direction to get its opposite direction.
     * @return the opposite direction, or {@link Direction#CENTER} if direction is invalid.
     */
    public Direction getOppositeDirection(@NonNull Direction direction) {
        // CENTER, the only value without a case, maps to CENTER.
        switch (direction) {
            case NORTH:
                return Direction.SOUTH;
            case SOUTH:
                return Direction.NORTH;
            case EAST:
                return Direction.WEST;
            case WEST:
                return Direction.EAST;
        }
        return Direction.CENTER;
    }

    @Override
    public void onDragStart(@NonNull DragObject dragObject) {
        // Fades the grid dots in unless they are already fully shown.
        if (fadeAnimator != null && dotAlpha < 1) {
            fadeAnimator.fadeIn();
        }
    }

    @Override
    public void onDragEnter(@NonNull DragObject dragObject) {
        // Evaluates the target without forcing, so any move found is deferred rather than applied.
        updateDragTarget(dragObject, false);
    }

    @Override
    public void onDragExit(@NonNull DragObject dragObject) {
        // Cancels a deferred move, makes every CellView update its layout params, relays out and
        // fades the dots out.
        if (delayedSubscription != null) {
            delayedSubscription.dispose();
        }
        int n = getChildCount();
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            if (child instanceof CellView) {
                ((CellView) child).updateLayoutParams();
            }
        }
        requestLayout();
        fadeAnimator.fadeOut();
    }

    @Override
    public void onDrop(@NonNull DragObject dragObject) {
        // Uses the cell stored by the latest updateDragTarget call. When hovering a centre, the
        // entity at that cell takes the drop and its view is kept for a refresh in onDragFinished.
        // Otherwise the adapter places the data, and a false result makes every CellView update
        // its layout params.
        int x = dragCell[0];
        int y = dragCell[1];

        if (hoveringCenter) {
            CellEntity cell = adapter.getEntityAt(x, y);
            if (cell != null) {
                CellView view = adapter.findView(cell);
                if (view != null) {
                    view.acceptDrop(dragObject);
                    touchedViews.add(view);
                }
            }
        } else if (!adapter.placeAt(dragObject.data, x, y)) {
            int n = getChildCount();
            for (int i = 0; i < n; i++) {
                View child = getChildAt(i);
                if (child instanceof CellView) {
                    ((CellView) child).updateLayoutParams();
                }
            }
        }
    }

    @Override
    public boolean canDrop(@NonNull DragObject dragObject) {
        // Short-circuits: a centre hover or existing pending moves answer true without work. Only
        // otherwise does updateDragTarget run with forceMove, applying moves at once.
        return hoveringCenter || !pendingMoves.isEmpty() || updateDragTarget(dragObject, true);
    }

    @Override
    public void onDragFinished() {
        // Clears hover and direction state and refreshes views that took a drop. previousCell is
        // left as it is, so the next drag compares against this drag's last target.
        hoveringCenter = false;
        lastDirection = null;
        for (CellView cellView : touchedViews) {
            cellView.refresh();
        }
        touchedViews.clear();
        if (adapter != null) {
            adapter.rebuild();
        }
    }

    @Override
    public void onDragMove(@NonNull DragObject dragObject, boolean accepted) {
        // Rebuilds from the adapter only when the drag position was accepted.
        if (accepted && adapter != null) {
            adapter.rebuild();
        }
    }

    /**
     * Update the current dragging target.
     *
     * @param dragObject the current dragging object.
     * @param forceMove  true to perform the moves immediately instead of after
     *                   a short delay.
     * @return true if the dragging object can be dropped on this cell layout,
     * otherwise false.
     */
    private boolean updateDragTarget(@NonNull DragObject dragObject, boolean forceMove) {
        // Exact-class check against acceptedDataClasses; any other payload is refused before
        // location or adapter work.
        if (!acceptedDataClasses.contains(dragObject.data.getClass())) {
            return false;
        }
        dragObject.fillLocation(dragLocation);
        PositionUtils.fillPosition(this, dragLocation);
        // Apps and shortcuts take one cell; CellEntity, widget and plugin prefabs bring their own
        // spans.
        int cellW = 1;
        int cellH = 1;
        sourceEntity = null;
        if (dragObject.data instanceof CellEntity) {
            cellW = ((CellEntity) dragObject.data).getWidth();
            cellH = ((CellEntity) dragObject.data).getHeight();
            if (adapter.isMovable((CellEntity) dragObject.data)) {
                sourceEntity = (CellEntity) dragObject.data;
            }
        } else if (dragObject.data instanceof WidgetPrefabEntity) {
            cellW = ((WidgetPrefabEntity) dragObject.data).getWidth();
            cellH = ((WidgetPrefabEntity) dragObject.data).getHeight();
        } else if (dragObject.data instanceof PluginPrefabEntity) {
            cellW = ((PluginPrefabEntity) dragObject.data).getWidth();
            cellH = ((PluginPrefabEntity) dragObject.data).getHeight();
        }

        // we use the drag position to get the target position to place the dragging icon
        pixelToCellCenter(dragLocation[0] - cellW * cellWidth / 2.0f, dragLocation[1] - cellH * cellHeight / 2.0f, scratchPosition);
        // Shifting the drag point back by half the item turns it into a top-left corner, which is
        // rounded to a grid line. A 2x2 widget dragged at (700, 650) over 270 by 300 cells gives
        // (430, 350), so cell (2, 1), and targetRect (2,1)-(4,3).
        targetRect.set(scratchPosition[0], scratchPosition[1], scratchPosition[0] + cellW, scratchPosition[1] + cellH);
        // An overhanging rectangle is pushed back inside: a 2-wide item at column 3 of 4 has right
        // edge 5 and moves one column left.
        if (targetRect.right > column) {
            targetRect.offset(column - targetRect.right, 0);
        }
        if (targetRect.bottom > row) {
            targetRect.offset(0, row - targetRect.bottom);
        }

        dragCell[0] = targetRect.left;
        dragCell[1] = targetRect.top;
        // The target counts as changed only when its top-left cell differs from the previous
        // update; dropPosition is recomputed only then.
        boolean changed = previousCell[0] != dragCell[0] || previousCell[1] != dragCell[1];
        if (changed) {
            previousCell[0] = dragCell[0];
            previousCell[1] = dragCell[1];
            getSpanCenterOnScreen(targetRect.left, targetRect.top, targetRect.width(), targetRect.height(), dropPosition);
        }

        adapter.collectOverlapping(targetRect, overlappingEntities);
        // moveRect is computed before sourceEntity is removed from the list below.
        adapter.computeBounds(overlappingEntities, moveRect);

        if (sourceEntity != null) {
            overlappingEntities.remove(sourceEntity);
        }

        // A new cell starts a fresh plan: direction is forgotten, children update their params,
        // and earlier pending moves are dropped.
        if (changed) {
            lastDirection = null;
            int n = getChildCount();
            for (int i = 0; i < n; i++) {
                View child = getChildAt(i);
                if (child instanceof CellView) {
                    ((CellView) child).updateLayoutParams();
                }
            }
            pendingMoves.clear();
        }
        // Reset on every call; it becomes true again only on the CENTER branch.
        hoveringCenter = false;
        final boolean dropTarget;
        if (!overlappingEntities.isEmpty()) {
            CellView view = adapter.findView(overlappingEntities.get(0));
            // A centre drop is considered only for a drag-enabled DraggableView over exactly one
            // entity, and that entity's view must be a drop target that has not already moved.
            boolean checkCenter = dragObject.view instanceof DraggableView
                    && ((DraggableView) dragObject.view).isDragEnabled() && overlappingEntities.size() == 1;
            if (checkCenter) {
                dropTarget = view != null && view.isDropTarget() && !view.isPositionChanged();
            } else {
                dropTarget = false;
            }
            Direction direction = getDirection(dragLocation[0], dragLocation[1], moveRect.left, moveRect.top,
                    moveRect.width(), moveRect.height(), dropTarget);
            // On first reaching the centre, any deferred move is cancelled and the view is told a
            // drag started over it; staying in the centre only keeps the flag set.
            if (direction == Direction.CENTER) {
                if (lastDirection != direction) {
                    if (delayedSubscription != null) {
                        delayedSubscription.dispose();
                    }
                    if (view != null) {
                        view.onDragStart();
                    }
                }
                hoveringCenter = true;
                lastDirection = direction;
                return true;
            } else if (forceMove || changed || direction != lastDirection && lastDirection == Direction.CENTER) {
                lastDirection = direction;
                if (delayedSubscription != null) {
                    delayedSubscription.dispose();
                }
                // A forced move that succeeds snaps the drag to dropPosition and accepts; failure
                // cancels the whole drag.
                if (forceMove) {
                    if (moveCellsAside(sourceEntity, overlappingEntities, targetRect, direction, moveRect)) {
                        dragController.moveTo(dropPosition[0], dropPosition[1]);
                        return true;
                    } else {
                        dragController.cancelDrag();
                    }
                } else {
                    // Deferred by 200 ms and delivered through Schedulers.mainThread().
                    // sourceEntity, overlappingEntities, targetRect and moveRect are fields, so
                    // the callback reads their values at fire time, while direction is captured
                    // now.
                    delayedSubscription = z.just(dragObject).delay(200L, TimeUnit.MILLISECONDS).observeOn(Schedulers.mainThread())
                            .subscribe(new Consumer() {

                                @Override
                                public void accept(@io.reactivex.annotations.e Object o) throws Exception {
                                    if (moveCellsAside(sourceEntity, overlappingEntities, targetRect, direction, moveRect)) {
                                        dragController.moveTo(dropPosition[0], dropPosition[1]);
                                    } else {
                                        dragController.cancelDrag();
                                    }
                                }
                            });
                }
                requestLayout();
                // Not droppable yet: the cells have not moved at this point.
                return false;
            }
        } else if (changed) {
            // A free spot on a new cell snaps the drag to the span centre, clears pending moves
            // and accepts.
            dragController.moveTo(dropPosition[0], dropPosition[1]);
            pendingMoves.clear();
            requestLayout();
            return true;
        }
        // Reached when nothing changed and no centre or re-plan applied: true only if the target
        // is free.
        return overlappingEntities.isEmpty();
    }

    private boolean moveCellsAside(CellEntity source, @NonNull ArrayList<CellEntity> intersecting,
                                   @NonNull Rect location, @NonNull Direction position, @NonNull Rect moveTo) {
        // distance is the overlap depth along the chosen axis. For NORTH, a target whose bottom is
        // row 3 over a block starting at row 2 gives 1.
        boolean move = false;
        ArrayList<CellMove> moves = pendingMoves;
        int distance = 0;
        switch (position) {
            case NORTH:
                distance = location.bottom - moveTo.top;
                break;
            case SOUTH:
                distance = moveTo.bottom - location.top;
                break;
            case EAST:
                distance = moveTo.right - location.left;
                break;
            case WEST:
                distance = location.right - moveTo.left;
                break;
        }
        // Strategies run in order until one succeeds: push in the chosen direction, then the
        // opposite, then tryShuffle, then tryCompact. Each writes into pendingMoves itself, since
        // moves is that same list.
        if (adapter.tryMove(location, intersecting, source, position, distance, moves, 0)
                || adapter.tryMove(location, intersecting, source, getOppositeDirection(position), distance, moves, 0)
                || adapter.tryShuffle(intersecting, source, moves)
                || adapter.tryCompact(location, intersecting, source, moves)) {
            // apply moves
            for (CellMove move1 : moves) {
                // Every recorded move is applied to its view, if one exists, before a single
                // layout request.
                CellView view = adapter.findView(move1.cell);
                if (view != null) {
                    view.updatePosition(this, move1.x, move1.y);
                }
            }
            requestLayout();
            move = true;
        }
        return move;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Delegates to super; the generators below always produce CellLayoutParams because
        // onMeasure and onLayout cast every child's params to that type.
        return super.checkLayoutParams(p);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new CellLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new CellLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new CellLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Side of the overlapped block the drag point lies on, or CENTER for a drop into a view.
     */
    public enum Direction {
        NORTH, SOUTH, EAST, WEST, CENTER
    }

    public class AdapterObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            if (adapter != null && adapter.getCount() > 0) {
                int n = getChildCount();
                if (n > adapter.getCount()) {
                    for (int i = n - 1; i >= adapter.getCount(); i--) {
                        removeViewInLayout(getChildAt(i));
                    }
                }
                for (int i = 0; i < adapter.getCount(); i++) {
                    View oldView = getChildAt(i);
                    View newView = adapter.getView(i, oldView, CellLayout.this);
                    if (newView != oldView) {
                        // For changing the views, remove the old ones and add new ones
                        if (oldView != null) {
                            // Removing the old view and inserting the new one at the same index
                            // keeps child order matching adapter order.
                            removeViewInLayout(oldView);
                        }
                        addViewInLayout(newView, i, newView.getLayoutParams(), true);
                    } else {
                        // A reused view has its drag translation and scale cleared so it sits
                        // exactly in its cell.
                        oldView.setTranslationX(0);
                        oldView.setTranslationY(0);
                        oldView.setScaleX(1);
                        oldView.setScaleY(1);
                    }
                }
                requestLayout();
            } else {
                // An empty adapter leaves no cells; off the home page, the delete button becomes
                // the only child.
                removeAllViewsInLayout();
                if (!isHome()) {
                    addViewInLayout(deleteButton, 0, new CellLayoutParams(deleteButtonSize, deleteButtonSize));
                }
                requestLayout();
            }
        }

        @Override
        public void onInvalidated() {
            removeAllViews();
        }
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (launcher.getSceneType() == Launcher.SceneType.NAV) {
                launcher.switchScene(Launcher.SceneType.MAIN);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            final float xDist = Math.abs(e1.getX() - e2.getX());
            final float yDist = Math.abs(e1.getY() - e2.getY());
            boolean result = false;
            if (yDist > MIN_DISTANCE_FOR_FLING
                    && Math.abs(velocityY) > MIN_FLING_VELOCITY
                    && xDist < yDist / 2) {
                launcher.openQuickMenu((int) velocityY);
                result = true;
            } else {
                result = super.onFling(e1, e2, velocityX, velocityY);
            }
            return result;
        }
    }
}
