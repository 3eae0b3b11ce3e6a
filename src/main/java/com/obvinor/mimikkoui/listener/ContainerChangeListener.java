package com.obvinor.mimikkoui.listener;

import com.obvinor.mimikkoui.common.model.ContainerInfo;

/**
 * Told by the launcher's loader when a container (a desktop page or a folder) is added, updated or
 * removed.
 */
public interface ContainerChangeListener {

    void onContainerAdded(ContainerInfo containerInfo);

    void onContainerUpdated(ContainerInfo containerInfo);

    void onContainerRemoved(ContainerInfo containerInfo);
}
