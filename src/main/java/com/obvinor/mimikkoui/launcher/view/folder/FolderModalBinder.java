package com.obvinor.mimikkoui.launcher.view.folder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.LinearLayout;
import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.launcher.view.dropbutton.DropDeleteButton;
import com.obvinor.mimikkoui.launcher.view.dropbutton.DropRecoverButton;

/**
 * Binds the views of a FolderModal found in its layout, and clears them again on unbind.
 */
public class FolderModalBinder<T extends FolderModal> implements Unbinder {
    protected T target;

    public FolderModalBinder(T target, Finder finder, Object source) {
        this.target = target;
        target.tab = finder.findRequiredViewAsType(source, R.id.folder_tab, "field 'tab'", TabLayout.class);
        target.pager = finder.findRequiredViewAsType(source, R.id.folder_pager, "field 'pager'", ViewPager.class);
        target.label = finder.findRequiredViewAsType(source, R.id.folder_label, "field 'label'", EditText.class);
        target.deleteOrRecover = finder.findRequiredViewAsType(source, R.id.delete_or_recover, "field 'deleteOrRecover'", LinearLayout.class);
        target.delete = finder.findRequiredViewAsType(source, R.id.delete_button, "field 'delete'", DropDeleteButton.class);
        target.recover = finder.findRequiredViewAsType(source, R.id.recover_button, "field 'recover'", DropRecoverButton.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tab = null;
        target.pager = null;
        target.label = null;
        target.deleteOrRecover = null;
        target.delete = null;
        target.recover = null;
        this.target = null;
    }
}
