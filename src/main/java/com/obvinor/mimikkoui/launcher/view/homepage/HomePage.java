/*
 * A home-screen page built on CellLayout that reports having cells whatever its content and, while
 * the launcher's servant view is visible, shares each touch between its own handling and that
 * view.
 */
package com.obvinor.mimikkoui.launcher.view.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.obvinor.mimikkoui.launcher.Launcher;
import com.obvinor.mimikkoui.launcher.view.cellLayout.CellLayout;

public class HomePage extends CellLayout {
    private Launcher  launcher ;

    public HomePage(Context context) {
        this(context, null);
    }

    public HomePage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomePage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The hosting Context must be the Launcher activity, or this cast throws.
        launcher = (Launcher)context;
    }

    @Override
    public boolean hasNoCells() {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if ((null!=launcher.getServantView()) && (launcher.getServantView().getVisibility() == VISIBLE)) {
            super.onTouchEvent(ev);
            // Super has already used the local coordinates; the same event is then rewritten to
            // raw screen coordinates before the servant view gets it and decides the return value.
            ev.setLocation(ev.getRawX(), ev.getRawY());
            return launcher.getServantView().onTouchEvent(ev);
        } else {
            return super.onTouchEvent(ev);
        }
    }
}
