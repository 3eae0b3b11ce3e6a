/*
 * Forms the base drop target that reacts to drag events and taps. onDragEvent maps numeric actions
 * to enter, move, exit, cell-entered and cell-dropped hooks, and subclasses override those hooks
 * to act on the dragged CellView. On enter, the first AnimateButton child expands and the button's
 * centre is posted on the event bus as a DragTargetChangeEvent. On exit or cell-enter it
 * collapses, and on drop the DropListener is told to show tabs. Attaching and detaching register
 * and unregister the view with the Launcher as a drop area.
 */
package com.obvinor.mimikkoui.launcher.view.dropbutton;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.obvinor.mimikkoui.common.event.DragTargetChangeEvent;
import com.obvinor.mimikkoui.common.utils.ViewCapture;
import com.obvinor.mimikkoui.launcher.Launcher;
import com.obvinor.mimikkoui.launcher.LauncherApplication;
import com.obvinor.mimikkoui.launcher.view.cellview.CellView;
import com.obvinor.mimikkoui.launcher.view.drag.CellDataListener;
import com.obvinor.mimikkoui.launcher.view.drag.DragEvent;

public class DropButton extends LinearLayout implements CellDataListener {

    protected Launcher launcher;

    private GestureDetector gestureDetector;
    private DropTapListener gestureListener;

    private AnimateButton animateButton = null;
    private DropListener dropListener = null;

    public DropButton(Context context) {
        this(context, null);
    }

    public DropButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The hosting context must be a Launcher, or this cast throws.
        launcher = (Launcher) context;
        gestureListener = new DropTapListener();
        gestureDetector = new GestureDetector(context, gestureListener);
    }

    public void onCellEntered(CellView view) {
        if (animateButton != null) {
            animateButton.collapse();
        }
    }

    @Override
    public void onDragEvent(DragEvent e) {
        // Action 1 calls onDragEnter, 2 onDragMove and 3 onDragExit. Actions 4 and 5 run only when
        // the draggable is a CellView; any other value is ignored.
        switch (e.getAction()) {
            case 1:
                onDragEnter();
                break;
            case 2:
                onDragMove();
                break;
            case 3:
                onDragExit();
                break;
            case 4:
                if (e.getDraggable() instanceof CellView) {
                    onCellEntered((CellView) e.getDraggable());
                }
                break;
            case 5:
                if (e.getDraggable() instanceof CellView) {
                    onCellDropped((CellView) e.getDraggable());
                }
                break;
            default:
                break;
        }
    }

    public void onCellDropped(CellView view) {
        if (dropListener != null) {
            dropListener.showTabs();
        }
    }

    public DropListener getDropListener() {
        return dropListener;
    }

    public void onDragExit() {
        if (animateButton != null) {
            animateButton.collapse();
        }
    }

    public void onDragEnter() {
        if (animateButton != null) {
            animateButton.expand();
        }

        int[] location = ViewCapture.getLocation(this);
        // The target is the button's centre in the coordinates given by ViewCapture.getLocation: a
        // location of (100, 200) with size 80×60 gives (140, 230) and a 1×1 rect from (140, 230)
        // to (141, 231).
        int centerX = location[0] + getMeasuredWidth() / 2;
        int centerY = location[1] + getMeasuredHeight() / 2;

        RectF target = new RectF(centerX, centerY, centerX + 1, centerY + 1);
        LauncherApplication.from(getContext()).getEventBus().post(new DragTargetChangeEvent(target));
    }

    /**
     * Empty hook; subclasses may override it.
     */
    public void onDragMove() {

    }

    /**
     * Reached from DropTapListener on a single tap; empty here so subclasses can add behaviour.
     */
    public void onTap() {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        launcher.addDropArea(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        launcher.removeDropArea(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Only the first AnimateButton among the direct children is used; with none, the expand
        // and collapse calls are skipped.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AnimateButton) {
                animateButton = (AnimateButton) getChildAt(i);
                break;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The || short-circuits, so when the detector returns true, LinearLayout's own touch
        // handling is not run for that event.
        boolean handle = gestureDetector.onTouchEvent(event);
        return handle || super.onTouchEvent(event);
    }

    public void setDropListener(DropListener listener) {
        dropListener = listener;
    }

    class DropTapListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down claims the gesture, so the detector keeps receiving events
            // and can report a single tap.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            onTap();
            return true;
        }

    }

    public interface DropListener {
        void showTabs();
    }
}
