/*
 * Wraps a single ContainerInfo reference, stored as passed without a null check or copy, so
 * receivers see the sender's object.
 */
package com.obvinor.mimikkoui.common.event;

import com.obvinor.mimikkoui.common.model.ContainerInfo;

public class ContainerChildLeaveEvent {
    ContainerInfo containerInfo;

    public ContainerChildLeaveEvent(ContainerInfo containerInfo) {
        this.containerInfo = containerInfo;
    }

    public ContainerInfo getContainerInfo() {
        return containerInfo;
    }

    public void setContainerInfo(ContainerInfo containerInfo) {
        this.containerInfo = containerInfo;
    }
}
