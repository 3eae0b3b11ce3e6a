/*
 * Shows a half-transparent copy of the dragged view's shadow bitmap in the drag layer. It is
 * placed at the source's shadow position, shifted by how far the touch has moved since the press.
 * If the view is not a DragShadowSource, nothing is attached and no image is set, but alpha is
 * still set to 0.5.
 */
package com.obvinor.mimikkoui.launcher.components.drag;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.obvinor.mimikkoui.launcher.components.drag.objects.DragObject;
import com.obvinor.mimikkoui.launcher.components.drag.objects.DragShadowSource;

public class DragPlaceHolder extends AppCompatImageView {
    private float[] screenPosition = new float[2];

    public DragPlaceHolder(Context context, DragLayer dragLayer, DragObject object) {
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

            float left = screenPosition[0] + deltaX;
            float top = screenPosition[1] + deltaY;

            setX(left);
            setY(top);

            dragLayer.addView(this);
        }
        setAlpha(0.5f);
    }

    /**
     * Centres the image on (x, y) from its measured size; before the first measure that size is 0,
     * so the top-left lands on the point itself.
     */
    public void moveTo(float x, float y) {
        float left = x - getMeasuredWidth() / 2f;
        float top = y - getMeasuredHeight() / 2f;
        setX(left);
        setY(top);
    }
}
