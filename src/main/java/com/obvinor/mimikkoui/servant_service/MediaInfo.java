package com.obvinor.mimikkoui.servant_service;

/**
 * A sound to play: its file path and the audio stream it plays on.
 */
public class MediaInfo {
    public String path;
    public int streamType;

    public MediaInfo(String path, int streamType) {
        this.path = path;
        this.streamType = streamType;
    }
}
