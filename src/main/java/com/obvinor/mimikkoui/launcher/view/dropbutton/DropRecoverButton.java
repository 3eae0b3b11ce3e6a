/*
 * Acts as the drop target that hands a dropped cell back to the loader for placement and reports
 * long hovers. Entering starts a one-second timer. Exiting or dropping cancels it, and if it fires
 * first, the HoverListener's onHoverTimeout runs. On drop, the cell goes to the loader's
 * enqueuePlacement.
 */
package com.obvinor.mimikkoui.launcher.view.dropbutton;

import android.content.Context;
import android.util.AttributeSet;

import com.obvinor.mimikkoui.common.model.CellInfo;
import com.obvinor.mimikkoui.launcher.view.cellview.CellView;
import com.obvinor.mimikkoui.launcher.view.drag.Draggable;

public class DropRecoverButton extends DropButton {

    private HoverListener longHoverListener;

    /**
     * A single Runnable instance is used so that removeCallbacks can cancel exactly what
     * onDragEnter posted.
     */
    private Runnable hoverRunnable = new Runnable() {
        @Override
        public void run() {
            if (longHoverListener != null) {
                longHoverListener.onHoverTimeout();
            }
        }
    };

    public DropRecoverButton(Context context) {
        super(context);
    }

    public DropRecoverButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DropRecoverButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCellEntered(CellView view) {
        super.onCellEntered(view);
        if (view instanceof Draggable) {
            ((Draggable) view).setRemoveFlag(true);
        }
    }

    @Override
    public void onCellDropped(CellView view) {
        super.onCellDropped(view);
        // Cancels the pending hover timeout so a drop within the second does not also fire
        // onHoverTimeout.
        removeCallbacks(hoverRunnable);

        CellInfo cell = view.getCell();

        launcher.getLauncherApplication().getLoader().enqueuePlacement(cell);
    }

    public HoverListener getOnLongHoverListener() {
        return longHoverListener;
    }

    @Override
    public void onDragExit() {
        super.onDragExit();
        // Leaving before one second passes cancels the hover timeout.
        removeCallbacks(hoverRunnable);
    }

    @Override
    public void onDragEnter() {
        super.onDragEnter();
        // Fires onHoverTimeout 1000 ms after entering unless an exit or a drop cancels it first.
        postDelayed(hoverRunnable, 1000L);
    }

    @Override
    public void onTap() {
        super.onTap();
    }

    public void setOnLongHoverListener(HoverListener listener) {
        longHoverListener = listener;
    }

    public interface HoverListener {
        void onHoverTimeout();
    }
}
