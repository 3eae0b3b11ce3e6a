package com.obvinor.servant.live2d.beans;

import com.obvinor.common.beans.models.ServantAction;
import com.obvinor.common.utils.PathUtils;
import com.obvinor.servant.utils.ServantUtils;

/**
 * One action for the servant to perform: the stored action, the priority it plays at, its sound
 * (a file in the servant's folder) and the audio stream the sound plays on.
 */
public class ServantActionInfo {

    private final ServantAction action;
    private final int priority;
    private final int streamType;
    private final String soundPath;

    private ServantActionInfo(ServantAction action, int priority, int streamType, String soundPath) {
        this.action = action;
        this.priority = priority;
        this.streamType = streamType;
        this.soundPath = soundPath;
    }

    public static ServantActionInfo create(ServantAction action, int priority, int streamType) {
        String soundPath = action.getSoundPath() == null ? null : PathUtils.join(ServantUtils.getPath(), action.getSoundPath());
        return new ServantActionInfo(action, priority, streamType, soundPath);
    }

    public ServantAction getAction() {
        return action;
    }

    public int getPriority() {
        return priority;
    }

    public String getSoundPath() {
        return soundPath;
    }

    public int getStreamType() {
        return streamType;
    }
}
