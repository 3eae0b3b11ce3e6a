/*
 * A top-menu drop target that never accepts a drop, since acceptDrop always returns false. It
 * reports itself as enabled only after setActive(true), and only once the drag controller's pr()
 * value reaches the drag_distanceThreshold dimension. A drag entering it tints the delete image
 * with the skin theme color, and leaving passes -1 instead. Its hit rect is its own size moved to
 * the position the drag layer gives for it.
 */
package com.obvinor.mimikkoui.launcher3.customization.topmenu;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.launcher3.DropTarget;
import com.android.launcher3.Launcher;
import com.android.launcher3.R;

import com.obvinor.common.skin.SkinManager;

import def.TintUtils;

public class CellDeleteDropButton extends FrameLayout implements DropTarget {
    private Launcher launcher;
    private ImageView deleteImage;
    private boolean active;
    private int dragThreshold;

    public CellDeleteDropButton(@NonNull Context context) {
        this(context, null);
    }

    public CellDeleteDropButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CellDeleteDropButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        launcher = Launcher.getLauncher(context);
        // Threshold in pixels, compared in isDropEnabled with the drag controller's pr() value.
        dragThreshold = getResources().getDimensionPixelSize(R.dimen.drag_distanceThreshold);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Looked up after inflation, so onDragEnter and onDragExit need inflation to have finished
        // before any drag reaches this view.
        deleteImage = findViewById(R.id.cell_delete_image);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public boolean acceptDrop(DropTarget.DragObject dragObject) {
        return false;
    }

    @Override
    public boolean isDropEnabled() {
        // Both conditions must hold: with a threshold of 30 px and pr() at 20, the target stays
        // disabled even while active.
        return active && launcher.getDragController().pr() >= dragThreshold;
    }

    @Override
    public void b(DropTarget.DragObject dragObject) {
    }

    @Override
    public void onDragEnter(DropTarget.DragObject dragObject) {
        TintUtils.tintImageView(deleteImage, SkinManager.getInstance().getSkinThemeColor());
    }

    @Override
    public void onDragExit(DropTarget.DragObject dragObject) {
        TintUtils.tintImageView(deleteImage, -1);
    }

    @Override
    public void e(DropTarget.DragObject dragObject) {
    }

    @Override
    public void prepareAccessibilityDrop() {
    }

    @Override
    public void getHitRectRelativeToDragLayer(Rect bounds) {
        // getHitRect fills the rect in parent coordinates; offsetTo then keeps its width and
        // height but moves its top-left corner to the position written into pos.
        super.getHitRect(bounds);
        int[] pos = new int[2];
        launcher.getDragLayer().b(this, pos);
        bounds.offsetTo(pos[0], pos[1]);
    }
}
