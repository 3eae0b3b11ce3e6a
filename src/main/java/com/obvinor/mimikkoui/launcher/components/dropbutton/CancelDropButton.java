/*
 * Drop button that highlights while a drag hovers over it but never accepts a drop, because
 * canDrop always returns false. onDrop, onDragMove and onHoverDelay do nothing. Entering and
 * leaving only switch the level that DropButton sets.
 */
package com.obvinor.mimikkoui.launcher.components.dropbutton;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.obvinor.mimikkoui.inject.Injector;
import com.obvinor.mimikkoui.launcher.components.drag.objects.DragObject;

public class CancelDropButton extends DropButton {

    public CancelDropButton(Context context) {
        super(context);
    }

    public CancelDropButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CancelDropButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        Injector.inject(this);


    }

    @Override
    public void onDragEnter(@NonNull DragObject dragObject) {
        super.onDragEnter(dragObject);
    }

    @Override
    public void onDragMove(@NonNull DragObject dragObject) {

    }

    @Override
    public void onDragExit(@NonNull DragObject dragObject) {
        super.onDragExit(dragObject);
    }

    @Override
    public void onDrop(@NonNull DragObject dragObject) {

    }

    @Override
    public boolean canDrop(@NonNull DragObject dragObject) {
        return false;
    }

    @Override
    public void onHoverDelay() {

    }
}
