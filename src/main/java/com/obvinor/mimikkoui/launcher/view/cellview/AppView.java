/*
 * Shows one app's icon and label in a workspace cell, launches the app on click, and takes part in
 * drag and drop both as a source and as a drop target. setCell reads the cell's data id as a
 * flattened component name and looks up the AppInfo; loader callbacks then refresh it, or delete
 * the cell when the app is removed. While another cell hovers, onDragAccepted animates a folder
 * preview in and posts a shrunken target rect, and resetDrag animates it back out. On a drop,
 * onDragFinished drives dropPercent so that dispatchDraw shrinks the icon and slides it into a
 * folder slot before the superclass finishes the drop. iconScale and iconCenter are set at
 * construction and at measure time, and only dispatchDraw reads them.
 */
package com.obvinor.mimikkoui.launcher.view.cellview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.obvinor.mimikkoui.av.ActivityResolver;
import com.obvinor.mimikkoui.helper.AnimationHelper;
import com.obvinor.mimikkoui.listener.AppChangeListener;
import com.obvinor.mimikkoui.common.event.DragTargetChangeEvent;
import com.obvinor.mimikkoui.common.event.EndDragModeEvent;
import com.obvinor.mimikkoui.common.event.StartDragModeEvent;
import com.obvinor.mimikkoui.common.model.AppInfo;
import com.obvinor.mimikkoui.common.model.CellInfo;
import com.obvinor.mimikkoui.common.utils.PreferenceUtils;
import com.obvinor.mimikkoui.launcher.Launcher;
import com.obvinor.mimikkoui.launcher.LauncherApplication;
import com.obvinor.mimikkoui.launcher.view.drag.Draggable;
import com.obvinor.mimikkoui.notify.NotifyHelper;

/**
 * Workspace cell for a single app. It registers itself with the loader on construction and on
 * attach, and unregisters on detach, so while attached it hears every app add, update and remove.
 */
public class AppView extends IconLabelView implements AppChangeListener, CellView {

    private LauncherApplication application;

    /**
     * Null until setAppInfo receives a non-null value; dispatchDraw checks for null before
     * drawing.
     */
    private AppInfo appInfo;
    private CellInfo cell;
    /**
     * Runs from 0 to 1 during the drop animation: at 0 the icon is full size at the view center,
     * at 1 it is at iconScale on iconCenter.
     */
    private float dropPercent = 0f;

    /**
     * Scale taken from the four-item layout; iconCenter is slot 0 of that same layout.
     */
    private float iconScale;
    private PointF iconCenter;

    /**
     * Kept so that a new hover can cancel the running in or out animation before starting another.
     */
    private ValueAnimator folderAnimator;
    /**
     * Set when the drop animation starts; isFolderShown hands it to the superclass.
     */
    private boolean dropAnimating = false;

    public AppView(Context context) {
        this(context, null);
    }

    public AppView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Registers with the loader here and again in onAttachedToWindow, because onDetachedFromWindow
     * removes the listener.
     */
    public AppView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        application = LauncherApplication.from(context);
        application.getLoader().addAppListener(this);

        iconScale = getIconScale(4);
    }

    @Override
    public void onDragFinished(final Draggable.DragCallback callback) {
        dropAnimating = true;
        AnimationHelper.animateWithListener(this, 200, new ValueAnimator
                .AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                dropPercent = (float) valueAnimator.getAnimatedValue();
                setFolderPercent(1f - dropPercent);
            }
        }, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                AppView.super.onDragFinished(callback);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    @Override
    public boolean onDragAccepted(Draggable draggable) {
        if (dragging || getCell().isChanged() || !(draggable instanceof CellView)) {
            return false;
        }

        super.onDragAccepted(draggable);

        CellInfo source = ((CellView) draggable).getCell();

        // The target rect is the collider moved, in window coordinates, so that it centers on slot
        // 1 of a two-icon layout, then inset by the scale on each side. A 100x100 collider with
        // scale 0.5 is inset by 25 per side, giving a centered 50x50 rect.
        float scale = getIconScale(2);
        PointF iconPosition = getIconPosition(1, 2);
        RectF rect = new RectF(getCollider());
        int[] loc = new int[2];
        getLocationInWindow(loc);
        rect.offsetTo(loc[0] + iconPosition.x - rect.width() / 2,
                loc[1] + iconPosition.y - rect.height() / 2);
        rect.inset((int) ((1 - scale) * rect.width() / 2), (int) ((1 - scale) * rect.height() / 2));
        application.getEventBus().post(new DragTargetChangeEvent(rect));

        // Only an app source starts the folder preview; other cell types are accepted with no
        // animation.
        switch (source.getType()) {
            case CellInfo.TYPE_APP:
                // Cancelling first stops two animators from writing the folder percent at once.
                if (folderAnimator != null && folderAnimator.isRunning()) {
                    folderAnimator.cancel();
                }
                folderAnimator = AnimationHelper.animate(this, 200, new ValueAnimator
                        .AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        setFolderPercent((float) valueAnimator.getAnimatedValue());
                    }
                });
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onAppAdded(AppInfo newAppInfo) {

    }

    @Override
    protected boolean isFolderShown() {
        return dropAnimating;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (appInfo != null && appInfo.getIcon() != null) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            Paint paint = getPaint();
            // getPaint is shared with other drawing, so alpha is forced opaque here and the color
            // filter is cleared again after the bitmap is drawn.
            paint.setAlpha(0xff);

            canvas.save();
            // Blends the scale from 1 down to iconScale. With iconScale 0.4 and dropPercent
            // 0.5, the scale is 0.7.
            float percent = (1 - iconScale) * (1 - dropPercent) + iconScale;
            // Moves the origin from the view center toward iconCenter in step with dropPercent.
            // The icon is then drawn centered on that origin.
            canvas.translate(width / 2f + (iconCenter.x - width / 2f) * dropPercent,
                    height / 2f + (iconCenter.y - height / 2f) * dropPercent);
            canvas.scale(percent, percent);
            // A gray multiply darkens the icon while it is highlighted.
            if (highlighted) {
                paint.setColorFilter(new PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY));
            }
            // The half-size offsets center the bitmap on the translated origin, so the scale
            // shrinks it around its center.
            canvas.drawBitmap(appInfo.getIcon(), -appInfo.getIcon().getWidth() / 2f,
                    -appInfo.getIcon().getHeight() / 2f, paint);
            paint.setColorFilter(null);
            canvas.restore();
        }
    }

    @Override
    public void onAppUpdated(AppInfo newAppInfo) {
        // Matches on component name; updates for other apps are ignored.
        if (newAppInfo.getComponentName().equals(appInfo.getComponentName())) {
            setAppInfo(newAppInfo);
        }
    }

    @Override
    public void onAppRemoved(AppInfo oldAppInfo) {
        // Cell listeners are notified with 2 and container listeners with 1; cell.getParent() is
        // read before cell.delete() runs.
        if (oldAppInfo.getComponentName().equals(appInfo.getComponentName())) {
            // Delete this cell from database.
            application.getLoader().notifyCellListeners(cell, 2);
            application.getLoader().notifyContainerListeners(cell.getParent(), 1);
            cell.delete();
        }
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again so that a view re-attached after a detach still hears app changes.
        application.getLoader().addAppListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        application.getLoader().removeAppListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public CellInfo getCell() {
        return cell;
    }

    @Override
    public Bitmap getShadow() {
        // The drag shadow is the bare app icon, without the label.
        return appInfo.getIcon();
    }

    @Override
    public void resetDrag() {
        // dropPercent is reset at once, so the next draw shows the icon at full size in the
        // center.
        dropPercent = 0;
        if (!dragging) {
            super.resetDrag();
        } else {
            if (folderAnimator != null && folderAnimator.isRunning()) {
                folderAnimator.cancel();
            }

            // The preview is animated out only when it is partly shown; setFolderPercent(1 - v)
            // takes it down to 0 over 200 ms.
            if (getFolderPercent() > 0) {
                folderAnimator = AnimationHelper.animate(this, 200, new ValueAnimator
                        .AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        setFolderPercent(1 - (float) valueAnimator.getAnimatedValue());
                    }
                });
            }
            super.resetDrag();
        }
    }

    @Override
    public void hideForDrag() {
        super.hideForDrag();
        int type;
        // StartDragModeEvent carries 1 for system apps and 2 for all other apps.
        if (appInfo.getType() == AppInfo.TYPE_SYSTEM) {
            type = 1;
        } else {
            type = 2;
        }
        application.getEventBus().post(new StartDragModeEvent(type));
    }

    @Override
    public void showAfterDrag() {
        super.showAfterDrag();
        application.getEventBus().post(new EndDragModeEvent());
    }

    @Override
    public void onClick() {
        super.onClick();
        // Clicks are ignored while the workspace is busy.
        if (((Launcher) getContext()).getWorkspace().isScrolling()) {
            return;
        }
        // The launch notification is sent only when servant_enable is on (default true) and
        // neither servant_seal nor servant_seal_app is on (both default false).
        if (PreferenceUtils.getBoolean("servant_enable", true) &&
                !PreferenceUtils.getBoolean("servant_seal", false) &&
                !PreferenceUtils.getBoolean("servant_seal_app", false)) {
            NotifyHelper.notifyAppLaunch(getContext(), appInfo.getComponentName()
                    .getPackageName(), true);
        }
        Intent launchIntent = ActivityResolver.getLaunchIntent(appInfo);
        // When the resolver returns no intent, nothing is launched; the notification above has
        // already been sent.
        if (launchIntent != null) {
            // Set the SourceBounds for the launched activity.
            int[] location = new int[2];
            getLocationOnScreen(location);
            // The source bounds are this cell's rect in screen coordinates.
            launchIntent.setSourceBounds(new Rect(location[0], location[1],
                    location[0] + getWidth(), location[1] + getHeight()));
            ActivityResolver.startActivity(this, launchIntent);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Recomputed after every measure, because the slot position depends on the view's size,
        // and dispatchDraw needs it.
        iconCenter = getIconPosition(0, 4);
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
        // A null AppInfo is stored, but the label and the drawing stay as they were.
        if (this.appInfo != null) {
            setText(this.appInfo.getLabel());
            invalidate();
        }
    }

    @Override
    public void setCell(CellInfo cell) {
        this.cell = cell;
        // The lookup can return null, for example when the component is not known, and that leaves
        // appInfo null.
        setAppInfo(application.getAppInfo(ComponentName.unflattenFromString(
                this.cell.getDataId())));
    }

}
