package com.obvinor.mimikkoui.launcher;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.launcher.view.cellLayout.CellLayout;
import com.obvinor.mimikkoui.launcher.view.drag.DragLayer;
import com.obvinor.mimikkoui.launcher.view.dropbutton.DropDeleteButton;
import com.obvinor.mimikkoui.launcher.view.dropbutton.DropHideButton;
import com.obvinor.mimikkoui.launcher.view.folder.FolderModal;
import com.obvinor.mimikkoui.launcher.view.indicator.LauncherIndicator;
import com.obvinor.mimikkoui.launcher.view.safe.PasswordModal;
import com.obvinor.mimikkoui.launcher.view.safe.SafeModal;
import com.obvinor.mimikkoui.launcher.view.swipemenu.SwipeModal;
import com.obvinor.mimikkoui.launcher.view.widget.WidgetLayout;
import com.obvinor.mimikkoui.launcher.view.workspace.Workspace;

/**
 * Binds the views of a Launcher found in its layout, and clears them again on unbind.
 */
public class Launcher_ViewBinding<T extends Launcher> implements Unbinder {
    protected T target;

    public Launcher_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.servantSettings = finder.findRequiredViewAsType(source, R.id.servant_settings, "field 'servantSettings'", LinearLayout.class);
        target.widgetSettings = finder.findRequiredViewAsType(source, R.id.widget_settings, "field 'widgetSettings'", LinearLayout.class);
        target.launcherSettings = finder.findRequiredViewAsType(source, R.id.launcher_settings, "field 'launcherSettings'", LinearLayout.class);
        target.signSettings = finder.findRequiredViewAsType(source, R.id.sign_settings, "field 'signSettings'", LinearLayout.class);
        target.dragLayer = finder.findRequiredViewAsType(source, R.id.drag_layer, "field 'dragLayer'", DragLayer.class);
        target.indicator = finder.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", LauncherIndicator.class);
        target.overlay = finder.findRequiredViewAsType(source, R.id.overlay, "field 'overlay'", FrameLayout.class);
        target.deleteButton = finder.findRequiredViewAsType(source, R.id.delete_button, "field 'deleteButton'", DropDeleteButton.class);
        target.hideButton = finder.findRequiredViewAsType(source, R.id.hide_button, "field 'hideButton'", DropHideButton.class);
        target.deleteOrHide = finder.findRequiredViewAsType(source, R.id.delete_or_hide, "field 'deleteOrHide'", LinearLayout.class);
        target.workspace = finder.findRequiredViewAsType(source, R.id.workspace, "field 'workspace'", Workspace.class);
        target.hotseat = finder.findRequiredViewAsType(source, R.id.hotseat, "field 'hotseat'", CellLayout.class);
        target.swipeMenuModel = finder.findRequiredViewAsType(source, R.id.swipe_menu, "field 'swipeMenuModel'", SwipeModal.class);
        target.folderModal = finder.findRequiredViewAsType(source, R.id.folder_modal, "field 'folderModal'", FolderModal.class);
        target.safeModal = finder.findRequiredViewAsType(source, R.id.safe_modal, "field 'safeModal'", SafeModal.class);
        target.passwordModal = finder.findRequiredViewAsType(source, R.id.password_modal, "field 'passwordModal'", PasswordModal.class);
        target.mainContent = finder.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", RelativeLayout.class);
        target.settings = finder.findRequiredViewAsType(source, R.id.settings, "field 'settings'", LinearLayout.class);
        target.widgetLayout = finder.findRequiredViewAsType(source, R.id.widget_layout, "field 'widgetLayout'", WidgetLayout.class);
        target.character = finder.findRequiredViewAsType(source, R.id.character, "field 'character'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.servantSettings = null;
        target.widgetSettings = null;
        target.launcherSettings = null;
        target.signSettings = null;
        target.dragLayer = null;
        target.indicator = null;
        target.overlay = null;
        target.deleteButton = null;
        target.hideButton = null;
        target.deleteOrHide = null;
        target.workspace = null;
        target.hotseat = null;
        target.swipeMenuModel = null;
        target.folderModal = null;
        target.safeModal = null;
        target.passwordModal = null;
        target.mainContent = null;
        target.settings = null;
        target.widgetLayout = null;
        target.character = null;
        this.target = null;
    }
}
