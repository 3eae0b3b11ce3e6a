/*
 * Drop button that places a dragged cell through Launcher.placeCell and accepts only CellEntity
 * data. When a drag enters, it snaps the drag view to its centre. If a DelayListener is set, it
 * also starts a one-second timer whose result is delivered on the main thread. Leaving resets the
 * drag view and disposes that timer, so onDelayFinished fires only if the drag stays for a full
 * second.
 */
package com.obvinor.mimikkoui.launcher.components.dropbutton;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.obvinor.common.beans.models.CellEntity;
import com.obvinor.mimikkoui.functions.Consumer;
import com.obvinor.mimikkoui.inject.Inject;
import com.obvinor.mimikkoui.inject.Injector;
import com.obvinor.mimikkoui.launcher.activity.Launcher;
import com.obvinor.mimikkoui.launcher.components.drag.DragController;
import com.obvinor.mimikkoui.launcher.components.drag.objects.DragObject;
import com.obvinor.mimikkoui.scheduling.Schedulers;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class OutputDropButton extends DropButton {

    private DelayListener listener=null;
    /**
     * Handle of the latest timer, kept so onDragExit can cancel it.
     */
    private Disposable delaySubscription = null;

    @Inject(DragController.class)
    DragController dragLayer;
    @Inject(Launcher.class)
    Launcher launcher;
    int[] location = new int[2];

    public OutputDropButton(Context context) {
        super(context);
    }

    public OutputDropButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OutputDropButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(DelayListener listener){
        this.listener=listener;
    }

    @Override
    protected void init() {
        Injector.inject(this);
    }

    @Override
    public void onDragEnter(@NonNull DragObject dragObject) {
        super.onDragEnter(dragObject);

        getLocationOnScreen(location);
        dragLayer.moveDragViewTo(location[0]+getMeasuredWidth()/2,location[1]+getMeasuredHeight()/2,0f,0f);

        // 延迟
        if(listener!=null){
            // The emitted value 1 is passed to notifyDelayed but not used; only the elapsed delay
            // matters. The listener field is read when the timer fires, not when it starts.
            delaySubscription = Observable.just(1).delay(1000, TimeUnit.MILLISECONDS)
                    .observeOn(Schedulers.mainThread())
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Object o) throws Exception {
                            notifyDelayed((Integer) o);
                        }

                        public void notifyDelayed(@io.reactivex.annotations.NonNull Integer delay) throws Exception {
                            listener.onDelayFinished();
                        }
                    });
        }
    }

    @Override
    public void onDragMove(@NonNull DragObject dragObject) {

    }

    @Override
    public void onDragExit(@NonNull DragObject dragObject) {
        super.onDragExit(dragObject);

        // Called on every exit, paired with the moveDragViewTo call in onDragEnter.
        dragLayer.resetDragView();

        // Null until the first enter that has a listener. Disposing a timer that has already fired
        // has no further effect.
        if(delaySubscription!=null){
            delaySubscription.dispose();
        }
    }

    @Override
    public void onDrop(@NonNull DragObject dragObject) {
        if(dragObject.data instanceof CellEntity){
            launcher.placeCell((CellEntity)dragObject.data);
        }
    }

    @Override
    public boolean canDrop(@NonNull DragObject dragObject) {
        return dragObject.data instanceof CellEntity;
    }

    @Override
    public void onHoverDelay() {

    }

    /**
     * 延迟监听器
     */
    public interface DelayListener{

        /**
         * 延迟完毕
         */
        public void onDelayFinished();
    }
}
