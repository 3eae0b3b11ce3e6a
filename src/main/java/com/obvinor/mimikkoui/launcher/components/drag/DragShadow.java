/*
 * Shows the dragged view's shadow bitmap in the drag layer and keeps it under the finger at a
 * fixed offset. On creation it places itself at the source's shadow position, shifted by the drag
 * delta, and records both its offset from the touch point and the centre that DragLayer uses as
 * the default end target. Nothing is attached if the view is not a DragShadowSource.
 */
package com.obvinor.mimikkoui.launcher.components.drag;

import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.obvinor.mimikkoui.launcher.components.drag.objects.DragObject;
import com.obvinor.mimikkoui.launcher.components.drag.objects.DragShadowSource;

public class DragShadow extends AppCompatImageView {
    private PointF offset = new PointF();
    private PointF center = new PointF();
    private float[] screenPosition = new float[2];

    public DragShadow(Context context, DragLayer dragLayer, DragObject object) {
        super(context);
        attachTo(dragLayer, object);
    }

    private void attachTo(DragLayer dragLayer, DragObject object) {
        View view = object.view;
        if (view instanceof DragShadowSource) {
            DragShadowSource source = (DragShadowSource) view;

            setImageBitmap(source.getDragShadow());

            float deltaX = object.x - object.downX;
            float deltaY = object.y - object.downY;

            source.getShadowPosition(screenPosition);

            // The center is the view's screen centre shifted by the offset from the press point to the
            // current point. It serves as the default end target.
            center.set(screenPosition[0] + deltaX + view.getMeasuredWidth() / 2f,
                    screenPosition[1] + deltaY + view.getMeasuredHeight() / 2f);

            float left = screenPosition[0] + deltaX;
            float top = screenPosition[1] + deltaY;

            // Offset from the touch point to the top-left corner, e.g. left 100 with object.x 140
            // gives -40, so moveTo(200, y) puts left at 160 and the same grip point stays under
            // the finger.
            offset.set(left - object.x, top - object.y);

            setX(left);
            setY(top);

            dragLayer.addView(this);
        }
    }

    public void moveTo(float x, float y) {
        float left = x + offset.x;
        float top = y + offset.y;
        setX(left);
        setY(top);
    }

    /**
     * Copies the recorded centre into location, which needs at least two entries; it is (0, 0) if
     * nothing was attached.
     */
    public void getCenter(@NonNull float[] location) {
        location[0] = center.x;
        location[1] = center.y;
    }
}
