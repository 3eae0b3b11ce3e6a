package com.obvinor.mimikkoui.launcher3.customization.hotseat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.android.launcher3.CellLayout;
import com.android.launcher3.Hotseat;
import com.android.launcher3.Launcher;
import com.android.launcher3.aa;

/**
 * The launcher's hotseat: removes an item's view when the item leaves it, and lets go of its
 * views when the launcher is destroyed.
 */
public class ObvinorHotSeat extends Hotseat {

    private static final int CELLS = 5;

    public ObvinorHotSeat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Removes the view of the item, if the hotseat shows it; true when one was removed. */
    public boolean removeItem(aa item) {
        CellLayout layout = getLayout();
        for (int x = 0; x < CELLS; x++) {
            View view = layout.i(x, 0);
            if (view != null && view.getTag() == item) {
                Launcher.getLauncher(getContext()).getWorkspace().E(view);
                return true;
            }
        }
        return false;
    }

    public void onDestroy() {
        removeAllViews();
    }
}
