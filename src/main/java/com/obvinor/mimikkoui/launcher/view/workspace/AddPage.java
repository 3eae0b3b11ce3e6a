/*
 * Serves as the extra workspace page whose add button creates a new page container and hands it to
 * the loader's container listeners. As a drop target it accepts every drop, and a drag entering it
 * makes the parent Workspace snap to the previous page. Drag exit and hover do nothing.
 */
package com.obvinor.mimikkoui.launcher.view.workspace;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.common.model.ContainerInfo;
import com.obvinor.mimikkoui.drag.DropPolicy;
import com.obvinor.mimikkoui.launcher.LauncherApplication;
import com.obvinor.mimikkoui.launcher.LauncherLoader;

public class AddPage extends RelativeLayout implements View.OnClickListener, DropPolicy {

    public AddPage(Context context) {
        this(context, null);
    }

    public AddPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.page_add, this, true);
        ImageView addButton = (ImageView) findViewById(R.id.add_button);
        addButton.setOnClickListener(this);
    }

    @Override
    public boolean acceptsDrop() {
        return true;
    }

    @Override
    public void onDragEnter() {
        View parent = (View) getParent();
        if (parent != null && parent instanceof Workspace) {
            Workspace workspace = (Workspace) parent;
            // Snaps to the page before the current position; nothing happens when the parent is
            // missing or is not a Workspace.
            workspace.snapToPage(workspace.getCurrentPosition() - 1);
        }
    }

    @Override
    public void onDragExit() {

    }

    @Override
    public void onDragHover() {

    }

    @Override
    public void onClick(View v) {
        // When createContainer returns null, no page is added and no listener is notified.
        ContainerInfo container = LauncherLoader.createContainer(ContainerInfo.TYPE_PAGE, -1);
        if (container != null) {
            LauncherApplication.from(getContext()).getLoader().notifyContainerListeners(container, 0);
        }
    }
}
