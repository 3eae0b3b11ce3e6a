package com.obvinor.mimikkoui.launcher.view.safe;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.launcher.view.dropbutton.DropRecoverButton;
import com.obvinor.mimikkoui.launcher.view.folder.FolderGrid;

/**
 * Binds the views of a SafeModal found in its layout, and clears them again on unbind.
 */
public class SafeModalBinder<T extends SafeModal> implements Unbinder {
    protected T target;

    public SafeModalBinder(T target, Finder finder, Object source) {
        this.target = target;
        target.mSafeGrid = finder.findRequiredViewAsType(source, R.id.safe_grid, "field 'mSafeGrid'", FolderGrid.class);
        target.mSafeRecover = finder.findRequiredViewAsType(source, R.id.button_recover, "field 'mSafeRecover'", DropRecoverButton.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mSafeGrid = null;
        target.mSafeRecover = null;
        this.target = null;
    }
}
