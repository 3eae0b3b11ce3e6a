package com.obvinor.mimikkoui.launcher.view.drag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.obvinor.mimikkoui.common.event.DragStartEvent;
import com.obvinor.mimikkoui.common.event.DragTargetChangeEvent;
import com.obvinor.mimikkoui.common.utils.ViewCapture;
import com.obvinor.mimikkoui.launcher.Launcher;
import com.obvinor.mimikkoui.launcher.LauncherApplication;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher's root layer for drag and drop. A DragStartEvent starts a drag of the posted view:
 * its shadow follows the finger, and the registered drop areas under the finger get DragEvents
 * (1 enter/start, 2 move, 3 exit, 4 drop, 5 finish). On release the shadow flies to the last drop
 * region (set by the area under the finger, or by a DragTargetChangeEvent), fading out if asked.
 */
public class DragLayer extends FrameLayout {

    /** Told when a drag starts, whatever is dragged. */
    public interface DragListener {
        boolean onDragAccepted(Draggable draggable);
    }

    private final List<View> dropAreas = new ArrayList<>();
    private final List<DragListener> dragListeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    private Launcher launcher;
    private Draggable dragging;
    private Bitmap shadow;
    private View currentArea;
    private RectF dropRegion;
    private boolean fading = false;
    private float touchX, touchY;
    private float shadowX, shadowY;
    private float shadowAlpha = 1f;
    private float offsetX, offsetY;

    public DragLayer(Context context) {
        this(context, null);
    }

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof Launcher) {
            launcher = (Launcher) context;
        }
        setWillNotDraw(false);
    }

    public void addDropArea(View area) {
        if (!dropAreas.contains(area)) {
            dropAreas.add(area);
        }
    }

    public void removeDropArea(View area) {
        dropAreas.remove(area);
        if (currentArea == area) {
            currentArea = null;
        }
    }

    public void addDragListener(DragListener listener) {
        if (!dragListeners.contains(listener)) {
            dragListeners.add(listener);
        }
    }

    public void setDropRegion(RectF region) {
        dropRegion = region;
    }

    public void setFading(boolean fading) {
        this.fading = fading;
    }

    public boolean isDragging() {
        return dragging != null;
    }

    /** Cancels a running drag: the area under the finger is told of the exit, the view comes back. */
    public void reset() {
        if (dragging != null) {
            if (currentArea != null) {
                dispatch(currentArea, 3, touchX, touchY);
            }
            endDrag();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode()) {
            LauncherApplication.from(getContext()).getEventBus().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (!isInEditMode() && LauncherApplication.from(getContext()).getEventBus().isRegistered(this)) {
            LauncherApplication.from(getContext()).getEventBus().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDragStartEvent(DragStartEvent event) {
        Draggable draggable = event.getObject();
        if (draggable == null || dragging != null) {
            return;
        }
        for (DragListener listener : dragListeners) {
            listener.onDragAccepted(draggable);
        }
        dragListeners.clear();
        dragging = draggable;
        shadow = draggable.getShadow();
        fading = false;
        shadowAlpha = 1f;
        dropRegion = null;
        if (draggable instanceof View) {
            View view = (View) draggable;
            int[] viewPos = ViewCapture.getLocation(view);
            int[] myPos = ViewCapture.getLocation(this);
            shadowX = viewPos[0] - myPos[0];
            shadowY = viewPos[1] - myPos[1];
            offsetX = touchX - shadowX;
            offsetY = touchY - shadowY;
        }
        draggable.hideForDrag();
        updateArea(touchX, touchY);
        invalidate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDragTargetChangeEvent(DragTargetChangeEvent event) {
        dropRegion = event.getRect();
        if (event.isFade()) {
            fading = true;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        touchX = ev.getX();
        touchY = ev.getY();
        if (dragging != null) {
            onDragTouch(ev);
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void onDragTouch(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                shadowX = touchX - offsetX;
                shadowY = touchY - offsetY;
                updateArea(touchX, touchY);
                if (launcher != null) {
                    launcher.scrollWorkspace(touchX, touchY);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                updateArea(touchX, touchY);
                drop();
                break;
            case MotionEvent.ACTION_CANCEL:
                reset();
                break;
        }
    }

    private void drop() {
        final View area = currentArea;
        final float x = touchX, y = touchY;
        if (area != null) {
            dispatch(area, 4, x, y);
        }
        final RectF target = dropRegion;
        if (target != null && shadow != null) {
            final float startX = shadowX, startY = shadowY;
            final int[] myPos = ViewCapture.getLocation(this);
            final float endX = target.left - myPos[0], endY = target.top - myPos[1];
            android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(200);
            animator.addUpdateListener(animation -> {
                float f = (Float) animation.getAnimatedValue();
                shadowX = startX + (endX - startX) * f;
                shadowY = startY + (endY - startY) * f;
                if (fading) shadowAlpha = 1f - f;
                invalidate();
            });
            animator.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    finishDrop(area, x, y);
                }
            });
            animator.start();
        } else {
            finishDrop(area, x, y);
        }
    }

    private void finishDrop(View area, float x, float y) {
        if (area != null && dragging != null) {
            dispatch(area, 5, x, y);
        }
        endDrag();
    }

    private void endDrag() {
        Draggable draggable = dragging;
        dragging = null;
        currentArea = null;
        shadow = null;
        fading = false;
        if (launcher != null) {
            launcher.refreshWorkspace();
        }
        if (draggable != null) {
            draggable.showAfterDrag();
        }
        invalidate();
    }

    /** The topmost shown drop area under the point, or null. */
    private View findArea(float x, float y) {
        int[] myPos = ViewCapture.getLocation(this);
        for (int i = dropAreas.size() - 1; i >= 0; i--) {
            View area = dropAreas.get(i);
            if (!area.isShown()) continue;
            int[] pos = ViewCapture.getLocation(area);
            float lx = x + myPos[0] - pos[0];
            float ly = y + myPos[1] - pos[1];
            if (lx >= 0 && ly >= 0 && lx < area.getWidth() * area.getScaleX() && ly < area.getHeight() * area.getScaleY()) {
                return area;
            }
        }
        return null;
    }

    private void updateArea(float x, float y) {
        View area = findArea(x, y);
        if (area != currentArea) {
            if (currentArea != null) {
                dispatch(currentArea, 3, x, y);
            }
            currentArea = area;
            if (area != null) {
                dispatch(area, 1, x, y);
            }
        }
        if (area != null) {
            dispatch(area, 2, x, y);
        }
    }

    private void dispatch(View area, int action, float x, float y) {
        if (!(area instanceof CellDataListener)) return;
        int[] myPos = ViewCapture.getLocation(this);
        int[] pos = ViewCapture.getLocation(area);
        float sx = area.getScaleX() == 0 ? 1 : area.getScaleX();
        float sy = area.getScaleY() == 0 ? 1 : area.getScaleY();
        float lx = (x + myPos[0] - pos[0]) / sx;
        float ly = (y + myPos[1] - pos[1]) / sy;
        ((CellDataListener) area).onDragEvent(new DragEvent(action, lx, ly, dragging));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragging != null && shadow != null && !shadow.isRecycled()) {
            paint.setAlpha((int) (255 * shadowAlpha));
            canvas.drawBitmap(shadow, shadowX, shadowY, paint);
        }
    }
}
