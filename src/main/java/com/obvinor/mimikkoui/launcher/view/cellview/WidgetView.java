/*
 * Hosts one app widget as a launcher grid cell, turning a press held past the system long-press
 * timeout into a drag and letting keyboard users step into the widget's own views. A touch down
 * seen in onInterceptTouchEvent records the point, registers this view with the drag layer and the
 * workspace, and arms LongPressRunnable. Movement, lift or cancel disarms it. When the runnable
 * fires, performLongClick reaches onLongClick, which posts a DragStartEvent. hideForDrag and
 * showAfterDrag bracket a drag by posting mode events and toggling visibility. The keyFocused flag
 * is shared by the key, focus and focusability overrides and decides whether descendants may take
 * focus.
 */
package com.obvinor.mimikkoui.launcher.view.cellview;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.obvinor.mimikkoui.av.ActivityResolver;
import com.obvinor.mimikkoui.common.event.DragStartEvent;
import com.obvinor.mimikkoui.common.event.EndDragModeEvent;
import com.obvinor.mimikkoui.common.event.StartDragModeEvent;
import com.obvinor.mimikkoui.common.model.CellInfo;
import com.obvinor.mimikkoui.common.utils.ViewCapture;
import com.obvinor.mimikkoui.launcher.Launcher;
import com.obvinor.mimikkoui.launcher.LauncherApplication;
import com.obvinor.mimikkoui.launcher.view.cellLayout.CellLayout;
import com.obvinor.mimikkoui.launcher.view.drag.DragLayer;
import com.obvinor.mimikkoui.launcher.view.drag.Draggable;
import com.obvinor.mimikkoui.launcher.view.drag.Draggable.DragCallback;
import com.obvinor.mimikkoui.launcher.view.workspace.Workspace;

import java.util.ArrayList;

public class WidgetView extends AppWidgetHostView implements View.OnLongClickListener,
        CellView, DragLayer.DragListener, Draggable, Workspace.TouchEndListener {
    private CellInfo cellInfo;

    private Launcher launcher;
    private LauncherApplication application;

    /**
     * Scaled touch slop, read in onAttachedToWindow; it stays 0 until the view is first attached,
     * and the move checks use it as the margin allowed outside the view.
     */
    private float touchSlop;
    /**
     * Point of the last ACTION_DOWN in this view's coordinates; onLongClick tests it against
     * getCollider, and the move checks measure distance from it.
     */
    private float touchX;
    private float touchY;

    private Bitmap shadow;

    /**
     * Pending long-press callback; cancelLongPress sets it to null, and startLongPressTimer
     * recreates it lazily.
     */
    private LongPressRunnable longPressChecker;
    private boolean longPressTriggered;
    /**
     * True while keyboard focus has been handed to the widget's children;
     * getDescendantFocusability reads it, so it must be set before focusables are collected.
     */
    private boolean keyFocused;

    // flag for dragging start and end
    protected boolean dragging = false;
    // flag whether this cell should be removed
    protected boolean removeFlag = false;

    public WidgetView(Context context) {
        super(context);
        launcher = (Launcher) context;
        application = LauncherApplication.from(context);
        setOnLongClickListener(this);
    }

    private void setSelectedState(boolean state) {
        setSelected(state);
    }

    /**
     * Re-arms the long-press check. Any pending runnable is removed first, so at most one is
     * queued, and the triggered flag is cleared so the new press can fire.
     */
    private void startLongPressTimer() {
        longPressTriggered = false;
        if (longPressChecker == null) {
            longPressChecker = new LongPressRunnable();
        } else {
            removeCallbacks(longPressChecker);
        }

        postDelayed(longPressChecker, ViewConfiguration.getLongPressTimeout());
    }

    @Override
    public void onDragFinished(DragCallback callback) {
        // ignored
    }

    /**
     * Marks the drag as started but returns false; resetDrag clears the flag again.
     */
    @Override
    public boolean onDragAccepted(Draggable draggable) {
        // flag dragging start
        dragging = true;

        return false;
    }

    /**
     * Besides the framework's own long-press cancel, drops the queued LongPressRunnable and nulls
     * it, so the next press allocates a fresh one.
     */
    @Override
    public void cancelLongPress() {
        super.cancelLongPress();

        longPressTriggered = false;
        if (longPressChecker != null) {
            removeCallbacks(longPressChecker);
            longPressChecker = null;
        }
    }

    @Override
    public void clearChildFocus(View child) {
        super.clearChildFocus(child);

        setSelectedState(false);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled;

        // Escape released while the children hold key focus hands focus back to this view; because
        // keyFocused is cleared first, getDescendantFocusability blocks descendants again.
        if (keyFocused && event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE
                && event.getAction() == KeyEvent.ACTION_UP) {
            keyFocused = false;
            requestFocus();

            handled = true;
        } else {
            handled = super.dispatchKeyEvent(event);
        }

        return handled;
    }

    @Override
    public CellInfo getCell() {
        return cellInfo;
    }

    /**
     * Hit rectangle moved to the origin, giving the view's bounds in its own coordinates: a
     * 200x100 widget placed at (50, 300) yields (0, 0, 200, 100), which the touch tests compare
     * with event coordinates.
     */
    @Override
    public Rect getCollider() {
        Rect rect = new Rect();
        getHitRect(rect);
        rect.offsetTo(0, 0);
        return rect;
    }

    @Override
    public int getDescendantFocusability() {
        return keyFocused ? FOCUS_BEFORE_DESCENDANTS : FOCUS_BLOCK_DESCENDANTS;
    }

    @Override
    public boolean getRemoveFlag() {
        return removeFlag;
    }

    /**
     * Captures the view once and caches the bitmap; startDragShadow clears the cache so each drag
     * gets a fresh capture.
     */
    @Override
    public Bitmap getShadow() {
        if (shadow == null) {
            shadow = ViewCapture.capture(this);
        }

        return shadow;
    }

    public float getTouchX() {
        return touchX;
    }

    public float getTouchY() {
        return touchY;
    }

    @Override
    public void resetDrag() {
        dragging = false;
    }

    @Override
    public void hideForDrag() {
        setVisibility(View.INVISIBLE);
        application.getEventBus().post(new StartDragModeEvent(4));
    }

    /**
     * A cell flagged for removal stays invisible after the drag, and the flag is then cleared so a
     * later drag starts unflagged.
     */
    @Override
    public void showAfterDrag() {
        application.getEventBus().post(new EndDragModeEvent());

        // keep invisible if removed
        if (!removeFlag) {
            setVisibility(View.VISIBLE);
        }

        // reset remove flag
        removeFlag = false;
    }

    public void startDragShadow() {
        shadow = null;
        application.getEventBus().post(new DragStartEvent(this));
    }

    @Override
    public void onTouchEnd() {
        cancelLongPress();
    }

    /**
     * Copies grid position and span from the layout params into the cell record and saves it; this
     * requires CellLayout.LayoutParams and a cell set through setCell.
     */
    public void saveCellPosition() {
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) getLayoutParams();

        cellInfo.setCellX(lp.cellX);
        cellInfo.setCellY(lp.cellY);

        cellInfo.setSpanX(lp.spanX);
        cellInfo.setSpanY(lp.spanY);

        cellInfo.save();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        // Registers the widget with the launcher's auto-advance list on attach;
        // onDetachedFromWindow removes it before the superclass detaches.
        launcher.addWidgetToAutoAdvance(this, getAppWidgetInfo());
        launcher.updateAdvanceState();

    }

    @Override
    protected void onDetachedFromWindow() {
        launcher.removeWidgetToAutoAdvance(this);

        super.onDetachedFromWindow();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction,
                                  Rect previouslyFocusedRect) {
        // Gaining focus by any route leaves key mode, so the widget is again a single focusable
        // cell.
        if (gainFocus) {
            keyFocused = false;
            setSelectedState(false);
        }

        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture first clears any long press left over from the previous one.
                cancelLongPress();

                touchX = event.getX();
                touchY = event.getY();

                // Registering on each down lets the workspace call onTouchEnd, which cancels the
                // long press.
                launcher.getDragLayer().addDragListener(this);
                launcher.getWorkspace().addTouchEndListener(this);

                // The timer is armed only when the down lies within the view's own bounds.
                if (getCollider().contains((int) event.getX(), (int) event.getY())) {
                    Launcher.debugFlag = true;

                    startLongPressTimer();
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cancelLongPress();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = Math.abs(event.getX() - touchX);
                float deltaY = Math.abs(event.getY() - touchY);

                // Movement of more than 10 pixels on either axis from the down point, or leaving
                // the view by more than the slop, cancels the pending long press. A drift of (4,
                // 12) cancels because 12 > 10.
                if (deltaX > 10 || deltaY > 10
                        || !ActivityResolver.pointInView(this, event.getX(), event.getY(), touchSlop)) {
                    cancelLongPress();
                }

                break;
        }

        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;

        // Enter pressed while not in key mode is tracked, so the matching onKeyUp can enter the
        // widget.
        if (!keyFocused && keyCode == KeyEvent.KEYCODE_ENTER) {
            event.startTracking();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Setting keyFocused before getFocusables matters: while it is false,
        // getDescendantFocusability blocks descendants, and only this view would be collected.
        if (event.isTracking() && !keyFocused && keyCode == KeyEvent.KEYCODE_ENTER) {
            keyFocused = true;

            ArrayList<View> focusables = getFocusables(FOCUS_FORWARD);
            focusables.remove(this);

            // With no focusable children, the key-mode entry is undone and the key goes to the
            // superclass. With exactly one child, a cell at (1, 1) clicks it directly and leaves
            // key mode. Any other single-child cell falls through to default and focuses that
            // child, as does a widget with several.
            switch (focusables.size()) {
                case 0:
                    keyFocused = false;
                    return super.onKeyUp(keyCode, event);
                // check the focusable view
                case 1:
                    // a cell at (1, 1) clicks its only focusable view,
                    // otherwise the view gets focus.
                    CellInfo cell = getCell();
                    if (cell.getCellX() == 1 && cell.getCellY() == 1) {
                        focusables.get(0).performClick();
                        keyFocused = false;
                        break;
                    }
                default:
                    focusables.get(0).requestFocus();
                    break;
            }

            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onLongClick(View v) {
        // Starts a drag only when the recorded down point is inside the view and the launcher is
        // not in mode 4352; the click is consumed either way.
        if (getCollider().contains((int) touchX, (int) touchY)
                && !launcher.hasMode(4352)) {
            startDragShadow();
        }

        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cancelLongPress();
                break;
            case MotionEvent.ACTION_MOVE:
                // Same cancel rule as in onInterceptTouchEvent, applied to events this view
                // handles itself.
                float deltaX = Math.abs(event.getX() - touchX);
                float deltaY = Math.abs(event.getY() - touchY);

                if (deltaX > 10 || deltaY > 10
                        || !ActivityResolver.pointInView(this, event.getX(), event.getY(), touchSlop)) {
                    cancelLongPress();
                }

                break;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);

        // Selected state follows key mode, so a child taking focus through touch or code leaves
        // the widget unselected.
        setSelectedState(keyFocused && focused != null);

        if (focused != null) {
            // The focused child no longer takes focus from touches in touch mode.
            focused.setFocusableInTouchMode(false);
        }
    }

    @Override
    public void setCell(CellInfo cellInfo) {
        this.cellInfo = cellInfo;
    }

    @Override
    public void setRemoveFlag(boolean removeFlag) {
        this.removeFlag = removeFlag;
    }

    class LongPressRunnable implements Runnable {
        @Override
        public void run() {
            // Fires only while the view is attached, its window has focus and this press has not
            // already fired. A consumed long click clears the pressed state and marks the press as
            // handled.
            if (getParent() != null && hasWindowFocus() && !longPressTriggered) {
                if (performLongClick()) {
                    setPressed(false);
                    longPressTriggered = true;
                }
            }
        }
    }

}
