/*
 * Pairs each audio stream with a numeric type code of its own and the matching AudioManager stream
 * constant, read back through the getters.
 */
package com.obvinor.mimikkoui.servant_library.enums;

import android.media.AudioManager;

public enum StreamType {

    STREAM_ALARM              (4, AudioManager.STREAM_ALARM),
    STREAM_DTMF               (8, AudioManager.STREAM_DTMF),
    STREAM_MUSIC              (3, AudioManager.STREAM_MUSIC),
    STREAM_NOTIFICATION       (5, AudioManager.STREAM_NOTIFICATION),
    STREAM_RING               (2, AudioManager.STREAM_RING),
    STREAM_SYSTEM             (1, AudioManager.STREAM_SYSTEM),
    STREAM_VOICE_CALL         (0, AudioManager.STREAM_VOICE_CALL);

    int systemStreamType;

    int type;

    StreamType(int type, int systemStreamType) {
        this.type = type;
        this.systemStreamType = systemStreamType;
    }

    public int getType() {
        return type;
    }

    /**
     * Enum constants are single shared instances, so the setters change the value for every user
     * in the process.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getSystemStreamType() {
        return systemStreamType;
    }

    public void setSystemStreamType(int systemStreamType) {
        this.systemStreamType = systemStreamType;
    }
}
