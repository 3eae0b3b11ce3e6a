/*
 * Draws a folder cell whose icon is a grid of up to nine preview icons taken from its container's
 * children, opens the folder on click, and acts both as a drag source and as a drop target.
 * setCell finds the ContainerInfo whose uuid equals the cell's data id. setContainerInfo either
 * deletes an empty folder together with its cell, or loads the previews. renderIcons paints the
 * previews into two off-screen bitmaps: icon, which holds the grid, and shadow, which holds the
 * folder background with the grid on top. The view hears container changes from the loader and
 * events from the event bus, and it posts its slot rect as the drag target when hovered and as the
 * drag source when a child leaves its container.
 */
package com.obvinor.mimikkoui.launcher.view.cellview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.obvinor.mimikkoui.helper.AnimationHelper;
import com.obvinor.mimikkoui.listener.ContainerChangeListener;
import com.obvinor.mimikkoui.common.event.ContainerChildLeaveEvent;
import com.obvinor.mimikkoui.common.event.DragSourceChangeEvent;
import com.obvinor.mimikkoui.common.event.DragTargetChangeEvent;
import com.obvinor.mimikkoui.common.event.EndDragModeEvent;
import com.obvinor.mimikkoui.common.event.FolderOpenEvent;
import com.obvinor.mimikkoui.common.event.StartDragModeEvent;
import com.obvinor.mimikkoui.common.model.AppInfo;
import com.obvinor.mimikkoui.common.model.CellInfo;
import com.obvinor.mimikkoui.common.model.ContainerInfo;
import com.obvinor.mimikkoui.launcher.Launcher;
import com.obvinor.mimikkoui.launcher.LauncherApplication;
import com.obvinor.mimikkoui.launcher.view.drag.Draggable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FolderView extends IconLabelView implements ContainerChangeListener, CellView {

    private LauncherApplication application;
    private Launcher launcher;

    private ContainerInfo containerInfo;
    private CellInfo cell;
    /**
     * Refilled by loadPreviewIcons with at most nine entries; its size picks the grid in
     * renderIcons and the slot in onDragAccepted.
     */
    private List<Bitmap> previewIcons = new ArrayList<>();

    private ValueAnimator folderAnimator;

    /**
     * Allocated once, at icon_size square, in the constructor; renderIcons clears and redraws them
     * in place.
     */
    private Bitmap icon = null;
    private Bitmap shadow = null;

    public FolderView(Context context) {
        this(context, null);
    }

    public FolderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FolderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be a Launcher.
        launcher = (Launcher) context;
        application = ((Launcher) context).getLauncherApplication();
        application.getLoader().addContainerListener(this);

        icon = Bitmap.createBitmap(icon_size, icon_size, Bitmap.Config.ARGB_8888);
        shadow = Bitmap.createBitmap(icon_size, icon_size, Bitmap.Config.ARGB_8888);

        // Subscribe to events on the event bus.
        application.getEventBus().register(this);
    }

    /**
     * The counter i counts every child examined, not only the icons added, so the loop stops after
     * the first nine children. With ten children where the third is not an app, eight icons are
     * loaded.
     */
    private void loadPreviewIcons(List<CellInfo> children) {
        previewIcons.clear();

        // There are at most nine icons shown in one folder.
        int i = 0;
        for (CellInfo child : children) {
            switch (child.getType()) {
                case CellInfo.TYPE_APP:
                    AppInfo appInfo = application.getAppInfo(
                            ComponentName.unflattenFromString(child.getDataId()));
                    if (appInfo != null) {
                        previewIcons.add(appInfo.getIcon());
                    }
                    break;
                default:
                    break;
            }
            i++;
            if (i >= 9) {
                break;
            }
        }

        // After the previewIcons have been loaded, call renderIcons() to draw icons on the Bitmap.
        renderIcons();
    }

    /**
     * Icons 1–4 use two columns and 5–9 use three. A column or row offset of 0 lands on the
     * bitmap's center, because the first translate cancels the shift that scaling about the center
     * introduces.
     */
    private void renderIcons() {
        Canvas canvas = new Canvas();
        canvas.setBitmap(icon);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        Paint paint = getPaint();
        paint.setAlpha(0xff);
        int count = previewIcons.size();
        int columns = (count > 4) ? 3 : 2;
        float scale = getIconScale(count);

        canvas.save();
        canvas.translate(icon_size * scale / 2, icon_size * scale / 2);
        canvas.scale(scale, scale, icon_size / 2, icon_size / 2);
        for (int i = 0; i < count; i++) {
            // The offsets are centered on 0. With three columns, index 4 gives column 0 and row 0,
            // which is the middle, and index 0 gives -1, -1; with two columns the offsets are -0.5
            // and 0.5.
            float column = i % columns - (columns - 1) / 2f;
            float row = i / columns - (columns - 1) / 2f;
            canvas.drawBitmap(previewIcons.get(i), (icon_size + iconPadding) * column - previewIcons.get(i).getWidth() /2,
                    (icon_size + iconPadding) * row - previewIcons.get(i).getHeight() / 2, paint);
        }
        canvas.restore();
        // Invalidates so that dispatchDraw picks up the redrawn grid.
        invalidate();

        // The shadow is the folder background drawn at icon size, with the grid bitmap drawn over
        // it.
        canvas.setBitmap(shadow);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        Drawable folder = getFolderBackground();
        folder.setBounds(0, 0, icon_size, icon_size);
        folder.draw(canvas);
        canvas.drawBitmap(icon, 0,0, paint);
    }

    @Override
    public void onContainerAdded(ContainerInfo containerInfo) {
    }

    @Override
    public void onDragFinished(final Draggable.DragCallback callback) {
        // When dragging is not set, the drag state is cleared and the drop finishes at once.
        // Otherwise the hover animator is cancelled, and a visible preview is animated out, with
        // the superclass onDragFinished deferred until that animation ends. In both of those
        // cases, superclass resetDrag runs right away.
        if (!dragging) {
            super.resetDrag();
            super.onDragFinished(callback);
        } else {
            if (folderAnimator != null && folderAnimator.isRunning()) {
                folderAnimator.cancel();
            }

            if (getFolderPercent() > 0) {
                AnimationHelper.animateWithListener(this, 200, new ValueAnimator
                        .AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        setFolderPercent(1 - (float) valueAnimator.getAnimatedValue());
                    }
                }, new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        FolderView.super.onDragFinished(callback);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
            } else {
                super.onDragFinished(callback);
            }
            super.resetDrag();
        }
    }

    @Override
    public boolean onDragAccepted(Draggable draggable) {
        // The drop is rejected on the same conditions as an app cell: dragging is set, the cell
        // has a pending change, or the item is not a CellView.
        if (dragging || getCell().isChanged() || !(draggable instanceof CellView)) {
            return false;
        }
        super.onDragAccepted(draggable);

        // The target rect is centered on the position getIconPosition gives when the index and the
        // count both equal the current preview count, then shrunk by the scale for that count.
        float scale = getIconScale(previewIcons.size());
        PointF iconPosition = getIconPosition(previewIcons.size(), previewIcons.size());
        RectF rect = new RectF(getCollider());
        int[] loc = new int[2];
        getLocationInWindow(loc);
        rect.offsetTo(loc[0] + iconPosition.x - rect.width() / 2,
                loc[1] + iconPosition.y - rect.height() / 2);
        rect.inset((int) ((1 - scale) * rect.width() / 2), (int) ((1 - scale) * rect.height() / 2));
        application.getEventBus().post(new DragTargetChangeEvent(rect));

        // Only an app source animates the folder preview in; other types are accepted with no
        // animation.
        switch (((CellView) draggable).getCell().getType()) {
            case CellInfo.TYPE_APP:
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
    public void onContainerUpdated(ContainerInfo newContainerInfo) {
        // Matches on uuid; null updates and other containers are ignored.
        if (newContainerInfo != null && newContainerInfo.getUuid().equals(containerInfo.getUuid())) {
            setContainerInfo(newContainerInfo);
        }
    }

    @Override
    public void onContainerRemoved(ContainerInfo oldContainerInfo) {

    }

    @Override
    protected boolean isFolderShown() {
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Paint paint = getPaint();
        if (icon != null) {
            paint.setAlpha(0xff);
            if (highlighted) {
                paint.setColorFilter(new PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY));
            }
            // The cached grid is drawn centered, using integer division: a width of 101 with an
            // icon_size of 80 gives an x offset of 10.
            canvas.drawBitmap(icon, (getMeasuredWidth() - icon_size) / 2,
                    (getMeasuredHeight() - icon_size) / 2, paint);
            paint.setColorFilter(null);
        }
    }

    @Override
    public CellInfo getCell() {
        return cell;
    }

    public ContainerInfo getContainerInfo() {
        return containerInfo;
    }

    @Override
    public Bitmap getShadow() {
        // The drag shadow includes the folder background, unlike dispatchDraw, which draws only
        // the grid.
        return shadow;
    }

    @Override
    public void resetDrag() {
        if (!dragging) {
            super.resetDrag();
        } else {
            if (folderAnimator != null && folderAnimator.isRunning()) {
                folderAnimator.cancel();
            }

            if (getFolderPercent() > 0) {
                AnimationHelper.animate(this, 200, new ValueAnimator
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
        // 3 marks a folder drag, apart from the 1 and 2 that app cells post.
        application.getEventBus().post(new StartDragModeEvent(3));
    }

    @Override
    public void showAfterDrag() {
        super.showAfterDrag();
        application.getEventBus().post(new EndDragModeEvent());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Register a EventBus to receive changes from containers.
        if (!application.getEventBus().isRegistered(this)) {
            application.getEventBus().register(this);
        }
        application.getLoader().addContainerListener(this);
    }

    /**
     * Does not call super.onClick; it posts a FolderOpenEvent carrying the container and this
     * view.
     */
    @Override
    public void onClick() {
        // Clicks are ignored while the workspace is busy.
        if (((Launcher) getContext()).getWorkspace().isScrolling()) {
            return;
        }
        application.getEventBus().post(new FolderOpenEvent(containerInfo, this));
    }

    /**
     * EventBus delivers this on a background thread. The rect is slot 0 of a one-icon layout,
     * shrunk by the scale for the current preview count, then truncated to an integer Rect.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onContainerChildLeaveEvent(ContainerChildLeaveEvent event) {
        if (containerInfo.equals(event.getContainerInfo())) {
            float scale = getIconScale(previewIcons.size());
            PointF iconPosition = getIconPosition(0, 1);
            RectF rect = new RectF(getCollider());
            int[] loc = new int[2];
            getLocationInWindow(loc);
            rect.offsetTo(loc[0] + iconPosition.x - rect.width() / 2,
                    loc[1] + iconPosition.y - rect.height() / 2);
            rect.inset((int) ((1 - scale) * rect.width() / 2), (int) ((1 - scale) * rect.height() / 2));
            application.getEventBus().post(new DragSourceChangeEvent(new Rect((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom)));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters from both the event bus and the loader, which is why onAttachedToWindow
        // registers with both again.
        application.getEventBus().unregister(this);
        application.getLoader().removeContainerListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void setCell(CellInfo cell) {
        this.cell = cell;
        // Looks up ContainerInfo records whose uuid equals the data id and uses the first; when
        // none is found, containerInfo is left unchanged.
        List<ContainerInfo> containers = ContainerInfo.find(ContainerInfo.class, "uuid = ?",
                this.cell.getDataId());
        if (containers != null && !containers.isEmpty()) {
            setContainerInfo(containers.get(0));
        }
    }

    public void setContainerInfo(ContainerInfo containerInfo) {
        this.containerInfo = containerInfo;
        setText(this.containerInfo.getLabel());
        List<CellInfo> children = this.containerInfo.getChildren();
        // An empty folder deletes itself: cell listeners are notified with 2 and the cell is
        // deleted, then container listeners are notified with 2 and the container is deleted. The
        // previews are not reloaded in this case.
        if (children.isEmpty()) {
            launcher.getLauncherApplication().getLoader().notifyCellListeners(cell, 2);
            cell.delete();
            launcher.getLauncherApplication().getLoader().notifyContainerListeners(
                    this.containerInfo, 2);
            this.containerInfo.delete();
        } else {
            loadPreviewIcons(children);
        }
    }

}
