/*
 * Hosts the drag visuals and routes touch input while a drag or an edge slide is active. startDrag
 * creates a half-transparent placeholder and a shadow that follows the finger. Each move shifts
 * the shadow, forwards the raw point to the DragController and checks the screen edges, where the
 * drag can scroll the launcher a page. Releasing stops the controller, and endDrag animates the
 * shadow to a target pivot, scale and alpha that other code may set beforehand, then finishes the
 * drag. The layer owns its DragController and EdgeSlider and tracks at most one widget resize
 * frame.
 */
package com.obvinor.mimikkoui.launcher.components.drag;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.obvinor.common.beans.models.CellEntity;
import com.obvinor.mimikkoui.inject.Inject;
import com.obvinor.mimikkoui.inject.Injector;
import com.obvinor.mimikkoui.launcher.activity.Launcher;
import com.obvinor.mimikkoui.launcher.components.cell.CellLayout;
import com.obvinor.mimikkoui.launcher.components.drag.objects.DragObject;
import com.obvinor.mimikkoui.launcher.components.drag.objects.DragType;
import com.obvinor.mimikkoui.launcher.components.edgeslider.EdgeSlider;
import com.obvinor.mimikkoui.launcher.components.widget.WidgetResizeFrame;
import com.obvinor.mimikkoui.scheduling.Schedulers;

import io.reactivex.disposables.Disposable;
import io.reactivex.j;

import java.util.concurrent.TimeUnit;

public class DragLayer extends RelativeLayout {
    public static final String TAG = "DragLayer";

    @Inject(Launcher.class)
    Launcher launcher;

    // last touch point
    private float lastTouchX, lastTouchY;
    // current drag position
    private float dragX, dragY;

    /**
     * Shadow and placeholder of the current drag; each adds itself to this layer when created in
     * startDrag, and is removed when its end animation finishes.
     */
    private DragShadow dragShadow = null;
    private DragPlaceHolder placeHolder = null;
    /**
     * Scaled edge slop from ViewConfiguration: width of the strips along the left and right
     * borders that count as screen edges.
     */
    private final int edgeSlop;

    /**
     * Current resize frame, or null; a touch down outside its hit rect removes it.
     */
    private WidgetResizeFrame resizeFrame = null;

    private DragController dragController;
    private EdgeSlider edgeSlider;

    /**
     * Edge the drag point was in on the last move, and the pending page-scroll subscription built
     * for it.
     */
    Edge currentEdge;
    Disposable edgeSubscription;

    /**
     * Point the shadow's centre animates to in endDrag, with scaleX, scaleY and alpha as its final
     * values; they start as the shadow's own centre and 1.
     */
    private float[] targetPivot = new float[2];
    private float scaleX = 1, scaleY = 1, alpha = 1;

    /**
     * Pointer whose movement drives the drag; it switches to the other pointer when it lifts and
     * is cleared on up or cancel.
     */
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    private boolean inEdge = false;
    /**
     * True from startDrag until endDrag's end animation finishes, not merely until the finger
     * lifts.
     */
    private boolean dragging = false;

    public DragLayer(@NonNull Context context) {
        this(context, null);
    }

    public DragLayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
        // The controller is created here with this layer, so getDragController works right after
        // construction.
        dragController = new DragController(this);
        edgeSlider = new EdgeSlider(context);
        Injector.inject(this);
    }

    public DragController getDragController() {
        return dragController;
    }

    public EdgeSlider getEdgeSlider() {
        return edgeSlider;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        final int action = ev.getActionMasked();
        final int pointerIndex = ev.getActionIndex();
        final int id = ev.getPointerId(pointerIndex);

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                final float x = ev.getX(pointerIndex);
                final float y = ev.getY(pointerIndex);
                lastTouchX = x;
                lastTouchY = y;
                // A new gesture always tracks its first pointer.
                activePointerId = ev.getPointerId(0);

                // Tapping outside the resize frame dismisses it; the frame's hit rect is in this
                // layer's coordinates, like the event.
                if (resizeFrame != null){
                    Rect r = new Rect();
                    resizeFrame.getHitRect(r);
                    if (!r.contains((int)x, (int)y)){
                        Log.d("Resize", "end");
                        removeResizeFrame();
                    }
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                if (id == activePointerId) {
                    // When the tracked pointer lifts, tracking moves to index 1 if index 0 lifted
                    // and to index 0 otherwise, and the last touch point is rebased so that the
                    // next move delta does not jump.
                    final int newIndex = pointerIndex == 0 ? 1 : 0;
                    lastTouchX = ev.getX(newIndex);
                    lastTouchY = ev.getY(newIndex);
                    activePointerId = ev.getPointerId(newIndex);
                }
                break;
            }
            // Releasing ends an active drag and cancels any pending edge scroll.
            case MotionEvent.ACTION_UP: {
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (dragging) {
                    dragController.stop();
                }
                if (edgeSubscription != null && ! edgeSubscription.isDisposed()) {
                    edgeSubscription.dispose();
                }
                currentEdge = Edge.NONE;
                break;
            }
        }

        // The edge slider sees every event. Interception starts only while a drag or a slide is
        // active and the event's pointer is the tracked one, so the rest of the gesture goes to
        // onTouchEvent.
        edgeSlider.onInterceptTouch(ev);
        if ((dragging || edgeSlider.isSliding()) && activePointerId == id) {
            intercept = true;
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        final int pointerIndex = ev.getActionIndex();
        final int id = ev.getPointerId(pointerIndex);

        switch (action) {
            case MotionEvent.ACTION_POINTER_UP: {
                if (id == activePointerId) {
                    final int newIndex = pointerIndex == 0 ? 1 : 0;
                    lastTouchX = ev.getX(newIndex);
                    lastTouchY = ev.getY(newIndex);
                    activePointerId = ev.getPointerId(newIndex);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (id == activePointerId) {
                    final float x = ev.getX(pointerIndex);
                    final float y = ev.getY(pointerIndex);
                    final float dx = x - lastTouchX;
                    final float dy = y - lastTouchY;
                    // dragX and dragY start at the drag object's position and accumulate deltas,
                    // so the shadow follows relative finger motion instead of jumping to the raw
                    // point.
                    dragX += dx;
                    dragY += dy;

                    if (dragging && dragShadow != null) {
                        dragShadow.moveTo(dragX, dragY);
                        // The controller receives the raw touch point in this layer's coordinates.
                        dragController.dragTo(x, y);
                        checkEdge(x, y);
                    }

                    lastTouchX = x;
                    lastTouchY = y;

                    if (edgeSlider.isSliding()) {
                        edgeSlider.handleTouch(ev);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (dragging) {
                    dragController.stop();
                }
                if (edgeSubscription != null && ! edgeSubscription.isDisposed()) {
                    edgeSubscription.dispose();
                }
                // ACTION_UP and ACTION_CANCEL both also stop edge sliding.
                currentEdge = Edge.NONE;
                if (edgeSlider.isSliding()) {
                    edgeSlider.stopSliding();
                    edgeSlider.reset();
                }
                break;
            }
        }
        // Always consumes the event, so the rest of the gesture keeps arriving here.
        return true;
    }

    /**
     * Classifies x into strips, e.g. with an edge slop of 24 and a width of 1080, x below 24 is
     * LEFT and x above 1056 is RIGHT. A new scroll pipeline is built only when the edge changes,
     * so moving inside one strip leaves the pending one alone.
     */
    private void checkEdge(float x, float y) {
        Edge edge = Edge.NONE;
        if (x < edgeSlop) {
            edge = Edge.LEFT;
        } else if (x > getMeasuredWidth() - edgeSlop) {
            edge = Edge.RIGHT;
        }
        if (edge != currentEdge) {
            if (edgeSubscription != null && ! edgeSubscription.isDisposed()) {
                edgeSubscription.dispose();
            }
            // The lambda passed to c lets LEFT or RIGHT through only when the controller allows
            // scrolling to it; w gets 500 ms and d the main-thread scheduler. The subscriber
            // scrolls the launcher by -1 for LEFT and +1 for RIGHT, and disposing before each
            // rebuild drops the work for the previous edge.
            edgeSubscription = j.eD(edge)
                    .c(e -> e != Edge.NONE && dragController.canScrollToEdge(e))
                    .w(500L, TimeUnit.MILLISECONDS)
                    .d(Schedulers.mainThread())
                    .subscribe(e -> {
                        switch (e) {
                            case LEFT:
                                launcher.scrollPageBy(-1);
                                break;
                            case RIGHT:
                                launcher.scrollPageBy(1);
                                break;
                            default:
                                break;
                        }
                    });
        }
        currentEdge = edge;
    }

    /**
     * The placeholder is created before the shadow, so the shadow, added later, draws above it.
     * The shadow's centre becomes the default end pivot, and the launcher enters drag mode for the
     * object's DragType.
     */
    public void startDrag(DragObject object) {
        dragX = object.x;
        dragY = object.y;

        placeHolder = new DragPlaceHolder(getContext(), this, object);
        dragShadow = new DragShadow(getContext(), this, object);
        dragShadow.getCenter(targetPivot);
        dragging = true;

        DragType type = DragType.getType(object);
        launcher.setDragMode(true, type);
        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
    }

    /**
     * Animates the shadow over 200 ms to the target pivot, scale and alpha. Its end action then
     * clears dragging and inEdge, reports the result to the controller, removes the shadow and
     * leaves drag mode. These steps run only when the shadow is attached to this layer. At the
     * same time the placeholder fades out and is removed.
     */
    public void endDrag(boolean success) {
        if (dragShadow != null && dragShadow.getParent() == this) {
            dragShadow.animate()
                    .withLayer()
                    .x(targetPivot[0] - dragShadow.getMeasuredWidth() / 2f)
                    .y(targetPivot[1] - dragShadow.getMeasuredHeight() / 2f)
                    .scaleX(scaleX)
                    .scaleY(scaleY)
                    .alpha(alpha)
                    .setDuration(200)
                    .withEndAction(() -> {
                        dragging = false;
                        inEdge = false;
                        dragController.onDragFinished(success);
                        removeView(dragShadow);
                        launcher.setDragMode(false, null);
                    })
                    .start();
        }
        if (placeHolder != null && placeHolder.getParent() == this) {
            placeHolder.animate()
                    .withLayer()
                    .alpha(0)
                    .setDuration(200)
                    .withEndAction(() -> removeView(placeHolder))
                    .start();
        }
    }

    /**
     * Makes the end pivot the shadow's own centre again, replacing any pivot set through
     * setTargetPivot.
     */
    public void updateShadowPivot() {
        if (dragShadow != null) {
            dragShadow.getCenter(targetPivot);
        }
    }

    public void setTargetAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setTargetScale(float sx, float sy) {
        scaleX = sx;
        scaleY = sy;
    }

    public void setTargetPivot(float x, float y) {
        targetPivot[0] = x;
        targetPivot[1] = y;
    }

    /**
     * Centres the placeholder on (tx, ty) at the given scale over 200 ms; resetPlaceHolder returns
     * it to the end pivot at scale 1.
     */
    public void animatePlaceHolder(float tx, float ty, float scaleX, float scaleY) {
        if (placeHolder != null) {
            placeHolder.animate().withLayer()
                    .scaleX(scaleX)
                    .scaleY(scaleY)
                    .x(tx - placeHolder.getMeasuredWidth() / 2f)
                    .y(ty - placeHolder.getMeasuredHeight() / 2f)
                    .setDuration(200)
                    .start();
        }
    }

    public void resetPlaceHolder() {
        if (placeHolder != null) {
            placeHolder.animate().withLayer()
                    .scaleX(1)
                    .scaleY(1)
                    .x(targetPivot[0] - placeHolder.getMeasuredWidth() / 2f)
                    .y(targetPivot[1] - placeHolder.getMeasuredHeight() / 2f)
                    .setDuration(200)
                    .start();
        }
    }

    public void removeResizeFrame() {
        if (resizeFrame != null) {
            resizeFrame.remove();
            resizeFrame = null;
        }
    }

    /**
     * Keeps the new frame only if it ended up as a child of this layer; otherwise hasResizeFrame
     * reports false.
     */
    public void showResizeFrame(CellEntity entity, CellLayout layout) {
        resizeFrame = new WidgetResizeFrame(getContext(), entity, layout, this);
        if (resizeFrame.getParent() != this) {
            resizeFrame = null;
        }
    }

    /**
     * This class only resets inEdge, in endDrag's end action; setting it is left to its callers.
     */
    public boolean isInEdge() {
        return inEdge;
    }

    public void setInEdge(boolean inEdge) {
        this.inEdge = inEdge;
    }

    public boolean isDragging() {
        return dragging;
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    public boolean hasResizeFrame() {
        return resizeFrame != null;
    }

    public enum Edge {
        NONE,
        LEFT,
        RIGHT
    }
}
