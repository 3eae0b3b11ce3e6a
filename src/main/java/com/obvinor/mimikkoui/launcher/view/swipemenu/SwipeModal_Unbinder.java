package com.obvinor.mimikkoui.launcher.view.swipemenu;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.obvinor.mimikkoui.R;

/**
 * Binds the views of a SwipeModal found in its layout, and clears them again on unbind.
 */
public class SwipeModal_Unbinder<T extends SwipeModal> implements Unbinder {
    protected T target;

    public SwipeModal_Unbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.mAvailableView = finder.findRequiredViewAsType(source, R.id.available_view, "field 'mAvailableView'", CycleWheelView.class);
        target.mPullView = finder.findRequiredViewAsType(source, R.id.pull_view, "field 'mPullView'", PullSwipeMenuView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mAvailableView = null;
        target.mPullView = null;
        this.target = null;
    }
}
