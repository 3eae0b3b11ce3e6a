/*
 * Bundles a ContainerInfo with the View that triggered the event, both stored as given without
 * checks.
 */
package com.obvinor.mimikkoui.common.event;

import android.view.View;

import com.obvinor.mimikkoui.common.model.ContainerInfo;

public class FolderOpenEvent {
    View triggerView;

    ContainerInfo containerInfo;

    /**
     * The argument order is container first and then view, the reverse of the field declarations,
     * so callers must pass them in this order.
     */
    public FolderOpenEvent(ContainerInfo containerInfo, View triggerView) {
        this.containerInfo = containerInfo;
        this.triggerView = triggerView;
    }

    public ContainerInfo getContainerInfo() {
        return containerInfo;
    }

    public View getTriggerView() {
        return triggerView;
    }

    public void setContainerInfo(ContainerInfo containerInfo) {
        this.containerInfo = containerInfo;
    }

    public void setTriggerView(View triggerView) {
        this.triggerView = triggerView;
    }
}
